/*
 * An empty class that declares no fields or methods of its own.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class ExtiListBean {

}
