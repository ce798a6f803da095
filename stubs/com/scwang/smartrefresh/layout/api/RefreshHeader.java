/*
 * Stand-in for SmartRefreshLayout's RefreshHeader interface (library not served by any registry).
 * Own code: a marker for the view a layout shows above its content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface carries the header's callbacks.
 */
public interface RefreshHeader {
}
