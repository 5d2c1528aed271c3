/*
 * A greenDAO entity. The generated UserInfoDao maps its fields, in declaration order, to columns 0
 * to 14 of USER_INFO, and it rebuilds rows through the all-fields constructor.
 */
package com.evdeto.decemberone2019.app;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * The logged-in user, stored locally. userId is unique, so logging in again as the same user
 * replaces that user's row.
 */
@Entity
public class UserInfo {
    private String nick;
    private String sex;
    private String introduce;
    private String picUri;
    /**
     * Created as the unique index IDX_USER_INFO_USER_ID. A null userId is left unbound, and SQLite
     * lets several rows hold NULL in a unique column.
     */
    @Index(unique = true)
    private String userId;
    private String token;
    private String type;
    private String birthday;
    private String isLogin;
    private String phone;
    /**
     * Null on a new object. After insert, the DAO stores the row id here. Because of
     * AUTOINCREMENT, each new row gets a larger id than any row before it, which is why ordering
     * by id finds the latest row.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The int fields map to NOT NULL columns, so they are always bound and are 0 unless set.
     */
    private int follow;
    private int fans;
    private int collect;
    private int score;

    public UserInfo() {
    }

    /**
     * Parameter order follows the column order in which UserInfoDao.readEntity passes values.
     * Reordering the fields or these parameters must be matched there and in the DAO's Properties.
     */
    public UserInfo(String nick, String sex, String introduce, String picUri, String userId,
            String token, String type, String birthday, String isLogin, String phone, Long id,
            int follow, int fans, int collect, int score) {
        this.nick = nick;
        this.sex = sex;
        this.introduce = introduce;
        this.picUri = picUri;
        this.userId = userId;
        this.token = token;
        this.type = type;
        this.birthday = birthday;
        this.isLogin = isLogin;
        this.phone = phone;
        this.id = id;
        this.follow = follow;
        this.fans = fans;
        this.collect = collect;
        this.score = score;
    }

    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getIntroduce() { return introduce; }
    public void setIntroduce(String introduce) { this.introduce = introduce; }
    public String getPicUri() { return picUri; }
    public void setPicUri(String picUri) { this.picUri = picUri; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getIsLogin() { return isLogin; }
    public void setIsLogin(String isLogin) { this.isLogin = isLogin; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getFollow() { return follow; }
    public void setFollow(int follow) { this.follow = follow; }
    public int getFans() { return fans; }
    public void setFans(int fans) { this.fans = fans; }
    public int getCollect() { return collect; }
    public void setCollect(int collect) { this.collect = collect; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
