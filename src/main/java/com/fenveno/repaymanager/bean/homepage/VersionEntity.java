/*
 * Holds the update check result as three strings, updFlg, lastVersion and updUrl, kept as
 * received; no version comparison happens here.
 */
package com.fenveno.repaymanager.bean.homepage;

/**
 * App update information (pub_update).
 */
public class VersionEntity {

    /**
     * Its values are not interpreted in this class; whoever reads it decides what each value
     * means.
     */
    private String updFlg;
    private String lastVersion;
    private String updUrl;

    public VersionEntity() {
    }

    public String getUpdFlg() {
        return updFlg;
    }

    public void setUpdFlg(String updFlg) {
        this.updFlg = updFlg;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getUpdUrl() {
        return updUrl;
    }

    public void setUpdUrl(String updUrl) {
        this.updUrl = updUrl;
    }
}
