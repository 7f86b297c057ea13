// Stand-in for the host app's account bean (the real one ships with the host).
package com.netease.tech.baseservice;

public class AccountInfo {

    private String id;
    private String userName;
    private String token;
    private String session;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /** 1 = logged in. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
