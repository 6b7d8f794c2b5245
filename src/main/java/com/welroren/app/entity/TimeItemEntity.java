/*
 * Serializable record holding a time and a length as strings plus an int status; status is 0 and
 * the strings stay null until set.
 */
package com.welroren.app.entity;

import java.io.Serializable;

public class TimeItemEntity implements Serializable {
    private String time;
    private String length;
    private int status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
