/*
 * Stand-in for MZBannerView's page holder (com.zhouwei.mzbanner, not served by any registry).
 * Own code, written from its user: makes one page's view and binds its data.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
