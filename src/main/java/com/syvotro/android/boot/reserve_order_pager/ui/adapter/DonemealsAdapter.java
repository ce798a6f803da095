/*
 * Shows a list of finished or closed orders, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both look only at whether datslist is empty, and
 * onCreateViewHolder and onBindViewHolder switch on the resulting type. Each bound order row shows
 * the shop name with an optional source icon, a time chosen by status, a status label, an appeal
 * button, a dish summary and the paid amount. Tapping a row pushes an OrderDetailsPager onto box 0
 * of Boxes. Tapping the appeal button either opens a dialog with the refusal reason or passes the
 * order to the listener given to setAppealClickListener.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.syvotro.android.boot.widget.EmptyLayoutViewHolder;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DonemealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ZysHttpResponse<OrderListBean> mOrderResult;
    /**
     * The constructor replaces this with the caller's list reference, so the empty initial list is
     * dropped and later changes to the caller's list show up on the next notify.
     */
    public List<OrderListBean.ListBean> datslist = new ArrayList<>();
    private Context mCtx;
    private String FoodName="";
    private String supplierIdAdapter="";
    /**
     * Shared across every bind and overwritten each time; it only carries the label from the
     * status chain to setText within one bind.
     */
    private String orderStatus= "";
    /**
     * Holds only the most recently opened refusal dialog; its button lambda dismisses whatever
     * this field points to when it is clicked.
     */
    private DefaultDialog mDefaultDialog;
    private OnOrderClickAppealListener appealClickListener;
    /**
     * resultList must not be null, because getItemCount and getItemViewType call size() on it
     * directly.
     */
    public DonemealsAdapter(Context mCtx, List<OrderListBean.ListBean>resultList, String supplierId){
        this.mCtx=mCtx;
        this.datslist=resultList;
        this.supplierIdAdapter = supplierId;

    }
    /**
     * View types: EMPTY_LAYOUT is used only while datslist is empty, and NORMAL_LAYOUT is used for
     * every position otherwise.
     */
    private static final int NORMAL_LAYOUT= 1;
    private static final int EMPTY_LAYOUT= 0;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType returns only these two values, so the null fallback is not reached with
        // the current code.
        switch (i) {
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(viewGroup);
            case EMPTY_LAYOUT:
                return this.createEmptyLayoutViewHolder(viewGroup);
        }
        return null;
    }
    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup viewGroup) {
        View emptyLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_empty_view, viewGroup, false);
        return new EmptyLayoutViewHolder(emptyLayoutView);
    }
    private DonemealsViewHolder createHomeShopViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_done_meal, viewGroup, false);
        return new DonemealsViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The type is looked up again from the position so the cast below matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(i)) {
            case NORMAL_LAYOUT:
                bindHomeShopViewHolder((DonemealsViewHolder) viewHolder, i);
                break;
            case EMPTY_LAYOUT:
                // The view model argument is passed as null; the empty-row binder only sets a
                // fixed message.
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) viewHolder, null, i);
                break;
        }
    }
    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder emptyLayoutViewHolder, EmptyLayoutViewModel viewModel, int position) {
        emptyLayoutViewHolder.mTvMessage.setText("暂无订单");
    }
    private void bindHomeShopViewHolder(@NonNull  DonemealsViewHolder viewHolder, int i) {
        // The lambda below captures this item, so a later tap opens the order that was bound at
        // this moment, even after the list changes.
        OrderListBean.ListBean item = datslist.get(i);
        viewHolder.DoneMealsView.setOnClickListener(v -> Boxes.getInstance().getBox(0)
                .add(new OrderDetailsPager(item.getOrderId(), item.getOrderSource())));
        if (datslist!= null){
            viewHolder.tv_item_order_shop_name_done.setText(item.getShopName());
            // The icon sits at the end of the shop name only when the order source is 12, 14, 21,
            // 22, 31, 32 or 50. Every other source sets null, which clears an icon a recycled row
            // may still carry.
            viewHolder.tv_item_order_shop_name_done.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    item.getOrderSource()==12||item.getOrderSource()==14||item.getOrderSource()==21||item.getOrderSource()==22
                            ||item.getOrderSource()==31||item.getOrderSource()==32||item.getOrderSource()==50
                            ?Activities.getInstance().getContext().getDrawable(R.mipmap.ic_reserve_app_icon_small):null, null);

            // The stored times are epoch-millisecond strings parsed with Long.valueOf, so a
            // non-numeric or null value throws. The format uses the device's default time zone.
            SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timeTxt = "下单时间  " + sdf.format(Long.valueOf(item.getOrderCreateTime()));
            // Status 3 shows the take time, status 6 shows the refund time, and every other status
            // keeps the creation time.
            if (item.getAllStatus() == 3) {
                timeTxt = "完成时间  " + sdf.format(Long.valueOf(item.getTakeTime()));
            }else if (item.getAllStatus() == 6) {
                timeTxt = "退款时间  " + sdf.format(Long.valueOf(item.getRefundTime()));
            }
            viewHolder.tv_item_order_create_time_done.setText(timeTxt);
        }

        if (datslist != null){
            // The colour is reset to gray on every bind so the red set for status 4 does not stay
            // on a recycled row.
            viewHolder.tv_item_order_end_time_done.setTextColor(Color.parseColor("#999999"));
            // Statuses 3 through 18 each map to their own label; any other value, such as 1 or 2,
            // falls through to the final generic label.
            if (item.getAllStatus() == 3){
                orderStatus="已取餐";
            }else if (item.getAllStatus() == 4){
                orderStatus="未取关闭";
                viewHolder.tv_item_order_end_time_done.setTextColor(Color.parseColor("#FF5D71"));
            }else if (item.getAllStatus() == 5){
                orderStatus="交易关闭";
            }else if (item.getAllStatus() == 6){
                orderStatus="已全部退款";
            }else if (item.getAllStatus() == 7){
                orderStatus="退款中";
            }
            else if (item.getAllStatus() == 8){
                orderStatus="已部分退款";
            }
            else if (item.getAllStatus() == 9){
                orderStatus="撤单中";
            }
            else if (item.getAllStatus() == 10){
                orderStatus="支付失败";
            }
            else if (item.getAllStatus() == 11){
                orderStatus="扣款失败";
            }
            else if (item.getAllStatus() == 12){
                orderStatus="派送中";
            }
            else if (item.getAllStatus() == 13){
                orderStatus="已放餐";
            }
            else if (item.getAllStatus() == 14){
                orderStatus="部分取餐";
            }
            else if (item.getAllStatus() == 15){
                orderStatus="待叫号";
            }
            else if (item.getAllStatus() == 16){
                orderStatus="已叫号";
            }
            else if(item.getAllStatus() == 17){
                orderStatus="退款申请";
            }
            else if(item.getAllStatus() == 18){
                orderStatus="退款失败";
            }else {
                orderStatus="未知场景";
            }
            viewHolder.tv_item_order_end_time_done.setText(orderStatus);
        }

        // The button is visible only when appealStatus is positive and the order status is not 4.
        // For example, appeal 2 with status 3 is visible, while appeal 1 with status 4 is hidden.
        int visibility = (item.appealStatus > 0 && 4 != item.getAllStatus()) ? View.VISIBLE : View.GONE;
        viewHolder.tv_item_order_appeal.setVisibility(visibility);

        // Each case sets text, colour and background explicitly so recycled rows pick up the right
        // style. A value above 4, such as 5, passes the check above but is hidden again by the
        // default branch.
        switch (item.appealStatus) {
            case 1:
                viewHolder.tv_item_order_appeal.setText("订单申诉");
                viewHolder.tv_item_order_appeal.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
                viewHolder.tv_item_order_appeal.setBackground(mCtx.getDrawable(R.drawable.btn_order_item_shape));
                break;
            case 2:
                viewHolder.tv_item_order_appeal.setText("申诉中");
                viewHolder.tv_item_order_appeal.setTextColor(mCtx.getResources().getColor(R.color.line_color_gray));
                viewHolder.tv_item_order_appeal.setBackground(mCtx.getDrawable(R.drawable.btn_order_item_appealing));
                break;
            case 3:
                viewHolder.tv_item_order_appeal.setText("申诉成功");
                viewHolder.tv_item_order_appeal.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray_dark));
                viewHolder.tv_item_order_appeal.setBackground(mCtx.getDrawable(R.drawable.btn_order_item_appeal_success));
                break;
            case 4:
                viewHolder.tv_item_order_appeal.setText("申诉失败");
                viewHolder.tv_item_order_appeal.setTextColor(mCtx.getResources().getColor(R.color.coupon_txt_red));
                viewHolder.tv_item_order_appeal.setBackground(mCtx.getDrawable(R.drawable.btn_order_item_appeal_fail));
                break;
            default:
                viewHolder.tv_item_order_appeal.setVisibility(View.GONE);
                break;
        }

        // appealStatus is read when the button is tapped. Value 4 opens the refusal-reason dialog,
        // value 1 calls the listener if one is set, and values 2 and 3 do nothing.
        viewHolder.tv_item_order_appeal.setOnClickListener(v ->  {
            if (4 == item.appealStatus) {
                DefaultDialog.Builder builder = new DefaultDialog.Builder(mCtx);
                builder.setTitle("申诉失败原因")
                        .setMessage(item.refuseReason)
                        .setNegativeButton("确定", (dialog, which) ->
                            mDefaultDialog.dismiss()
                        );
                // Each tap builds a new dialog and overwrites the field, so the confirm button
                // closes the newest dialog.
                mDefaultDialog = builder.create();
                mDefaultDialog.setCancelable(true);
                mDefaultDialog.show();
                return;
            }
            if (1 == item.appealStatus && null != appealClickListener) {
                appealClickListener.onClickAppeal(item);
            }
        });

        // strip parenthesized notes from the dish description
        String wholeFoodName = item.getOrderDetailDesc();
        // This removes each parenthesised segment that has no closing bracket inside it. For
        // example, "Rice(large)x1,Soup(hot)x2" becomes "Ricex1,Soupx2".
        Pattern p = Pattern.compile("\\(([^)]*)\\)");
        Matcher m = p.matcher(wholeFoodName);
        wholeFoodName = m.replaceAll("");
        viewHolder.tv_item_order_dishes_done.setText(wholeFoodName);
        // The dish count is the number of comma-separated parts. An empty description still gives
        // one part, because "".split(",") returns one empty string.
        String[] split = wholeFoodName.split(",");
        // Spaces, commas, every lowercase x and ".0" are stripped only to measure length. For
        // example, "Ricex1,Soupx2" becomes "Rice1Soup2", which has length 10.
        String replace1 = wholeFoodName.replace(" ", "");
        String replace2 = replace1.replace(",", "");
        String replace3 = replace2.replace("x", "");
        String replace4 = replace3.replace(".0", "");
        // When the stripped text reaches 17 characters or more, a marker character is put before
        // the count. Otherwise the count starts with just a space, giving " 2" and the suffix for
        // two dishes.
        String s = (replace4.length()>=17)?"等":"";
        String foodCount = s+" "+ split.length+"种菜肴";
        viewHolder.tv_item_order_dishes_count_done.setText(foodCount);

        // The total pay amount is passed through ChangeMoneyUtil.changeFenToYuan and shown after a
        // yuan sign.
        String OrderMoney = ChangeMoneyUtil.changeFenToYuan(item.getTotalPayAmount());
        viewHolder.tv_item_order_amount1_done.setText("￥ " + OrderMoney);

    }

    @Override
    public int getItemCount() {
        // When the list is empty, the count is 1 so that the single placeholder row can be drawn.
        return datslist.size()==0?1:datslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position, so the adapter
        // never mixes the two row types.
        return datslist.size()==0?EMPTY_LAYOUT:NORMAL_LAYOUT;
    }

    /**
     * Looks up the row's child views once so binding does not repeat findViewById calls.
     */
    static class DonemealsViewHolder extends RecyclerView.ViewHolder {
        View DoneMealsView;
        TextView tv_item_order_shop_name_done;
        TextView tv_item_order_end_time_done;
        TextView tv_item_order_create_time_done;
        ImageView iv_item_order_obtain_type_done;
        TextView tv_item_order_dishes_done;
        TextView tv_item_order_dishes_count_done;
        TextView tv_item_order_amount1_done;
        TextView tv_item_order_appeal;

        public DonemealsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root item view, used as the click target that opens the order details.
            DoneMealsView =itemView;
            tv_item_order_shop_name_done=itemView.findViewById(R.id.tv_item_order_shop_name_done);
            tv_item_order_end_time_done=itemView.findViewById(R.id.tv_item_order_end_time_done);
            tv_item_order_create_time_done=itemView.findViewById(R.id.tv_item_order_create_time_done);
            iv_item_order_obtain_type_done=itemView.findViewById(R.id.iv_item_order_obtain_type_done);
            tv_item_order_dishes_done=itemView.findViewById(R.id.tv_item_order_dishes_done);
            tv_item_order_dishes_count_done=itemView.findViewById(R.id.tv_item_order_dishes_count_done);
            tv_item_order_amount1_done=itemView.findViewById(R.id.tv_item_order_amount1_done);
            tv_item_order_appeal = itemView.findViewById(R.id.tv_item_order_appeal);
        }
    }

    /**
     * The listener can be set after rows are bound, because the click handler reads this field
     * when the button is tapped.
     */
    public void setAppealClickListener(OnOrderClickAppealListener listener) {
        this.appealClickListener = listener;
    }

    /**
     * Called only for taps on rows whose appealStatus is 1.
     */
    public interface OnOrderClickAppealListener {
        void onClickAppeal(OrderListBean.ListBean item);
    }
}
