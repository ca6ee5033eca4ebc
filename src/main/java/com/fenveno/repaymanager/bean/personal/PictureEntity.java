/*
 * Pairs a picture's type with the id the server gave it. The two-argument constructor builds one
 * in a single step; the no-argument one leaves both fields null for the setters to fill.
 */
package com.fenveno.repaymanager.bean.personal;

/**
 * An uploaded picture: its type and server id (pub_picupload, request picList).
 */
public class PictureEntity {

    private String picType;
    private String picId;

    public PictureEntity() {
    }

    public PictureEntity(String picType, String picId) {
        this.picType = picType;
        this.picId = picId;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
