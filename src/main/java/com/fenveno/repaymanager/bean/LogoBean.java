/*
 * Pairs a share target's display title with a drawable resource id. Both values are set once in
 * the constructor and only read after that.
 */
package com.fenveno.repaymanager.bean;

/**
 * A share target: its title and icon resource.
 */
public class LogoBean {

    private String title;
    private int mipmapId;

    public LogoBean(String title, int mipmapId) {
        this.title = title;
        this.mipmapId = mipmapId;
    }

    public String getTitle() {
        return title;
    }

    public int getMipmapId() {
        return mipmapId;
    }
}
