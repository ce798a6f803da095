/*
 * Base screen piece with a shared title bar. It finds the navigation layout in its view, hides the
 * right-hand text and image, and wires the back icon. A back tap asks consumeBack first, then
 * back, and removes the piece from its box only when back returns true. The title setters return
 * without effect when the bar or widget was not found.
 */
package com.syvotro.android.boot.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

public abstract class BackBaseView extends GuiPiece {

    //标题组件
    protected ConstraintLayout mClNavation;

    protected ImageView mIvTitleBack;

    protected TextView mTvTitleName;

    protected TextView mTvTitleRightTxt;

    protected ImageView mIvTitleRightImg;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // A layout without R.id.navigation leaves every title field null.
        mClNavation = (ConstraintLayout) view.findViewById(R.id.navigation);
        if (mClNavation != null) {
            mIvTitleBack = mClNavation.findViewById(R.id.iv_navigation_back);

            mTvTitleName = mClNavation.findViewById(R.id.tv_navigation_title);

            mTvTitleRightTxt = mClNavation.findViewById(R.id.tv_navigation_right);
            // The right-hand text and image start hidden; showTitleRightTxt and showTitleRightImg
            // bring them back.
            mTvTitleRightTxt.setVisibility(View.GONE);

            mIvTitleRightImg = mClNavation.findViewById(R.id.iv_navigation_right);
            mIvTitleRightImg.setVisibility(View.GONE);

            mIvTitleBack.setOnClickListener(v -> {
                // If consumeBack returns true the tap is fully handled here. Otherwise back
                // decides whether the piece is removed from its box.
                if (!consumeBack()) {
                    if (back()) {
                        self().getBox().remove(self());
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected BackBaseView self() {
        return this;
    }


    /**
     * Precondition: the layout contains R.id.navigation, since mClNavation is used directly here.
     */
    protected void setNavationBackground(int resid){
        mClNavation.setBackgroundResource(resid);
    }


    public void setTitleName(String string) {
        if (mTvTitleName == null) return;
        mTvTitleName.setText(string);
    }

    public void setTitleNameClick(View.OnClickListener mClick) {
        if (mTvTitleName == null) return;
        mTvTitleName.setOnClickListener(mClick);
    }

    /**
     * True makes the back icon visible; false sets it to GONE, so it takes no space.
     */
    public void showBack(boolean is) {
        if (mIvTitleBack == null) return;
        if (is) {
            mIvTitleBack.setVisibility(View.VISIBLE);
        } else {
            mIvTitleBack.setVisibility(View.GONE);
        }
    }

    public void showTitleRightTxt(boolean is) {
        if (mTvTitleRightTxt == null) return;
        if (is) {
            mTvTitleRightTxt.setVisibility(View.VISIBLE);
        } else {
            mTvTitleRightTxt.setVisibility(View.GONE);
        }
    }

    public void setTitleRightTxt(String string) {
        if (mTvTitleRightTxt == null) return;
        mTvTitleRightTxt.setText(string);
    }

    public void setTitleRightTxtClick(View.OnClickListener mClick) {
        if (mTvTitleRightTxt == null) return;
        mTvTitleRightTxt.setOnClickListener(mClick);
    }

    public void showTitleRightImg(boolean is) {
        if (mIvTitleRightImg == null) return;
        if (is) {
            mIvTitleRightImg.setVisibility(View.VISIBLE);
        } else {
            mIvTitleRightImg.setVisibility(View.GONE);
        }
    }

    public void setTitleRightImg(int resId) {
        if (mIvTitleRightImg == null) return;
        mIvTitleRightImg.setImageResource(resId);
    }

    public void setTitleRightImgClick(View.OnClickListener mClick) {
        if (mIvTitleRightImg == null) return;
        mIvTitleRightImg.setOnClickListener(mClick);
    }

    @Override
    public boolean back() {
        return true;
    }
}
