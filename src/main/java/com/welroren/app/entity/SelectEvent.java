/*
 * Immutable holder of one int position, set only by the constructor.
 */
package com.welroren.app.entity;

public class SelectEvent {
    private int position;

    public SelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
