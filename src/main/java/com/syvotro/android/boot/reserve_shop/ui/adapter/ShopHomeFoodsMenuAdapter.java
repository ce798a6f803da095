/*
 * Shows the category column beside the food list. Each row shows a category name, an icon only for
 * the recommended category, and black or grey text depending on hasSelector. A tap passes the
 * row's position to the registered OnItemClick, if there is one.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_pay.model.FoodsMenuItemData;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeFoodsMenuAdapter extends RecyclerView.Adapter<ShopHomeFoodsMenuAdapter.FoodsMenuViewHolder> {

    private Context mCtx;
    /**
     * Public and read directly on each bind, so callers fill it and then notify the adapter.
     */
    public List<FoodsMenuItemData> list = new ArrayList<>();

    public ShopHomeFoodsMenuAdapter(Context ctx) {
        mCtx = ctx;
    }

    @NonNull
    @Override
    public FoodsMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new FoodsMenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foods_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FoodsMenuViewHolder holder,final int position) {
        FoodsMenuItemData data = list.get(position);
        // The icon is hidden first because rows are reused, then shown only for the
        // recommended-dish category.
        holder.mIvMenuIcon.setVisibility(View.GONE);
        if("推荐菜".equals(data.mItemName)){
            holder.mIvMenuIcon.setVisibility(View.VISIBLE);
        }
        holder.mTvMenuName.setText(data.mItemName);
        // Selected categories are black, others grey (102, 102, 102).
        if(data.hasSelector){
            holder.mTvMenuName.setTextColor(Color.BLACK);
        }else {
            holder.mTvMenuName.setTextColor(Color.rgb(102,102,102));
        }

        // The captured bind position is reported. A listener set after binding is still used,
        // because the field is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null ) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class FoodsMenuViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvMenuName;
        private ImageView mIvMenuIcon;

        public FoodsMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvMenuIcon = itemView.findViewById(R.id.tv_item_foods_menu_icon);
            mTvMenuName = itemView.findViewById(R.id.tv_item_foods_menu_content);

        }

        public void click() {
            mTvMenuName.performClick();
        }
    }

    private OnItemClick onItemClickListener;

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    public interface OnItemClick {
        public void onItemClick(int position);
    }
}
