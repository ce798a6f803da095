/*
 * Lets the user choose item quantities inside one package and confirm them, on a page with a back
 * button. The constructor keeps the caller's entity and the object returned by its copyEntity(),
 * and every quantity edit in the adapter goes to that copy. Only the commit button writes the
 * copy's item list back to the original and then closes the page from box 0 with Result.OK. In
 * non-edit mode every quantity in the copy starts at zero. The commit button stays disabled until
 * at least one item has a positive quantity, and it is rechecked after each item click.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.adapter.PackageSelectAdapter;
import com.syvotro.android.boot.widget.BackBaseView;

public class PackageSelectPager extends BackBaseView{

    private RecyclerView mRecyclerView;
    private TextView mTv_amount;
    private Button mBtn_commit;
    private ZysFoodVoListEntity mEntity;
    private ZysFoodVoListEntity mCopyEntity;
    private boolean mIsEdit;
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The caller reads getEntity() after OK and sees the edited list, because the copy's
            // list replaces the original's here; leaving by back never reaches this assignment.
            mEntity.items = mCopyEntity.items;
            Boxes.getInstance().getBox(0).remove(PackageSelectPager.this, Result.OK);
        }
    };

    public ZysFoodVoListEntity getEntity() {
        return mEntity;
    }

    public PackageSelectPager(ZysFoodVoListEntity entity, boolean isEdit){
        mEntity = entity;
        mCopyEntity = entity.copyEntity();
        mIsEdit = isEdit;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public int layout() {
        return R.layout.pager_package_select;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("套餐详情");
        showTitleRightTxt(false);
        showBack(true);
        // initData must run before initView so the adapter is built on zeroed quantities, and
        // refreshCommitBtn must come last because mBtn_commit is only assigned inside initView.
        initData();
        initView(view);
        refreshCommitBtn();
    }

    private void initData(){
        if(!mIsEdit){
            for(FoodItemsEntity entity : mCopyEntity.items){
                entity.foodNum = 0;
            }
        }
    }

    private void initView(View view){

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_package_select);
        GridLayoutManager layoutManger = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManger);
        PackageSelectAdapter adapter = new PackageSelectAdapter(mCopyEntity);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new PackageSelectAdapter.OnPackageSelectItemClick() {
            @Override
            public void onPackageSelectItemClick(int position) {
                refreshCommitBtn();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mTv_amount = (TextView) view.findViewById(R.id.tv_shop_car_amount);
        // Whole units are shown as the price floored and divided by 100, e.g. foodPrice 1234.7
        // gives floor 1234, then 12.34, shown as "12.34".
        mTv_amount.setText(String.format("%.2f",Math.floor(mEntity.foodPrice)/100));
        mBtn_commit = (Button) view. findViewById(R.id.btn_shop_car_sure);
        mBtn_commit.setOnClickListener(mClick);
    }

    private void refreshCommitBtn(){
        // With an empty item list the loop never runs, so the button ends up disabled.
        boolean canCommit = false;
        for(FoodItemsEntity item : mCopyEntity.items){
            if(item.foodNum > 0){
                canCommit = true;
                break;
            }
        }

        mBtn_commit.setEnabled(canCommit);
    }

}
