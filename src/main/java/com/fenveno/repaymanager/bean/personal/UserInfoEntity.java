/*
 * Holds the user fields that a reply carries: token, authStatus, custId, mobile, custName,
 * inviteCode and isRegister, all as strings. AppConstant has fields of the same names for all but
 * isRegister and holds the session while the app runs.
 */
package com.fenveno.repaymanager.bean.personal;

/**
 * Logged-in user information.
 */
public class UserInfoEntity {

    private String token;
    /**
     * Unlike the authStatus in AppConstant, which starts at "-1", this one is null until set.
     */
    private String authStatus;
    private String custId;
    private String mobile;
    private String custName;
    private String inviteCode;
    /**
     * A string with no default; nothing in this class interprets it.
     */
    private String isRegister;

    public UserInfoEntity() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }
}
