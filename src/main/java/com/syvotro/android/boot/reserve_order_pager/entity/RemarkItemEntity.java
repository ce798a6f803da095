/*
 * Holds a remark name set by the constructor and a label flag, which is false by default.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class RemarkItemEntity {

    public RemarkItemEntity(String name) {
        this.name = name;
    }

    public String name;
    public boolean label;
}
