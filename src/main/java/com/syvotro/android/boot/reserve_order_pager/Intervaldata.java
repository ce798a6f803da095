/*
 * Plain holder of a start and an end value, each written through its own setter.
 */
package com.syvotro.android.boot.reserve_order_pager;

/**
 * One slot of IntervalUtil.getInterval: start and end in the units it was given.
 */
public class Intervaldata {
    private int start;
    private int end;

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
