/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner, not served by any registry).
 * Own code, written from its caller HomePiece: a ViewPager showing one page per item, made by the
 * given holders; start() flips to the next page every FLIP_MS, pause() stops; an optional
 * "n/total" indicator in the bottom corner.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    private static final long FLIP_MS = 3000;

    private final ViewPager mPager;
    private final TextView mIndicator;
    private int mCount;
    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1) {
                // The pager jumps back from the last page to the first here, while MZBannerView
                // itself loops by giving its pager many times more pages than items, so it keeps
                // moving forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mCount);
            }
            postDelayed(this, FLIP_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void setPages(List<T> pages, MZHolderCreator creator) {
        List<T> items = new ArrayList<>(pages);
        mCount = items.size();
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // MZBannerView's own indicator is a row of dot images, not this text.
        mIndicator.setText(mCount == 0 ? "" : (position + 1) + "/" + mCount);
    }

    public void start() {
        removeCallbacks(mFlip);
        postDelayed(mFlip, FLIP_MS);
    }

    public void pause() {
        removeCallbacks(mFlip);
    }
}
