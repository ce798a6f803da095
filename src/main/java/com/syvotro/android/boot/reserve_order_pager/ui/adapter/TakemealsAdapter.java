/*
 * Renders a RecyclerView list of meal orders from the public datslist, or a single "no orders"
 * placeholder row when that list is empty. getItemCount and getItemViewType both key off
 * datslist's size, so onCreateViewHolder inflates either the empty layout or item_take_meal, and
 * onBindViewHolder dispatches to the matching binder. Each order row shows a status label from
 * allStatus, the shop name with an app icon for certain order sources, the dinner date and time
 * window colored by whether it has ended, a dish summary and count parsed from the detail
 * description, and the paid amount. Tapping a row opens an order-details pager. Because holders
 * are recycled, each bind sets the status color, the shop-name icon and the time text in every
 * branch.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.face.widget.DefaultDialog;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderDetailsPager;
import com.syvotro.android.boot.utils.ChangeMoneyUtil;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.widget.EmptyLayoutViewHolder;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TakemealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Formats dinnerDate as a day only; SimpleDateFormat.format(Object) accepts a Number and
     * treats it as epoch milliseconds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Context mCtx;
    /**
     * The rows this adapter shows; the constructor does not fill it, so data must be placed here
     * directly, followed by one of the notify methods so RecyclerView rebinds.
     */
    public List<OrderListBean.ListBean> datslist = new ArrayList<>();
    private String FoodName = "";
    private OnOrderClickAppealListener appealClickListener;
    private String supplierIdAdapter = "";
    private ZysHttpResponse<OrderListBean> mOrderResult;
    private DefaultDialog mDefaultDialog;
    /**
     * View-type codes from getItemViewType; onCreateViewHolder returns null for any other value,
     * which getItemViewType never returns since it yields only these two.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    /**
     * Only the context and the third argument (kept as supplierIdAdapter) are stored; resultList
     * is not copied into datslist.
     */
    public TakemealsAdapter(Context ctx, List<OrderListBean.ListBean> resultList,String tvSupplierName) {
        this.mCtx = ctx;
        this.supplierIdAdapter = tvSupplierName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case EMPTY_LAYOUT:
                holder = createEmptyLayoutViewHolder(viewGroup);
                break;
            case NORMAL_LAYOUT:
                holder = createHomeShopViewHolder(viewGroup);
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }

    @NonNull
    private TakemealsAdapter.TakemealViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_meal, parent, false);
        return new TakemealsAdapter.TakemealViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The view type depends only on whether datslist is empty, not on the position.
        switch (getItemViewType(position)) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) viewHolder, null, position);
                break;
            case NORMAL_LAYOUT:
                // The cast selects the private overload below, whose first parameter type is
                // narrower; without it this call would resolve to this same method and recurse.
                onBindViewHolder((TakemealsAdapter.TakemealViewHolder) viewHolder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel data, int position) {
        // Sets a fixed message on every call and ignores data and position, so the placeholder
        // looks the same wherever it appears.
        holder.mTvMessage.setText("暂无订单");
    }

    @NonNull
    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }


    /**
     * Fills one order row from datslist at the same position; getItemViewType routes here only
     * when the list is non-empty, so position indexes a real order.
     */
    private void onBindViewHolder(@NonNull TakemealsAdapter.TakemealViewHolder holder, int position) {
        OrderListBean.ListBean item = datslist.get(position);

        //查看详情
        holder.TakeMealsView.setOnClickListener(v -> {
            // Opens the order's detail pager by adding it to box 0 of the Boxes singleton; item is
            // captured by the lambda, so a recycled holder gets a fresh listener on each bind.
            Boxes.getInstance().getBox(0).add(new OrderDetailsPager(item.getOrderId()
                    ,50));
        });

        if (datslist != null){
            //订单状态
            holder.tv_item_order_end_time_take.setTextColor(Color.parseColor("#999999"));
            String statusString;
            // allStatus codes 2 to 18 each map to one label; any other value, 0 and 1 included,
            // gets the fallback label at the end.
            if (item.getAllStatus() == 2){
                statusString = "已付款";
            }else if (item.getAllStatus() == 3){
                statusString = "已取餐";
            }else if (item.getAllStatus() == 4){
                statusString = "未取关闭";
            }else if (item.getAllStatus() == 5){
                statusString = "交易关闭";
            }else if (item.getAllStatus() == 6){
                statusString = "已全部退款";
            }else if (item.getAllStatus() == 7){
                statusString = "退款中";
            }else if (item.getAllStatus() == 8){
                statusString = "已部分退款";
            }else if (item.getAllStatus() == 9){
                statusString = "撤单中";
            }else if (item.getAllStatus() == 10){
                statusString = "支付失败";
            }else if (item.getAllStatus() == 11){
                statusString = "扣款失败";
            }else if (item.getAllStatus() == 12){
                statusString = "派送中";
            }else if (item.getAllStatus() == 13){
                statusString = "已放餐";
            }else if (item.getAllStatus() == 14){
                statusString = "部分取餐";
            }else if (item.getAllStatus() == 15){
                statusString = "待叫号";
            }else if (item.getAllStatus() == 16){
                statusString = "已叫号";
            }else if (item.getAllStatus() == 17){
                statusString = "退款申请";
            }else if (item.getAllStatus() == 18){
                statusString = "退款失败";
            }else {
                statusString = "未知场景";
            }
            holder.tv_item_order_end_time_take.setText(statusString);
            //门店名字
            holder.tv_item_order_shop_name_take.setText(item.getShopName());
            // Orders whose source is 12, 14, 21, 22, 31, 32 or 50 get the small app icon at the
            // end of the shop name; any other source passes null, which clears an icon left on a
            // recycled row. The drawable is loaded through the Activities singleton's context, not
            // mCtx.
            Drawable orderSourceDrawable = (item.getOrderSource() == 12
                    ||
                    item.getOrderSource() == 14
                    ||
                    item.getOrderSource() == 21
                    ||
                    item.getOrderSource() == 22
                    ||
                    item.getOrderSource() == 31
                    ||
                    item.getOrderSource() == 32
                    ||
                    item.getOrderSource() == 50)
                    ? Activities.getInstance().getContext().getDrawable(R.mipmap.ic_reserve_app_icon_small)
                    : null;
            holder.tv_item_order_shop_name_take.setCompoundDrawablesWithIntrinsicBounds(null, null, orderSourceDrawable, null);
            //下单用餐时间
            if (item.getDinnerDate() != 0 && item.getOrderType()!= 4){
                String time = format.format(item.getDinnerDate());
                String dinnertimestart = TimeUtil.getHour(item.getDinnerTimeStart());
                String dinnertimeend = TimeUtil.getHour(item.getDinnerTimeEnd());
                // Rebuilds the end of the dinner window as text (the formatted day, a space, the
                // end value from TimeUtil.getHour, then ":00") and parses it back to a Date so it
                // can be compared in milliseconds.
                Date dinnerime = TimeUtil.stringToDate(time + " " + dinnertimeend + ":00");
                // Compares against the order's own currentTime field, not the device clock; a
                // window whose end is at or before that time turns the text red.
                if (dinnerime.getTime() <= item.getCurrentTime()){
                    holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#FF5D71"));
                }else {
                    holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#999999"));
                }
                holder.tv_item_order_create_time_take.setText(time + "  " + dinnertimestart + "-" + dinnertimeend);
            }else {
                // Clearing both color and text stops a recycled row from showing another order's
                // time.
                holder.tv_item_order_create_time_take.setTextColor(Color.parseColor("#999999"));
                holder.tv_item_order_create_time_take.setText("");
            }
        }

        //点餐明细
        String beforOrderDteais = item.getOrderDetailDesc();
        // 去掉小括号及其内容
        String afterRemoveParenthes = Pattern.compile("\\(([^)]*)\\)").matcher(beforOrderDteais).replaceAll("");
        //菜品名称
        holder.tv_item_order_dishes_take.setText(afterRemoveParenthes);
        //菜品数量
        String[] foods = afterRemoveParenthes.split(",");
        // The regex above removes each "(" through the next ")", so "Rice(large) x1,Soup x2"
        // becomes "Rice x1,Soup x2" and foods.length is 2. An empty description still counts 1,
        // since splitting an empty string yields one element.
        String naem =  afterRemoveParenthes.replace(" ","").
                        replace(",","").
                        replace("x","").
                        replace(".0","");
        // naem drops spaces, commas, every lowercase x and each ".0"; for "Rice x1,Soup x2" it is
        // "Rice1Soup2", length 10, so no prefix is added and the text reads " 2种菜肴". At 17 or more
        // characters the "等" prefix is added.
        String symbol = naem.length() >= 17? "等" : "";
        String goodsString = symbol + " " + foods.length + "种菜肴";
        holder.tv_item_order_dishes_count_take.setText(goodsString);
        //费用
        String OrderMoney = ChangeMoneyUtil.changeFenToYuan(item.getTotalPayAmount());
        holder.tv_item_order_amount_take.setText("￥ " + OrderMoney);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row is shown; getItemViewType
        // uses the same size test, so the two must change together.
        if (datslist.size() == 0){
            return 1;
        }else {
            return datslist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datslist.size() == 0){
            return EMPTY_LAYOUT;
        }else {
            return NORMAL_LAYOUT;
        }
    }

    /**
     * 申诉点击回调
     */
    public interface OnOrderClickAppealListener {
        void onClickAppeal(OrderListBean.ListBean data);
    }

    public void setAppealClickListener(OnOrderClickAppealListener appealClickListener) {
        this.appealClickListener = appealClickListener;
    }

    /**
     * Static, so it holds no reference to the adapter; the constructor looks up each child view
     * once from the inflated row, and TakeMealsView is the whole row, used as the click target
     * when binding.
     */
    static class TakemealViewHolder extends RecyclerView.ViewHolder {
        View TakeMealsView;
        TextView tv_item_order_shop_name_take;
        TextView tv_item_order_end_time_take;
        TextView tv_item_order_create_time_take;
        ImageView iv_item_order_obtain_type_take;
        TextView tv_item_order_dishes_take;
        TextView tv_item_order_dishes_count_take;
        TextView tv_item_order_amount_take;
        TextView tv_item_order_pay_take;
        TextView tv_TakeMealTime1;

        public TakemealViewHolder(@NonNull  View itemView) {
            super(itemView);
            TakeMealsView = itemView;
            tv_item_order_shop_name_take = itemView.findViewById(R.id.tv_item_order_shop_name_take);
            tv_item_order_end_time_take = itemView.findViewById(R.id.tv_item_order_end_time_take);
            tv_item_order_create_time_take = itemView.findViewById(R.id.tv_item_order_create_time_take);
            iv_item_order_obtain_type_take = itemView.findViewById(R.id.iv_item_order_obtain_type_take);
            tv_item_order_dishes_take = itemView.findViewById(R.id.tv_item_order_dishes_take);
            tv_item_order_dishes_count_take = itemView.findViewById(R.id.tv_item_order_dishes_count_take);
            tv_item_order_amount_take = itemView.findViewById(R.id.tv_item_order_amount_take);
            tv_item_order_pay_take = itemView.findViewById(R.id.tv_item_order_pay_take);
            tv_TakeMealTime1 = itemView.findViewById(R.id.tv_TakeMealTime1);
        }
    }
}
