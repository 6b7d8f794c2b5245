/*
 * Serializable goods record whose count, people and score are all kept as strings, so any
 * arithmetic needs parsing first, and unset fields stay null.
 */
package com.welroren.app.entity;

import java.io.Serializable;

public class MallEntity implements Serializable {
    private String goodsName;
    private String count;
    private String getPeople;
    private String score;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * The getter is named getGetPeople because the field itself is named getPeople.
     */
    public String getGetPeople() {
        return getPeople;
    }

    public void setGetPeople(String getPeople) {
        this.getPeople = getPeople;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
