/*
 * Holds whichever status fields a reply carries (token, isLogin or sms_content); a field the reply
 * lacks stays null, so each reader checks only the one it expects.
 */
package com.fenveno.repaymanager.bean.necessary;

/**
 * Status result (pub_islogin, pub_token, pub_smscode).
 */
public class StatusEntity {

    private String token;
    private String isLogin;
    /**
     * The underscore is kept in the accessors too, as getSms_content and setSms_content.
     */
    private String sms_content;

    public StatusEntity() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getSms_content() {
        return sms_content;
    }

    public void setSms_content(String sms_content) {
        this.sms_content = sms_content;
    }
}
