/*
 * The two close outcomes; WebViewPager passes OK when its page leaves the web.
 */
package com.syvotro.android.block;

/** How a piece was closed: handed to the ResultCallback given when it was added. */
public enum Result {
    OK, CANCEL
}
