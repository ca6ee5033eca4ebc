/*
 * Keeps one process-wide instance, created lazily with double-checked locking, that screens read
 * and write for the logged-in session. The fields are plain getters and setters with no locking of
 * their own. Nothing here saves the values, so they exist only in memory.
 */
package com.fenveno.repaymanager.constant;

/**
 * The session of the running app: who is logged in, with which token, from which device.
 * Fields read null until they are set, except authStatus ("-1": not logged in) and the channel.
 */
public class AppConstant {

    /**
     * volatile, so that a thread never sees the reference before the constructor has finished,
     * which double-checked locking depends on.
     */
    private static volatile AppConstant instance;

    /** The channel this build is distributed through; sent with every registration. */
    private static final String CHANNEL_NO = "android";

    private String authStatus = "-1";
    private String token;
    private String custId;
    private String mobile;
    private String custName;
    private String inviteCode;
    private String androidId;
    /**
     * false at start; callers set and clear it themselves.
     */
    private boolean exit;

    /**
     * Private, so getInstance is the only way to get the session object.
     */
    private AppConstant() {
    }

    public static AppConstant getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (AppConstant.class) {
                if (instance == null) {
                    instance = new AppConstant();
                }
            }
        }
        return instance;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getChannelNo() {
        return CHANNEL_NO;
    }

    /** True right after a logout, so that the next home load skips the pop-up ad and update check. */
    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }
}
