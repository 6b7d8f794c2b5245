/*
 * MyAddressActivity reloads on any posted instance, whatever eventId holds.
 */
package com.welroren.app.entity;

public class EventEntity {
    public int eventId;
}
