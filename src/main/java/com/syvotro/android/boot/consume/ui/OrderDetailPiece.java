package com.syvotro.android.boot.consume.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.consume.entity.OrderDetailEntity;
import com.syvotro.android.boot.consume.entity.OrderDetailFoodEntity;
import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;
import com.syvotro.android.boot.consume.gateway.HttpOrderDetailGateway;
import com.syvotro.android.boot.consume.interactor.IOrderDetailOutputPort;
import com.syvotro.android.boot.consume.interactor.OrderDetailUseCase;
import com.syvotro.android.boot.entity.CunsumeType;
import com.syvotro.android.boot.entity.NormalViewModel;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one order's details as a list screen with a back bar. onCreate builds the adapter and a
 * use case that takes this object as its output port. onCreateView then attaches the list and
 * requests the order by its id and the stored child's supplier id. As IOrderDetailOutputPort, it
 * handles startRequest by showing a loading dialog, and getOrderDetailSuccess or
 * getOrderDetailFailed by hiding it. On success the fetched entity is flattened into header, dish,
 * amount and detail rows, all already formatted as text, and appended to the adapter's list.
 */
public class OrderDetailPiece extends BackBaseView implements IOrderDetailOutputPort {

    private OrderDetailAdapter adapter;
    /**
     * Selects between canteen and retail fields throughout. Canteen orders use foodName, foodNum
     * and foodPrice plus a dinner-time slot; other types use the goods fields and the creation
     * time.
     */
    private CunsumeType type;
    /**
     * The list entry that opened this screen. It supplies orderId for the request and allStatus
     * for the status text, which is never read from the fetched result.
     */
    private OrderListInfoEntity orderListInfoEntity;
    private OrderDetailUseCase mUseCase;
    private LoadingDialog mLoadingDialog;
    /**
     * Passed through unchanged to the header model to style the dinner-type badge.
     */
    private ConsumeListViewModel viewModel;

    public OrderDetailPiece(CunsumeType type, OrderListInfoEntity orderListInfoEntity, ConsumeListViewModel viewModel) {
        this.type = type;
        this.orderListInfoEntity = orderListInfoEntity;
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = new OrderDetailAdapter();
        // The gateway is bound to type, so the request follows the same canteen/retail split as
        // the rendering below.
        mUseCase = new OrderDetailUseCase(new HttpOrderDetailGateway(HttpTools.getInstance(), type), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("订单详情");

        initRecyclerView();

        // Reads the stored child info and sends its supplierId as a string alongside the order id.
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        mUseCase.getOrderDetail(orderListInfoEntity.orderId, String.valueOf(childInfo.supplierId));
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.order_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.order_detail_piece;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 35 dp at density
     * 1.5 gives 52.5 + 0.5 = 53 px.
     */
    public static int dp2pix(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pixValue = (int) (dpValue * scale + 0.5f);
        return pixValue;
    }

    @Override
    public void startRequest() {
        // Created lazily once and reused for later requests.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        getBox().add(mLoadingDialog);
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailEntity result) {
        if (mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        // The icon URL is the directory and the file name joined with no separator added.
        String url = result.shopDirectory + result.shopPicUrl;
        // Timestamps are formatted as epoch milliseconds. Zero or negative values show "--"
        // instead of a date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = "--";
        if (result.orderCreateTime > 0) {
            createTime = simpleDateFormat.format(result.orderCreateTime);
        }

        String doneTime = "--";
        if (result.payTime > 0) {
            doneTime = simpleDateFormat.format(result.payTime);
        }

        List<OrderDetailFoodEntity> detailList;
        // Canteen and retail orders keep their line items in different lists of the same entity
        // type.
        if (type == CunsumeType.CANTEEN) {
            detailList = result.orderDetailResList;
        } else {
            detailList = result.retailOrderDetailResList;
        }
        List<OrderDetailFoodEntity> detailsListBean = new ArrayList<>();
        // Keeps the original order. Only entries whose foodSetId is zero or less become food rows.
        for (int i = 0; i < detailList.size(); i++) {
            if (detailList.get(i).foodSetId > 0) {//去掉套餐内包含的子菜品
                continue;
            }
            detailsListBean.add(detailList.get(i));
        }

        /**待付款
         已付款
         已取餐
         未取关闭
         交易关闭
         已全部退款
         退款中
         已部分退款
         撤单中*/
        String doneStatus = "";
        // Status text comes from the list entry's allStatus codes 1 to 11. Any other code leaves
        // the status row's value empty.
        if (orderListInfoEntity.allStatus == 1) {//待付款
            doneStatus = "待付款";
        } else if (orderListInfoEntity.allStatus == 2) {//已付款
            doneStatus = "已付款";
        } else if (orderListInfoEntity.allStatus == 3) {//已取餐
            doneStatus = "已取餐";
        } else if (orderListInfoEntity.allStatus == 4) {//未取关闭
            doneStatus = "未取关闭";
        } else if (orderListInfoEntity.allStatus == 5) {//交易关闭
            doneStatus = "交易关闭";
        } else if (orderListInfoEntity.allStatus == 6) {//已全部退款
            doneStatus = "已全部退款";
        } else if (orderListInfoEntity.allStatus == 7) {//退款中
            doneStatus = "退款中";
        } else if (orderListInfoEntity.allStatus == 8) {//已部分退款
            doneStatus = "已部分退款";
        } else if (orderListInfoEntity.allStatus == 9) {//撤单中
            doneStatus = "撤单中";
        } else if (orderListInfoEntity.allStatus == 10) {//支付失败
            doneStatus = "支付失败";
        } else if (orderListInfoEntity.allStatus == 11) {//扣款失败
            doneStatus = "扣款失败";
        }

        // Non-canteen orders show the creation time in the header. Canteen orders show the dinner
        // date, plus a start-end slot when both bounds are non-zero; for example, 690 and 780 give
        // "11:30-13:00".
        String orderTime = createTime;
        if (type == CunsumeType.CANTEEN) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(result.dinnerDate);
            String hourStr = "";
            if (result.dinnerTimeStart == 0 || result.dinnerTimeEnd == 0) {
                orderTime = dateStr;
            } else {
                String startStr = getHour(result.dinnerTimeStart);
                String endStr = getHour(result.dinnerTimeEnd);
                hourStr = startStr + "-" + endStr;
                orderTime = String.format("%s %s", dateStr, hourStr);
            }
        }
        OrderDetailHeaderViewModel orderDetailHeaderViewModel;
        // Rows are appended in screen order: the header, the dish section title, one row per dish,
        // an optional discount, the paid total, then the details section with four key/value rows.
        adapter.list.add(orderDetailHeaderViewModel = new OrderDetailHeaderViewModel(url, result.shopName, orderTime, result.dinnerTypeName, viewModel));
        adapter.list.add(new OrderDetailLabelViewModel("菜肴明细"));

        for (OrderDetailFoodEntity orderDetailFoodEntity : detailsListBean) {
            String foodName = "";
            if (type == CunsumeType.CANTEEN) {
                foodName = orderDetailFoodEntity.foodName;
            } else {
                foodName = orderDetailFoodEntity.goodsName;
            }
            String num;
            if (type == CunsumeType.CANTEEN) {
                // Canteen quantity goes through the default-locale NumberFormat and retail
                // quantity through String.valueOf. Both then get an "x" prefix, as in "x2".
                num = NumberFormat.getInstance().format(orderDetailFoodEntity.foodNum);
            } else {
                num = String.valueOf(orderDetailFoodEntity.goodsNum);
            }
            String foodNum = String.format("x%s", num);

            String price;

            if (type == CunsumeType.CANTEEN) {
                // Money values are held in hundredths, so the line price is floor(unit price ×
                // quantity) / 100. For example, 1250 × 2 = 2500 gives 25, shown as "¥25".
                // NumberFormat drops trailing zeros, so 2550 shows as "25.5".
                price = NumberFormat.getInstance().format(Math.floor(orderDetailFoodEntity.foodPrice * orderDetailFoodEntity.foodNum) / 100.0);
            } else {
                price = NumberFormat.getInstance().format(Math.floor(orderDetailFoodEntity.goodsSellAmount * orderDetailFoodEntity.goodsNum) / 100.0);
            }
            String amount = String.format("¥%s", price);

            adapter.list.add(new OrderDetailFoodViewModel(foodName, foodNum, amount));
        }
        // The discount row appears only for a positive discount, prefixed with a minus and with
        // its divider on. The paid row then turns its own divider off, so exactly one of the two
        // rows draws a line.
        if (result.orderDiscountAmount > 0) {
            adapter.list.add(new OrderDetailAmountViewModel("优惠金额", String.format("-%s", NumberFormat.getInstance().format(result.orderDiscountAmount / 100.0)), 14, true));
        }
        // The total is also in hundredths, so 1999 shows as "19.99".
        String totalPayAmount = NumberFormat.getInstance().format(result.totalPayAmount / 100.0);
        adapter.list.add(new OrderDetailAmountViewModel("实付金额", String.format("¥%s", totalPayAmount), 18, result.orderDiscountAmount > 0 ? false : true));

        adapter.list.add(new OrderDetailLabelViewModel("订单详情"));
        // Key/value rows pass -1 to keep the layout's content color, and a fixed 35dp height
        // converted to pixels.
        adapter.list.add(new NormalViewModel("订单编号", result.orderId, false, -1, dp2pix(getContext(), 35)));
        adapter.list.add(new NormalViewModel("订单状态", doneStatus, false, -1, dp2pix(getContext(), 35)));
        adapter.list.add(new NormalViewModel("下单时间", createTime, false, -1, dp2pix(getContext(), 35)));
        // Completion time shows the pay time, or "--" when no positive pay time is set.
        adapter.list.add(new NormalViewModel("完成时间", doneTime, false, -1, dp2pix(getContext(), 35)));

        // Rows are appended to whatever the list already holds, and one full refresh then redraws
        // them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOrderDetailFailed(String errorMsg) {
        // Same dialog cleanup as on success. The error message is then toasted and remove() is
        // called on this piece.
        if (mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        ToastUtil.showToast(getContext(), errorMsg);
        remove();
    }

    /**
     * Treats the value as minutes since midnight. For example, 690 / 60 = 11 and 690 % 60 = 30
     * give "11:30", with each part zero-padded to two digits.
     */
    private static String getHour(int date) {
        int hour = date / 60;
        int minute = date % 60;
        return String.format("%02d:%02d", hour, minute);
    }
}
