/*
 * Offers the pick-up method choices and closes itself with the result. Each option stores the
 * matching ObtianFoodType and removes the dialog with Result.OK. Cancel removes it with
 * Result.CANCEL and stores nothing. The cabinet option is shown only when the constructor flag
 * allows it, and after an OK result the caller reads the choice through getFoodType.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

/** 取餐类型弹框 */
public class ObtianFoodTypeDialog extends GuiPiece implements View.OnClickListener {

    private TextView mTvCanteenEat;
    private TextView mTvObtainSelf;
    private TextView mTvCabinet;
    private TextView mTvCancel;
    /**
     * Fixed at construction and applied once in initView, where it only toggles whether the
     * cabinet row is visible.
     */
    private boolean isCanUseCabinet;
    private ObtianFoodType foodType;

    public ObtianFoodTypeDialog(boolean isCanUseCabinet) {

        this.isCanUseCabinet = isCanUseCabinet;

    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {

        super.onCreateView(parent, context);
        initView(view);

    }

    private void initView(View view) {

        mTvCanteenEat = view.findViewById(R.id.tv_obtain_food_type_canteen);
        mTvObtainSelf = view.findViewById(R.id.tv_obtain_food_type_self);
        mTvCabinet = view.findViewById(R.id.tv_obtain_food_type_cabinet);
        mTvObtainSelf.setOnClickListener(this);
        mTvCanteenEat.setOnClickListener(this);
        mTvCabinet.setOnClickListener(this);
        // The cancel view is not kept in a field because only its click is needed.
        findViewById(R.id.tv_obtain_food_type_cancel).setOnClickListener(this);

        if (isCanUseCabinet) {
            mTvCabinet.setVisibility(View.VISIBLE);
        } else {
            mTvCabinet.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.view_order_obtian_food_type;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // foodType is assigned before remove is called, so the choice is already stored when any
        // result handling reads it.
        switch (v.getId()){
            case R.id.tv_obtain_food_type_cabinet:
                foodType = ObtianFoodType.CABINET;
                remove(Result.OK);
                break;
            case R.id.tv_obtain_food_type_cancel:
                remove(Result.CANCEL);
                break;
            case R.id.tv_obtain_food_type_canteen:
                foodType = ObtianFoodType.CANTEEN_EAT;
                remove(Result.OK);
                break;
            case R.id.tv_obtain_food_type_self:
                foodType = ObtianFoodType.OBTAIN_SELF;
                remove(Result.OK);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Null until an option is tapped, and still null after a cancel, so callers should check the
     * result before using it.
     */
    public ObtianFoodType getFoodType() {
        return foodType;
    }

}
