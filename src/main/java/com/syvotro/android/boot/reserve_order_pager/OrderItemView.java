/*
 * A list row that inflates the order food item layout in its constructor and fills it from either
 * an entity or a DTO through the two addDetail overloads. Both overloads treat the price as fen:
 * they multiply it by the quantity, floor the result and divide by 100 to get yuan. The line below
 * the row is shown or hidden by the caller's flag.
 */
package com.syvotro.android.boot.reserve_order_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.dto.ZysOrderDetailListDto;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;
import com.syvotro.android.boot.utils.DoubleChangeUtils;

import java.text.NumberFormat;

public class OrderItemView extends LinearLayout {

    public TextView mTvHeader;
    public TextView mTvFoodName;
    public TextView mTvFoodCount;
    public TextView mTvFoodAmout;
    public TextView mTvFoodsDetail;
    public View mViewLine;

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_order_details_food, this);
        mTvHeader = findViewById(R.id.tv_item_order_details_food_header);
        mTvFoodName = findViewById(R.id.tv_item_order_details_food_name);
        mTvFoodCount = findViewById(R.id.tv_item_order_details_food_count);
        mTvFoodAmout = findViewById(R.id.tv_item_order_details_food_price);
        mTvFoodsDetail = findViewById(R.id.tv_item_order_details_food_details);
        mViewLine = findViewById(R.id.view_order_detail_food_line);
    }

    public void addDetail(ZysOrderDetailListEntity listBean, boolean showline) {
        mTvFoodsDetail.setVisibility(VISIBLE);
        mViewLine.setVisibility(showline ? VISIBLE : GONE);
        mTvFoodName.setText(listBean.foodName);
        mTvFoodCount.setText("x " + DoubleChangeUtils.formatDouble(listBean.foodNum));
        // For example, a foodPrice of 1250 with a foodNum of 1.5 gives 1875, which is shown as
        // "￥18.75". The value always has two decimals. For any foodType other than 1 or 2, the
        // detail text is left as it was.
        mTvFoodAmout.setText(String.format("￥%.2f", Math.floor(listBean.foodPrice * listBean.foodNum) / 100));
        // 套餐明细组合显示
        if (listBean.foodType == 1) {
            mTvFoodsDetail.setText(listBean.foodSpec);
        } else if (listBean.foodType == 2) {
            mTvFoodsDetail.setText(listBean.comboDetails);
        }
    }

    public void addDetail(ZysOrderDetailListDto dto, boolean isCanteen, boolean showLine) {
        mViewLine.setVisibility(showLine ? VISIBLE : GONE);
        mTvFoodName.setText(isCanteen ? dto.foodName : dto.goodsName);
        mTvFoodCount.setText("x " + (isCanteen ? DoubleChangeUtils.formatDouble(dto.foodNum) : dto.goodsNum));
        // Unlike the first overload, this one uses the default-locale NumberFormat, so 18.50 shows
        // as "￥18.5". Canteen rows use the food price and count, and other rows use the goods sell
        // amount and count.
        mTvFoodAmout.setText(String.format("￥%s", NumberFormat.getInstance().format(Math.floor(isCanteen ? dto.foodPrice * dto.foodNum : dto.goodsSellAmount * dto.goodsNum) / 100.0)));
        if (isCanteen) {
            if (dto.subList != null && dto.subList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ZysOrderDetailListDto subItem : dto.subList) {
                    // Each sub-item becomes "name(spec) xN" followed by a full-width comma. The
                    // last comma is deleted afterwards, so two sub-items read "a(s) x1，b(t) x2".
                    stringBuilder.append(String.format("%s(%s) x%s，", subItem.foodName, subItem.foodSpec, DoubleChangeUtils.formatDouble(subItem.foodNum)));
                }
                mTvFoodsDetail.setText(stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1).toString());
            } else {
                mTvFoodsDetail.setText(dto.foodSpec);
            }
        } else {
            // Only non-canteen rows change visibility here. The canteen branch leaves the detail
            // view's visibility as it was.
            mTvFoodsDetail.setVisibility(GONE);
        }
    }
}
