/*
 * Holds two int flags and a URL through getters only; nothing in this class assigns them.
 */
package com.welroren.app.bean;

public class UpdataBean {
    private int isUpdate;
    private int isWap;
    private String wapUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getIsWap() {
        return isWap;
    }

    public String getWapUrl() {
        return wapUrl;
    }
}
