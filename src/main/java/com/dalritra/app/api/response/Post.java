/*
 * One post as shown in a list: identifiers, text, media links, counters, source details and the
 * current up, down and collection flags. Four constants name the values the type field takes, so
 * code can compare type against them instead of literals. It holds no logic; every getter returns
 * what its setter stored, and counters default to 0, strings to null and flags to false.
 */
package com.dalritra.app.api.response;

import java.io.Serializable;

public class Post implements Serializable {
	
	/**
	 * Compare constant-first, as Post.type_video.equals(post.getType()), which gives false rather
	 * than throwing when type is null.
	 */
	public static final String type_text_image = "text_image";//图文
	public static final String type_video =  "video";//视频
	public static final String type_fragment =  "fragment";//片段
	public static final String type_albums = "albums";//相册
	
	
	private String code;                 // 文章唯一标识
	private int comment_count;           // 总评论数
	private String context;				 // 文章内容
	private String create_time;			 // 创建时间
	private int down_count;			 // 总踩数
	/**
	 * Duration is a String, not a number, so no arithmetic is done on it here.
	 */
	private String duration;			 // 视频时长
	private int id;                      // 文章ID
	private String mp4;					 // 视频链接
	private int num;					
	private int play_count;		 // 视频播放次数
	private String source_name;		 // 文章来源站的名称
	private String source_pic;		 // 文章来源站的图标
	private String thumb;				 // 文章缩略图
	/**
	 * time is kept apart from create_time; both are strings and neither is parsed here.
	 */
	private String time;				 // 时间
	private String title;				 // 标题
	private String type;				 // 文章类型：text_image：图文、video：视频、fragment：片段、albums：相册
	/**
	 * up_count and down_count are plain counters and do not follow the up and down flags; a caller
	 * that calls setUp(true) must update setUp_count itself.
	 */
	private int up_count;	          // 总赞数
	private String url;					 // 文章内容链接
	/**
	 * These flags describe the current user's state for this post, as PostResp labels its matching
	 * fields; they start false.
	 */
	private boolean collection;
	private boolean up;
	private boolean down;

	public String getCode() {
		return code;
	}

	public int getComment_count() {
		return comment_count;
	}

	public String getContext() {
		return context;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getDown_count() {
		return down_count;
	}

	public String getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public String getMp4() {
		return mp4;
	}

	public int getNum() {
		return num;
	}

	public int getPlay_count() {
		return play_count;
	}

	public String getSource_name() {
		return source_name;
	}

	public String getSource_pic() {
		return source_pic;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getUp_count() {
		return up_count;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCollection() {
		return collection;
	}

	public boolean isDown() {
		return down;
	}

	public boolean isUp() {
		return up;
	}
	
	


	public void setCode(String code) {
		this.code = code;
	}

	public void setCollection(boolean collection) {
		this.collection = collection;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public void setDown_count(int down_count) {
		this.down_count = down_count;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMp4(String mp4) {
		this.mp4 = mp4;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPlay_count(int play_count) {
		this.play_count = play_count;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public void setSource_pic(String source_pic) {
		this.source_pic = source_pic;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUp(boolean up) {
		this.up = up;
	}

	public void setUp_count(int up_count) {
		this.up_count = up_count;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
	

}
