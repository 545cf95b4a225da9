package com.dalritra.app.bean;

/**
 * The logged-in account as AppContext keeps it and stores it as JSON. An empty user made with the
 * no-argument constructor carries only the fields that changed, for UserViewChangeEvent.
 */
public class User {

    private int id;
    private String uid;
    private String phone_number;
    private String password;
    private String pic;
    private String nickname;
    private String gender;

    /**
     * Fields left unset stay null or 0, which marks them as unchanged for UserViewChangeEvent.
     */
    public User() {
    }

    /**
     * Leaves uid unset; call setUid afterwards when the uid is known.
     */
    public User(int id, String phone_number, String password, String pic, String nickname,
            String gender) {
        this.id = id;
        this.phone_number = phone_number;
        this.password = password;
        this.pic = pic;
        this.nickname = nickname;
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
