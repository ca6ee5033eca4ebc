/*
 * Holds one key and its value, both strings, as they come in a cached parameter list; no lookup or
 * conversion is done here.
 */
package com.fenveno.repaymanager.bean.necessary;

/**
 * One cached parameter key/value pair.
 */
public class ParamsEntity {

    private String paramKey;
    private String paramVal;

    public ParamsEntity() {
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamVal() {
        return paramVal;
    }

    public void setParamVal(String paramVal) {
        this.paramVal = paramVal;
    }
}
