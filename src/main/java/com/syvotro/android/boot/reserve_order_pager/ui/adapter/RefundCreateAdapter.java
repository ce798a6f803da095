/*
 * Shows the rows of a refund form as a mixed RecyclerView list. getItemViewType maps each entry's
 * view model class to one of five constants, onCreateViewHolder inflates the layout for that
 * constant, and onBindViewHolder casts the entry and holder back to bind them. Food-list rows
 * expand into one OrderItemView per order detail. Tappable big-line rows open a
 * RefundReasonListInfoPiece in box 0 of Boxes and report the chosen reason index through
 * OnChooseReasonListener when the piece returns Result.OK.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_order_pager.OrderItemView;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;
import com.syvotro.android.boot.reserve_order_pager.ui.RefundReasonListInfoPiece;

import java.util.ArrayList;
import java.util.List;

public class RefundCreateAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * Each entry must be an instance of one of the five view model classes tested in
     * getItemViewType, because binding casts by that type.
     */
    public List<ViewModel> list = new ArrayList<>();

    /**
     * View type constants. Each one pairs one view model class with one holder class and one
     * layout.
     */
    public static final int ORDER_DETAILS_FOOD_LIST_INFO = 0;
    public static final int ORDER_DETAILS_NORMAL_LINE_TXT = 1;
    public static final int ORDER_DETAILS_BIG_LINE_TXT = 2;
    public static final int ORDER_DETAILS_CHECK = 3;
    public static final int ORDER_DETAILS_EMPTY = 4;

    public RefundCreateAdapter(Context ctx) {
        mCtx = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case ORDER_DETAILS_EMPTY:
                return createEmptyBigLineViewHolder(viewGroup);
            case ORDER_DETAILS_BIG_LINE_TXT:
                return createBigLineTxtViewHolder(viewGroup);
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                return createNormalLineTxtViewHolder(viewGroup);
            case ORDER_DETAILS_CHECK:
                return createNormalCheckViewHolder(viewGroup);
            case ORDER_DETAILS_FOOD_LIST_INFO:
                return createOrderDetailFoodListViewModel(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case ORDER_DETAILS_EMPTY:
                // These casts hold because getItemViewType derived the type from this same entry's
                // class.
                bindEmptyBigLineViewHolder((EmptyBigLineViewHolder) viewHolder,
                        (EmptyBigLineViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_BIG_LINE_TXT:
                bindBigLineTxtViewHolder((BigLineTxtViewHolder) viewHolder,
                        (BigLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                bindNormalLineTxtViewHolder((NormalLineTxtViewHolder) viewHolder,
                        (NormalLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_CHECK:
                bindNormalCheckViewHolder((NormalCheckViewHolder) viewHolder,
                        (NormalCheckViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_FOOD_LIST_INFO:
                bindFoodListViewHolder((OrderDetailFoodListViewHolder) viewHolder,
                        (OrderFoodListViewModel) list.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tested in a fixed order, and the first matching class decides the type.
        Object object = this.list.get(position);
        if (object instanceof OrderFoodListViewModel)
            return ORDER_DETAILS_FOOD_LIST_INFO;
        else if (object instanceof NormalLineTxtViewModel)
            return ORDER_DETAILS_NORMAL_LINE_TXT;
        else if (object instanceof BigLineTxtViewModel)
            return ORDER_DETAILS_BIG_LINE_TXT;
        else if (object instanceof NormalCheckViewModel)
            return ORDER_DETAILS_CHECK;
        else if (object instanceof EmptyBigLineViewModel)
            return ORDER_DETAILS_EMPTY;
        return -1;
    }

    private void bindFoodListViewHolder(OrderDetailFoodListViewHolder holder,
                                        OrderFoodListViewModel viewModel,
                                        int positon) {
        // Each ZysOrderDetailListEntity in orderResult1 becomes one OrderItemView appended to the
        // holder's linear layout.
        List<ZysOrderDetailListEntity> orderResult1 = viewModel.orderResult1;
        // 复用时先清除上次添加的条目
        holder.linearLayout.removeAllViews();
        int index = 0;
        for (ZysOrderDetailListEntity orderDetailListBean : orderResult1) {
            OrderItemView itemView = new OrderItemView(holder.linearLayout.getContext());
            // Only the last entry gets true: with three entries the flags are false, false, true.
            // An empty list leaves the container empty.
            itemView.addDetail(orderDetailListBean, index == orderResult1.size() - 1);
            holder.linearLayout.addView(itemView);
            index++;
        }
    }

    private void bindNormalLineTxtViewHolder(NormalLineTxtViewHolder normalLineTxtViewHolder,
                                             NormalLineTxtViewModel viewModel,
                                             int positon) {

        // Both visibility flags are set on every bind, so a recycled holder never keeps the
        // previous row's state.
        normalLineTxtViewHolder.mIvRightView.setVisibility(viewModel.showRight ? View.VISIBLE : View.GONE);
        normalLineTxtViewHolder.line.setVisibility(viewModel.showLine ? View.VISIBLE : View.GONE);

        normalLineTxtViewHolder.mTvTxtLeft.setText(viewModel.label);
        normalLineTxtViewHolder.mTvTxtRight.setText(viewModel.value);
        // setTextColor takes a color value, so rightTxtColor must be a resolved color, not a
        // resource id.
        normalLineTxtViewHolder.mTvTxtRight.setTextColor(viewModel.rightTxtColor);

        // The typeface is set in both branches so a recycled holder does not stay bold.
        if (viewModel.isBold) {
            normalLineTxtViewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            normalLineTxtViewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void bindBigLineTxtViewHolder(BigLineTxtViewHolder bigLineTxtViewHolder,
                                          BigLineTxtViewModel viewModel,
                                          int positon) {

        bigLineTxtViewHolder.mIvRightView.setVisibility(viewModel.showRight ? View.VISIBLE : View.GONE);
        bigLineTxtViewHolder.line.setVisibility(viewModel.showLine ? View.VISIBLE : View.GONE);

        bigLineTxtViewHolder.mTvTxtLeft.setText(viewModel.label);
        bigLineTxtViewHolder.mTvTxtRight.setText(viewModel.value);
        bigLineTxtViewHolder.mTvTxtRight.setTextColor(viewModel.rightTxtColor);

        if (viewModel.isBold) {
            bigLineTxtViewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            bigLineTxtViewHolder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Only rows marked canTouch open the reason picker. The choice is reported only when the
        // piece finishes with Result.OK and a listener is set.
        if (viewModel.canTouch) {
            bigLineTxtViewHolder.itemView.setOnClickListener(v -> {
                Boxes.getInstance().getBox(0).add(new RefundReasonListInfoPiece(viewModel.reasonList), (result, piece) -> {
                    if (result == Result.OK) {
                        if (piece instanceof RefundReasonListInfoPiece) {
                            if (onChooseListener != null) {
                                onChooseListener.OnChooseReasonListener(((RefundReasonListInfoPiece) piece).getSelectIdx());
                            }
                        }
                    }
                });
            });
        } else {
            // Clearing the listener stops a recycled holder from keeping the previous row's click
            // behaviour.
            bigLineTxtViewHolder.itemView.setOnClickListener(null);
        }


    }

    private void bindNormalCheckViewHolder(NormalCheckViewHolder normalCheckViewHolder,
                                           NormalCheckViewModel viewModel,
                                           int positon) {

        normalCheckViewHolder.mIvRightView.setImageResource(viewModel.isChecked
                ? R.mipmap.zhifu_check
                : R.mipmap.zhifu_uncheck);
        normalCheckViewHolder.mTvTxtTop.setText(viewModel.label);
        // TextUtils.isEmpty is true for both null and "", and either hides the bottom line.
        if (TextUtils.isEmpty(viewModel.value)) {
            normalCheckViewHolder.mTvTxtBottom.setVisibility(View.GONE);
        } else {
            normalCheckViewHolder.mTvTxtBottom.setVisibility(View.VISIBLE);
            normalCheckViewHolder.mTvTxtBottom.setText(viewModel.value);
        }
    }

    /**
     * The empty big-line row has a fixed layout, so there is nothing to bind.
     */
    private void bindEmptyBigLineViewHolder(EmptyBigLineViewHolder emptyBigLineViewHolder,
                                            EmptyBigLineViewModel viewModel,
                                            int positon) {

    }

    /**
     * The inflated layout is only a container. bindFoodListViewHolder fills it with item views on
     * every bind.
     */
    private OrderDetailFoodListViewHolder createOrderDetailFoodListViewModel(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.empty_linerlayout, viewGroup, false);//item
        return new OrderDetailFoodListViewHolder(view);
    }

    private NormalLineTxtViewHolder createNormalLineTxtViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_normal_line_txt, viewGroup, false);//item
        return new NormalLineTxtViewHolder(view);
    }

    private BigLineTxtViewHolder createBigLineTxtViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_big_line_txt, viewGroup, false);//item
        return new BigLineTxtViewHolder(view);
    }

    private NormalCheckViewHolder createNormalCheckViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_normal_check, viewGroup, false);//item
        return new NormalCheckViewHolder(view);
    }

    private EmptyBigLineViewHolder createEmptyBigLineViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_empty_bigline, viewGroup, false);//item
        return new EmptyBigLineViewHolder(view);
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnChooseReasonListener(OnChooseReasonListener onChooseReasonListener) {
        onChooseListener = onChooseReasonListener;
    }

    private OnChooseReasonListener onChooseListener;

    public interface OnChooseReasonListener {
        void OnChooseReasonListener(int idx);
    }
}
