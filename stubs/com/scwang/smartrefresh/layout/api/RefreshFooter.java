/*
 * Stand-in for SmartRefreshLayout's RefreshFooter interface (library not served by any registry).
 * Own code: a marker for the view a layout shows below its content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface carries the footer's callbacks.
 */
public interface RefreshFooter {
}
