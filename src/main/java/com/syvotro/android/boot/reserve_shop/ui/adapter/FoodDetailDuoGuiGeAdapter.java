/*
 * Shows food specification names as single-choice chips in a RecyclerView. The caller fills the
 * public specList, registers a click listener and later reads getSelectorPosition. A click stores
 * the tapped row as the selection, rebinds every row so that only this row is highlighted, and
 * then calls the listener. Highlighting and clicks only take effect when the adapter is built with
 * canBooking true.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.ui.IShopHomeItemClickListener;

import java.util.ArrayList;
import java.util.List;

//选择规格
public class FoodDetailDuoGuiGeAdapter extends RecyclerView.Adapter<FoodDetailDuoGuiGeAdapter.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so the caller must notify the adapter
     * after changing it.
     */
    public List<FoodSpecListEntity> specList = new ArrayList<>();
    private Context context;
    /**
     * Starts at 0, so the first spec shows as selected before any click; nothing checks it against
     * the list size.
     */
    private int selectorPosition=0;
    /**
     * Fixed at construction; when false, rows are neither highlighted nor clickable.
     */
    private boolean canBooking=false;

    public FoodDetailDuoGuiGeAdapter(Context context, boolean canBooking) {
        this.context = context;
        this.canBooking=canBooking;
    }


    @Override
    public int getItemCount() {
        return specList.size();
    }

    @NonNull
    @Override
    public FoodDetailDuoGuiGeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fooddetailpiece, viewGroup, false);
        return new FoodDetailDuoGuiGeAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final FoodDetailDuoGuiGeAdapter.ViewHolder holder, int position) {
        holder.spec_text.setText(specList.get(position).specName);

        // With booking disabled, no background or text color is set here, so rows keep the look of
        // the inflated layout.
        if(canBooking) {//立即预定
            if (selectorPosition == position) {
                holder.spec_text.setBackground(context.getResources().getDrawable(R.drawable.shap_yuanjiaokuang1));
                holder.spec_text.setTextColor(Color.rgb(69, 157, 255));
            } else {
                holder.spec_text.setBackground(context.getResources().getDrawable(R.drawable.shape_yuanjiaokuang2));
                holder.spec_text.setTextColor(Color.rgb(102, 102, 102));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canBooking){
                   return;
                }
                selectorPosition = position;
                // A full rebind is needed so that the previously highlighted row is redrawn in the
                // plain style, not just the new one.
                notifyDataSetChanged();
                if (itemClick != null) {
                    // The listener gets the holder's current layout position, while
                    // selectorPosition keeps the position captured when the row was bound.
                    itemClick.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView spec_text;

        public ViewHolder(View itemView) {
            super(itemView);
            spec_text = itemView.findViewById(R.id.tv_item_order_details_food_text);//规格

        }
    }


    public int getSelectorPosition() {
        return selectorPosition;
    }

    public void setOnItemClick(IShopHomeItemClickListener onclick) {
        this.itemClick = onclick;
    }

    private IShopHomeItemClickListener itemClick;
}
