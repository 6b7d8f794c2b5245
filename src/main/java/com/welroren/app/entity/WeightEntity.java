/*
 * Holds a single weight string; unlike the other entities here it is not Serializable.
 */
package com.welroren.app.entity;

public class WeightEntity {
    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
