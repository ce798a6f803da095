package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundReasonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows refund reasons as a single-choice list. Each bound row is tagged with its position, and
 * all rows share one click listener. A click marks only the tapped entry as selected, redraws the
 * list so the check icons follow isSelected, and passes the index to OnRefundReasonListItemClick
 * if one is set.
 */
public class RefundReasonListInfoAdapter extends RecyclerView.Adapter<RefundReasonListInfoAdapter.ViewHolder> {


    private Context context;
    public List<RefundReasonEntity> list = new ArrayList<>();

    private OnRefundReasonListItemClick onItemClickListener;

    public  interface OnRefundReasonListItemClick{
        void OnRefundReasonListItemClick(int index);

    }

    public RefundReasonListInfoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_refund_reason_info, viewGroup, false);//item
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        RefundReasonEntity      itemData=   list.get(i);
        // The position is stored as a tag on every bind, so a recycled view always carries the
        // position it currently shows.
        viewHolder.itemView.setTag(R.id.item_click_support, i);
        viewHolder.itemView.setOnClickListener(mClick);
        viewHolder.mTvReason.setText(itemData.reason);
        viewHolder.mIvCheck.setImageResource(itemData.isSelected
                ?R.mipmap.zhifu_check
                :R.mipmap.zhifu_uncheck);
    }


    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the position set in onBindViewHolder.
            int position = (int) v.getTag(R.id.item_click_support);
            for (int i = 0; i < list.size(); i++) {
                RefundReasonEntity entity = list.get(i);
                // Every entry is rewritten, so exactly one stays selected. With three reasons and
                // a click on 1, the flags become false, true, false.
                entity.isSelected = i == position;
            }
            // Redraws all rows because the previously selected row also has to change its icon.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.OnRefundReasonListItemClick(position);
            }
        }
    };

    /**
     * The listener is called after the selection state has been updated.
     */
    public void setOnItemClickListener(OnRefundReasonListItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvReason;
        private ImageView mIvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvReason = itemView.findViewById(R.id.tv_refund_reason_text);
            mIvCheck = itemView.findViewById(R.id.iv_refund_reason_check);
        }
    }

}
