/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry).
 * Own code, written from its callers: a FrameLayout that holds its content view full size, with a
 * header shown while refreshing and a footer shown while loading more. Only the members the
 * program calls, plus autoLoadMore(), the call a scroll to the list's end stands for (tests use it).
 *
 * autoRefresh() is ignored while a refresh runs. Otherwise it calls the refresh listener that is
 * set at that moment (or, if none is set yet, the one set by then) REFRESH_DELAY_MS later, on the
 * main looper, as the real layout does once its header has come down.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * There is no touch handling: pulling the content down or up starts nothing, unlike the library,
 * where a drag past the header or footer height refreshes or loads more; here only autoRefresh and
 * autoLoadMore start them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Time the header takes to come down before the refresh listener is called. */
    public static final long REFRESH_DELAY_MS = 300;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mEnableLoadMore = true;
    private View mHeader;
    private View mFooter;
    private int[] mPrimaryColorIds = new int[0];

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the content, so they are drawn over it.
        if (sHeaderCreator != null) {
            // The header and footer are laid over the content's edges and only shown or hidden,
            // whereas the library keeps them outside the content and slides everything with the
            // drag.
            mHeader = addEdge((View) sHeaderCreator.createRefreshHeader(getContext(), this), Gravity.TOP);
            colorHeader();
        }
        if (sFooterCreator != null) {
            mFooter = addEdge((View) sFooterCreator.createRefreshFooter(getContext(), this), Gravity.BOTTOM);
        }
    }

    private View addEdge(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        // Called while the header is created; applied to it in colorHeader().
        mPrimaryColorIds = colorIds;
        colorHeader();
        return this;
    }

    private void colorHeader() {
        if (mHeader != null && mPrimaryColorIds.length > 0) {
            mHeader.setBackgroundColor(getResources().getColor(mPrimaryColorIds[0]));
            if (mPrimaryColorIds.length > 1 && mHeader instanceof TextView) {
                ((TextView) mHeader).setTextColor(getResources().getColor(mPrimaryColorIds[1]));
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Starts a refresh; false when one is already running. */
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        show(mHeader, true);
        OnRefreshListener current = mRefreshListener;
        postDelayed(() -> {
            OnRefreshListener listener = current != null ? current : mRefreshListener;
            if (mRefreshing && listener != null) {
                listener.onRefresh(this);
            }
        }, REFRESH_DELAY_MS);
        return true;
    }

    /** Asks the load-more listener for the next page; false when loading more is off or busy. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing || mLoadMoreListener == null) {
            return false;
        }
        mLoading = true;
        show(mFooter, true);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once; the library animates it back up.
        mRefreshing = false;
        show(mHeader, false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        show(mFooter, false);
        return this;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
