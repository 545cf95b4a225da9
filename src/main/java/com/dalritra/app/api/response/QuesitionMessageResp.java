/*
 * Holds a question-and-answer thread: a wechat string, two image strings, a msg and a list of
 * nested Message entries. Each Message carries its text, time, type, replied and users values and
 * a local status that starts normal and changes only through the three named status setters.
 */
package com.dalritra.app.api.response;

import java.util.List;

public  class QuesitionMessageResp {
	
	private String wechat;
	private String cs_img;
	private List<Message> list;
	private String msg;
	private String user_pic;
	
	/**
	 * Static nested class, so it can be built and used without an outer instance; AddQuesitionResp
	 * holds one as its question.
	 */
	public static class Message {

	    /**
	     * 正常
	     */
	    public static final int STATUS_NORMAL = 0;
	    /**
	     * 加载中
	     */
	    public static final int STATUS_LOADING = 1;
	    /**
	     * 错误
	     */
	    public static final int STATUS_ERROR = 2;


	    /**
	     * Status has no plain getter or public setter; only the private setStatus, reached through
	     * the named methods, changes it, and as an int it starts at 0, which is STATUS_NORMAL.
	     */
	    private int status;


	    private String context;
	    private Long replied;
	    private String time;
	    /**
	     * 类型：text 文本
	     */
	    private String type;
	    private Long users;
	    
	    
	    public String getContext() {
			return context;
		}

		public Long getReplied() {
			return replied;
		}

		public String getTime() {
			return time;
		}

		public String getType() {
			return type;
		}

		public Long getUsers() {
			return users;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public void setReplied(Long replied) {
			this.replied = replied;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUsers(Long users) {
			this.users = users;
		}

		/**
		 * True exactly when replied is null, so any non-null replied, even 0, marks the message as
		 * not mine.
		 */
		public boolean isMe(){
	        return replied == null;
	    }

	    /**
	     * Putting the constant first makes this null-safe and case-sensitive: a null type and
	     * "Text" both give false.
	     */
	    public boolean isText(){
	        return "text".equals(type);
	    }

	    private void setStatus(int status) {
	        this.status = status;
	    }
	    public boolean isStatusNormal(){
	        return status == STATUS_NORMAL;
	    }
	    public void setStatusNormal(){
	        setStatus(STATUS_NORMAL);
	    }
	    public boolean isStatusLoading(){
	        return status == STATUS_LOADING;
	    }
	    public void setStatusLoading(){
	        setStatus(STATUS_LOADING);
	    }
	    public boolean isStatusError(){
	        return status == STATUS_ERROR;
	    }
	    public void setStatusError(){
	        setStatus(STATUS_ERROR);
	    }
	}
	public String getCs_img() {
		return cs_img;
	}
	public List<Message> getList() {
		return list;
	}
	public String getMsg() {
		return msg;
	}
	public String getUser_pic() {
		return user_pic;
	}
	public String getWechat() {
		return wechat;
	}
	public void setCs_img(String cs_img) {
		this.cs_img = cs_img;
	}
	public void setList(List<Message> list) {
		this.list = list;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

}
