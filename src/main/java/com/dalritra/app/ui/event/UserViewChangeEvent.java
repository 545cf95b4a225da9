/*
 * Describes a change in the user's session as a status string, optionally with a User. Subscribers
 * compare the status with the constants below using equals, so UserFragment ignores any status
 * outside the ones it checks.
 */
package com.dalritra.app.ui.event;

import com.dalritra.app.bean.User;

/**
 * 用户状态更新通知
 */
public class UserViewChangeEvent {
    private String status;
    /**
     * Null when built with the one-argument constructor; UserFragment reads it for LOGINED and
     * UPDATE_INFO.
     */
    private User mUser;
    public static final String EXIT_LOGIN = "exitLogin";  // 退出登录
    public static final String LOGIN_CANCEL = "loginCancel"; // 登录取消
    public static final String TASK_UPDETE = "taskUpdate"; // 任务更新
    public static final String LOGINED = "logined"; //已经登录
    public static final String UPDATE_INFO = "updateInfo"; // 更新个人信息
    public static final String UPDATE_PASSWORD = "updatePassword"; // 更新密码
    public static final String MESSAGE_NUM_UPDATE = "messageNumUpdate";// 消息数量更新
    public static final String WECHAT_LOGIN_SUCCESS = "wechatLoginSuccess";// 微信登录成功
    public static final String QQ_LOGIN_SUCCESS = "qqLoginSuccess";// QQ登录成功

    public UserViewChangeEvent(String status) {
        this.status = status;
    }

    public UserViewChangeEvent(String status, User user) {
        this.status = status;
        this.mUser =user;
    }

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return mUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
