/*
 * Pairs a version string with the list of cached parameters it belongs to, each a ParamsEntity key
 * and value.
 */
package com.fenveno.repaymanager.bean.necessary;

import java.util.List;

/**
 * Common cached parameters and their version (pub_cache).
 */
public class CacheEntity {

    private String version;
    /**
     * Has no default: it stays null until set, so check before iterating.
     */
    private List<ParamsEntity> params;

    public CacheEntity() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ParamsEntity> getParams() {
        return params;
    }

    public void setParams(List<ParamsEntity> params) {
        this.params = params;
    }
}
