/*
 * Renders an order-detail screen as a RecyclerView list of mixed rows: a shop and pickup header, a
 * food list, normal and large label-value lines, discount lines and money tips. Callers fill the
 * public list with ViewModel subclasses and notify the adapter. getItemViewType maps each model's
 * class to a type constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder and model back by that same type and hands them to a bind method. Holders are
 * recycled, so the bind code resets visibility, drawables and typeface before or alongside each
 * conditional change. Discount rows report taps through the listener set by
 * setOnDiscountClickListener.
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

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_order_pager.OrderItemView;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    // 点餐详情页的列表类型
    public static final int ORDER_DETAILS_HEADER_INFO = 0;

    /**
     * Each constant is returned by getItemViewType for one ViewModel subclass and selects both the
     * layout in onCreateViewHolder and the bind method in onBindViewHolder, so the values must
     * stay distinct.
     */
    public static final int ORDER_DETAILS_FOOD_LIST_INFO = 1;

    public static final int ORDER_DETAILS_NORMAL_LINE_TXT = 2;

    public static final int ORDER_DETAILS_BIG_LINE_TXT = 3;

    public static final int ORDER_DETAILS_DISCOUNT = 4;

    public static final int ORDER_DETAILS_MONEY_TIP = 5;

    /**
     * Rows in display order. Callers change this list directly and must then call a notify method,
     * because getItemCount reads its size live. The runtime class of each entry decides its row
     * type.
     */
    public List<ViewModel> list = new ArrayList<>();

    private Context mCtx;

    /**
     * Stays null until setOnDiscountClickListener is called; a discount tap checks for null before
     * calling it.
     */
    private OnDiscountClickListener onDiscountClickListener;

    public OrderDetailAdapter(Context context) {

        mCtx = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each case must build the holder class that onBindViewHolder casts to for the same type,
        // or binding throws ClassCastException.
        switch (viewType) {
            case ORDER_DETAILS_HEADER_INFO:
                return createOrderDetailHeaderViewHolder(parent);
            case ORDER_DETAILS_FOOD_LIST_INFO:
                return createOrderDetailFoodListViewModel(parent);
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                return createNormalLineTxtViewHolder(parent);
            case ORDER_DETAILS_BIG_LINE_TXT:
                return createBigLineTxtViewHolder(parent);
            case ORDER_DETAILS_DISCOUNT:
                return createDiscountViewHolder(parent);
            case ORDER_DETAILS_MONEY_TIP:
                return createMoneyTipViewHolder(parent);
            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The model's class picks the type again here, and both casts rely on onCreateViewHolder
        // having built the holder for that same type.
        switch (getItemViewType(position)) {
            case ORDER_DETAILS_HEADER_INFO:
                bindHeaderViewHolder((OrderDetailHeaderViewHolder) holder, (OrderDetailHeaderViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_FOOD_LIST_INFO:
                bindFoodListViewHolder((OrderDetailFoodListViewHolder) holder, (OrderFoodListViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_NORMAL_LINE_TXT:
                bindNormalLineTxtViewHolder((NormalLineTxtViewHolder) holder, (NormalLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_BIG_LINE_TXT:
                bindBigLineTxtViewHolder((BigLineTxtViewHolder) holder, (BigLineTxtViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_MONEY_TIP:
                bindMoneyTipViewHolder((DetailMoneyTipViewHolder) holder, (DetailMoneyTipViewModel) list.get(position), position);
                break;
            case ORDER_DETAILS_DISCOUNT:
                bindDiscountViewHolder((DetailDiscountInfoViewHolder) holder, (DetailDiscountInfoViewModel) list.get(position), position);
                break;
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The instanceof checks run in order, so a model matching more than one class would take
        // the first match. A class that matches none yields -1.
        ViewModel viewModel = list.get(position);

        if (viewModel instanceof OrderDetailHeaderViewModel)
            return ORDER_DETAILS_HEADER_INFO;
        if (viewModel instanceof OrderFoodListViewModel)
            return ORDER_DETAILS_FOOD_LIST_INFO;
        if (viewModel instanceof NormalLineTxtViewModel)
            return ORDER_DETAILS_NORMAL_LINE_TXT;
        if (viewModel instanceof BigLineTxtViewModel)
            return ORDER_DETAILS_BIG_LINE_TXT;
         if (viewModel instanceof DetailMoneyTipViewModel)
           return ORDER_DETAILS_MONEY_TIP;
        if(viewModel instanceof DetailDiscountInfoViewModel)
            return ORDER_DETAILS_DISCOUNT;

        return -1;
    }

    private void bindHeaderViewHolder(OrderDetailHeaderViewHolder holder, OrderDetailHeaderViewModel model, int position) {

        if (null == model)
            return;

        if (!TextUtils.isEmpty(model.headerURL))
            ImageLoader.load(holder.mIvShopIcon, model.headerURL);

        holder.mTvShopName.setText(model.headerShopName);
        // Re-sets the compound drawables with the right-hand one cleared and left, top and bottom
        // kept. Without this, a right icon added while binding an earlier order would stay on this
        // recycled holder.
        holder.mTvShopName.setCompoundDrawables(holder.mTvShopName.getCompoundDrawables()[0], holder.mTvShopName.getCompoundDrawables()[1], null, holder.mTvShopName.getCompoundDrawables()[3]);

        // The small app icon goes to the right of the shop name only when the status is neither
        // "待付款" nor "已付款" and orderSource is one of the listed codes. For example, status "交易关闭"
        // with orderSource 12 gets the icon, while orderSource 13 does not.
        // setCompoundDrawablesWithIntrinsicBounds also clears the left, top and bottom drawables.
        if (!model.detailsIsClose.equals("待付款") && !model.detailsIsClose.equals("已付款")) {

            if (model.orderSource == 12 ||
                    model.orderSource == 14 ||
                    model.orderSource == 21 ||
                    model.orderSource == 22 ||
                    model.orderSource == 31 ||
                    model.orderSource == 32 ||
                    model.orderSource == 50) {
                holder.mTvShopName.setCompoundDrawablesWithIntrinsicBounds(null, null, Activities.getInstance().getContext().getResources().getDrawable(R.mipmap.ic_reserve_app_icon_small), null);
            }
        }

        holder.mTvAddress.setText(model.addressFullName);

        // The address block shows only for order type "外卖" and is hidden again for every other
        // type.
        if (model.orderType.equals("外卖")) {
            holder.mClAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mClAddress.setVisibility(View.GONE);
        }

        holder.mTvGetFoodCode.setText(model.headerDinnerCode);

        // SimpleDateFormat.format accepts the long dinnerDate as epoch milliseconds through its
        // Number handling and renders it in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String occurDate = dateFormat.format(model.dinnerDate);

        String start = TimeUtil.getHour(model.dinnerTimeStart);
        String end = TimeUtil.getHour(model.dinnerTimeEnd);

        // The pickup text takes three shapes. For orderSource 50 with type "餐柜" it shows
        // takeEndTime down to the minute. For orderSource 50 with any other type it shows the
        // date, the meal type name and the start-end hours. For any other source it shows only the
        // date and the meal type name.
        if (model.orderSource == 50) {
            if (model.orderType.equals("餐柜")) {
                String takeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(model.takeEndTime));
                holder.mTvGetFoodTime.setText(String.format("预约日期 %s", takeTime));
            } else {
                holder.mTvGetFoodTime.setText(String.format("预约日期 %s    %s %s", occurDate, model.dinnerTypeName, start + "-" + end));
            }

        } else {
            holder.mTvGetFoodTime.setText(String.format("预约日期 %s    %s", occurDate, model.dinnerTypeName));
        }

        // The code image is hidden on every non-null bind. The pickup block is made visible first
        // and then hidden for some states, so a holder recycled from a hidden state shows it
        // again.
        holder.mTvGetFoodCodeImg.setVisibility(View.GONE);
        holder.mClGetFood.setVisibility(View.VISIBLE);

        // For "餐柜" orders the pickup block is hidden for "交易关闭", "待付款", "已付款" and "派送中". For other
        // types it is hidden only for "待付款" and "交易关闭"; for example, a non-"餐柜" order in "已付款"
        // still shows it.
        if (model.orderType.equals("餐柜")) {
            if (model.detailsIsClose.equals("交易关闭")
                    || model.detailsIsClose.equals("待付款")
                    || model.detailsIsClose.equals("已付款")
                    || model.detailsIsClose.equals("派送中")) {
                holder.mClGetFood.setVisibility(View.GONE);
            }
        } else {

            if ("待付款".equals(model.detailsIsClose)||
                "交易关闭".equals(model.detailsIsClose)) {
                    holder.mClGetFood.setVisibility(View.GONE);
            }
        }
    }

    private void bindFoodListViewHolder(OrderDetailFoodListViewHolder holder, OrderFoodListViewModel model, int position) {

        List<ZysOrderDetailListEntity> orderResult1 = model.orderResult1;

        int i = 0;

        // Clears the rows from the previous bind first; otherwise a recycled holder would
        // accumulate rows.
        holder.linearLayout.removeAllViews();

        // Adds one OrderItemView per entity, created with the layout's context. The flag passed to
        // addDetail is true only for the last entity: three entities give false, false, true. An
        // empty list leaves the layout empty.
        for (ZysOrderDetailListEntity zysOrderDetailListBean : orderResult1) {

            OrderItemView orderItemView = new OrderItemView(holder.linearLayout.getContext());

            boolean isShowLine = false;

            if (i == (orderResult1.size() - 1)) {
                isShowLine = true;
            }

            orderItemView.addDetail(zysOrderDetailListBean, isShowLine);

            holder.linearLayout.addView(orderItemView);

            i++;
        }

    }

    /**
     * Normal and big lines bind in the same way and differ only in their inflated layout. The
     * arrow and divider follow the model's flags, and the typeface is set on both branches so bold
     * text from a previous row does not persist.
     */
    private void bindNormalLineTxtViewHolder(NormalLineTxtViewHolder holder, NormalLineTxtViewModel model, int position) {

        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);

        holder.mTvTxtLeft.setText(model.label);

        holder.mTvTxtRight.setText(model.value);

        // The value goes straight to setTextColor, so rightTxtColor must be a resolved color int
        // rather than a resource id.
        holder.mTvTxtRight.setTextColor(model.rightTxtColor);

        if(model.isBold){
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
        }else{
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //常规
        }
    }

    private void bindBigLineTxtViewHolder(BigLineTxtViewHolder holder, BigLineTxtViewModel model, int position) {

        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        holder.mTvTxtLeft.setText(model.label);

        holder.mTvTxtRight.setText(model.value);

        holder.mTvTxtRight.setTextColor(model.rightTxtColor);

        if(model.isBold){
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
        }else{
            holder.mTvTxtRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //常规
        }
    }

    private void bindMoneyTipViewHolder(DetailMoneyTipViewHolder holder, DetailMoneyTipViewModel model, int position) {

    }

    /**
     * The click listener is attached to bgView only when canTouch is set. It reports the position
     * captured at bind time and reads onDiscountClickListener on each tap, so a listener set after
     * binding still receives the tap.
     */
    private void bindDiscountViewHolder(DetailDiscountInfoViewHolder holder, DetailDiscountInfoViewModel model, int position) {

        holder.mIvRightView.setVisibility(model.showRight ? View.VISIBLE : View.GONE);
        holder.mTvTxtLeft.setText(model.label);

        holder.mTvTxtRight.setText(model.value);

        holder.mTvTxtRight.setTextColor(model.rightTxtColor);

        if (model.canTouch){

            holder.bgView.setOnClickListener(v -> {

                if (onDiscountClickListener!=null){
                    onDiscountClickListener.OnDiscountClickListener(position);
                }

            });
        }

    }

    /**
     * Each create method inflates its own layout with attachToRoot false, leaving attachment to
     * RecyclerView, and wraps the view in the matching holder.
     */
    private OrderDetailHeaderViewHolder createOrderDetailHeaderViewHolder(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_header, parent, false);

        OrderDetailHeaderViewHolder viewHolder = new OrderDetailHeaderViewHolder(headerView);

        return viewHolder;
    }

    /**
     * The food-list row inflates empty_linerlayout; its LinearLayout with id linear receives the
     * item rows at bind time.
     */
    private OrderDetailFoodListViewHolder createOrderDetailFoodListViewModel(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_linerlayout, parent, false);

        OrderDetailFoodListViewHolder viewHolder = new OrderDetailFoodListViewHolder(headerView);

        return viewHolder;
    }


    private NormalLineTxtViewHolder createNormalLineTxtViewHolder(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_line_txt, parent, false);

        NormalLineTxtViewHolder viewHolder = new NormalLineTxtViewHolder(headerView);

        return viewHolder;
    }

    private BigLineTxtViewHolder createBigLineTxtViewHolder(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_line_txt, parent, false);

        BigLineTxtViewHolder viewHolder = new BigLineTxtViewHolder(headerView);

        return viewHolder;
    }

    private DetailDiscountInfoViewHolder createDiscountViewHolder(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_discount, parent, false);

        DetailDiscountInfoViewHolder viewHolder = new DetailDiscountInfoViewHolder(headerView);

        return viewHolder;
    }

    private DetailMoneyTipViewHolder createMoneyTipViewHolder(ViewGroup parent) {

        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_money_tip, parent, false);

        DetailMoneyTipViewHolder viewHolder = new DetailMoneyTipViewHolder(headerView);

        return viewHolder;
    }


    //优惠点击监听
    public interface OnDiscountClickListener {

        /**
         * Receives the adapter position of the tapped discount row.
         */
        void OnDiscountClickListener(int position);
    }

    /**
     * Replaces any earlier listener. Passing null stops tap reports, because the click lambda
     * checks for null.
     */
    public void setOnDiscountClickListener(OnDiscountClickListener onDiscountClickListener){
        this.onDiscountClickListener = onDiscountClickListener;

    }
}
