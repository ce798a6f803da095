/*
 * One entry in a date menu: the date plus whether it is currently selected.
 */
package com.syvotro.android.boot.reserve_pay.model;

import java.util.Date;

public class DatesMenuItemData {

    public boolean isSelect;
    public Date date;
}
