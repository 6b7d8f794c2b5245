/*
 * Serializable address record of name, phone, address and a detail line, so MyAddressActivity can
 * pass it as an Intent extra; every field is a string and may be null.
 */
package com.welroren.app.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    private String name;
    private String phone;
    private String address;
    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * MyAddressActivity fills detail from the account's address2 field.
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
