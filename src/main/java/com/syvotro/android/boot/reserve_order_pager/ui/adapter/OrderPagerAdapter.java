/*
 * Renders a list of orders in a RecyclerView, or one placeholder row when the list is empty.
 * Callers fill the public datslist and register pay, cancel and check listeners. Binding connects
 * each row's buttons to those listeners by layout position, and a tap on the row adds an
 * OrderDetailsPager to box 0 of Boxes. Each row's view holder owns a countdown timer that writes
 * the remaining milliseconds back into the row's bean. When the countdown finishes it removes any
 * open OrderCancelDialog and calls notifyWaitPayList and notifySuccessList on
 * AppContext.orderListInputPort.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderCancelDialog;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderDetailsPager;
import com.syvotro.android.boot.utils.ChangeMoneyUtil;
import com.syvotro.android.boot.utils.CountDownTimerUtils;
import com.syvotro.android.boot.widget.EmptyLayoutViewHolder;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public so callers can replace or fill it directly; the adapter only reads it and writes
     * isChecked and shutdownTime on its beans.
     */
    public List<OrderListBean.ListBean> datslist = new ArrayList<>();
    private Context mCtx;
    private OnOrderClickPayListener payClickListener;
    private OnOrderClickCancleListener cancleClickListener;
    private OnOrderClickCheckListener checkClickListener;

    private String FoodName="";
    private String supplierId="";

    /**
     * View type of the single placeholder row shown when datslist is empty; NORMAL_LAYOUT is used
     * for every order row.
     */
    private static final int EMPTY_LAYOUT = 0;  //空视图
    private static final int NORMAL_LAYOUT = 1;


    public OrderPagerAdapter(Context ctx, String supplierId) {
        this.mCtx = ctx;
        this.supplierId = supplierId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 根据 viewType 返回对应的ViewHolder
        switch (viewType) {
            case EMPTY_LAYOUT:
                // 空数据
                return createEmptyLayoutViewHolder(viewGroup);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The type depends only on whether datslist is empty, so recomputing it here always
        // matches the holder that onCreateViewHolder built.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case EMPTY_LAYOUT:
                //空的
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) viewHolder, null, position);
                break;
            case NORMAL_LAYOUT:

                //具体内容
                bindHomeShopViewHolder((OrderPagerViewHolder) viewHolder, position);
                break;

        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder viewHolder, EmptyLayoutViewModel viewModel, int position) {
        // The placeholder text is fixed, so the view model and position arguments are not read.
        viewHolder.mTvMessage.setText("暂无订单");
    }

    private OrderPagerViewHolder createHomeShopViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_pager, viewGroup, false);//item
        return new OrderPagerViewHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_empty_view, viewGroup, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void bindHomeShopViewHolder(@NonNull OrderPagerViewHolder homeShopViewHolder, int position) {
        // Called only for NORMAL_LAYOUT, so datslist is non-empty here and position is within its
        // range.
        OrderListBean.ListBean listBean = datslist.get(position);
        homeShopViewHolder.iv_item_order_check.setImageResource(listBean.isChecked ?
                R.mipmap.zhifu_check : R.mipmap.zhifu_uncheck);
        // Tapping the check icon flips the bean's flag and then redraws every row, so the icon
        // image is refreshed from isChecked on the next bind.
        homeShopViewHolder.iv_item_order_check.setOnClickListener(v -> {
            listBean.isChecked = !listBean.isChecked;
            notifyDataSetChanged();
            if (checkClickListener!=null){
                // getLayoutPosition is read at click time, so the listener gets the row's current
                // position rather than the one captured when the row was bound.
                checkClickListener.onClickCheck(homeShopViewHolder.getLayoutPosition());
            }
        });


        homeShopViewHolder.tv_item_order_pay.setOnClickListener(v -> {
            if (payClickListener != null) {
                payClickListener.onClickPay(homeShopViewHolder.getLayoutPosition());
            }
        });

        homeShopViewHolder.tv_item_order_cancel.setOnClickListener(v -> {
            if (cancleClickListener != null) {
                cancleClickListener.onClickCancle(homeShopViewHolder.getLayoutPosition());
            }
        });

        // listBean is captured at bind time, so the details page opens for the order this holder
        // showed when it was last bound.
        homeShopViewHolder.orderView.setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(
                    new OrderDetailsPager(listBean.getOrderId(), 50)
            );
        });

        // A row is expired when expireTime is already before currentTime. For example, expireTime
        // 1,000,000 and currentTime 940,000 is not expired and starts a 60,000 ms countdown.
        if (listBean.getExpireTime() < listBean.getCurrentTime()) {
            if (homeShopViewHolder.timer != null) {
                // Holders are recycled, so a countdown left over from a previous row must be
                // stopped, or it would keep overwriting this row's end-time text.
                homeShopViewHolder.timer.cancel();
                homeShopViewHolder.timer = null;
            }
            homeShopViewHolder.tv_item_order_end_time.setText("已失效");
            listBean.setShutdownTime(300L);
        } else {
            // The remaining time is the difference of the two timestamps. startTimer cancels any
            // earlier timer on this holder before it starts the new one.
            homeShopViewHolder.startTimer(listBean.getExpireTime() - listBean.getCurrentTime(), position);
        }

        homeShopViewHolder.tv_item_order_shop_name.setText(listBean.getShopName());
        String orderDetailDesc = listBean.getOrderDetailDesc();
        // Removes every parenthesised part with its contents: "Rice(large) x1.0" becomes "Rice
        // x1.0". Pattern.matcher throws on null, so orderDetailDesc must not be null.
        String regex = "\\(([^)]*)\\)"; // 去除所有括号及其内容
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(orderDetailDesc);
        orderDetailDesc = matcher.replaceAll("");

        homeShopViewHolder.tv_item_order_dishes.setText(orderDetailDesc);
        // The dish count is the number of comma-separated entries. A description without commas
        // counts as one dish.
        String FoodNames[] = orderDetailDesc.split(",");
        // The description is stripped of spaces, commas, the letter x and ".0", and its length
        // decides the "等" prefix. For example, "Rice x1.0,Soup x2.0" becomes "Rice1Soup2" (length
        // 10, below 17), which gives " 2种菜肴".
        orderDetailDesc= orderDetailDesc.replace(" ", "")
                                        .replace(",", "")
                                        .replace("x", "")
                                        .replace(".0","");
        //过长菜单显示等
        String dishesCount = (orderDetailDesc.length() >= 17 ? "等": "")+" "+FoodNames.length + "种菜肴";

        homeShopViewHolder.tv_item_order_dishes_count.setText(dishesCount);

        // A new formatter is created on each bind. It uses the device's default locale and time
        // zone, and the creation time is formatted as epoch milliseconds.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(Long.valueOf(listBean.getOrderCreateTime()));
        homeShopViewHolder.tv_item_order_create_time.setText("下单时间  " + time);
        // The total is converted by ChangeMoneyUtil.changeFenToYuan and shown after the "￥ "
        // prefix.
        String OrderMoney = ChangeMoneyUtil.changeFenToYuan(listBean.getTotalPayAmount());
        homeShopViewHolder.tv_item_order_amount.setText("￥ " + OrderMoney);


    }


    /**
     * Only the emptiness of datslist matters, so every position gets the same type.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据数据判断当前出哪个布局
        if (datslist.size() == 0) {
            return EMPTY_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    /**
     * An empty list still reports one item, so the placeholder row has a position to be bound at.
     */
    @Override
    public int getItemCount() {
          //表  当内容为空时 充填一个  空布局
          return datslist.size() == 0?1:datslist.size();
    }

    /**
     * Holds the row's views and, through timer, the countdown currently writing into
     * tv_item_order_end_time.
     */
    private class OrderPagerViewHolder extends RecyclerView.ViewHolder {
         /**
          * At most one live countdown per holder. It is replaced in startTimer and cleared when
          * the bound order has already expired.
          */
         CountDownTimerUtils timer;
         TextView tv_item_order_end_time;
         TextView tv_item_order_shop_name;
         TextView tv_item_order_create_time;
         ImageView iv_item_order_obtain_type;
         TextView tv_item_order_dishes;
         TextView tv_item_order_dishes_count;
         TextView tv_item_order_amount;
         TextView tv_item_order_cancel;
         TextView tv_item_order_pay;
         ImageView iv_item_order_check;
         View orderView;

        private boolean timerWork = false;

        public OrderPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            orderView = itemView;
            tv_item_order_end_time = itemView.findViewById(R.id.tv_item_order_end_time);
            tv_item_order_shop_name = itemView.findViewById(R.id.tv_item_order_shop_name);
            tv_item_order_create_time = itemView.findViewById(R.id.tv_item_order_create_time);
            iv_item_order_obtain_type = itemView.findViewById(R.id.iv_item_order_obtain_type);
            tv_item_order_dishes = itemView.findViewById(R.id.tv_item_order_dishes);
            tv_item_order_dishes_count = itemView.findViewById(R.id.tv_item_order_dishes_count);
            tv_item_order_amount = itemView.findViewById(R.id.tv_item_order_amount);
            tv_item_order_cancel = itemView.findViewById(R.id.tv_item_order_cancel);
            tv_item_order_pay = itemView.findViewById(R.id.tv_item_order_pay);
            iv_item_order_check = itemView.findViewById(R.id.iv_item_order_check);
        }


        /**
         * lastTime is the remaining time in milliseconds, and the timer is given a 1000 ms
         * interval together with the suffix and finished texts. position is the adapter position
         * at start, used to update the matching bean on each tick.
         */
        public void startTimer(long lastTime, int position) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimerUtils(tv_item_order_end_time, lastTime, 1000L,
                    "", "后失效",
                    "已失效", true, new CountDownTimerUtils.Callback() {
                @Override
                public void finish() {
                    // When the countdown ends, every OrderCancelDialog in box 0 is removed and
                    // both order lists are asked to refresh.
                    for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                        if (piece instanceof OrderCancelDialog) {
                            Boxes.getInstance().getBox(0).remove(piece);
                        }
                    }
                    AppContext.orderListInputPort.notifyWaitPayList();
                    AppContext.orderListInputPort.notifySuccessList();
                }

                @Override
                public void getMillisUntilFinished(long millisUntil) {
                    // The size check protects against the list having shrunk since the timer
                    // started. In that case the tick is dropped instead of indexing past the end.
                    if (position < datslist.size()) {
                        datslist.get(position).setShutdownTime(millisUntil);
                    }
                }
            });
            timer.start();
        }

    }

    //点击接口
    public interface OnOrderClickPayListener {
        void onClickPay(int position);
    }

    public interface OnOrderClickCancleListener {
        void onClickCancle(int position);
    }
    //点击 ischeck
    public interface OnOrderClickCheckListener {
        void onClickCheck(int position);
    }


    /**
     * Replaces any earlier listener. Passing null is allowed, because each click checks for null
     * before calling it.
     */
    public void setOnOrderClickPayListener(OnOrderClickPayListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    /**
     * Same contract as the pay listener: the cancel button reports the row's layout position at
     * click time.
     */
    public void setCancleClickListener(OnOrderClickCancleListener listener) {
        cancleClickListener = listener;
    }

    /**
     * Called after the row's isChecked has already been flipped and the list redrawn.
     */
    public void setCheckClickListener(OnOrderClickCheckListener listener) {
        checkClickListener = listener;
    }
}
