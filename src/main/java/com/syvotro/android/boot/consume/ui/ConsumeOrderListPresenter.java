/*
 * Turns order list results from the use case into display rows and forwards them to the list view.
 * Each success ends the view's loading state, then either replaces the rows and stored entities
 * for page 1 or appends for later pages. The raw entities are kept alongside so the view can look
 * up the order behind a tapped row.
 */
package com.syvotro.android.boot.consume.ui;

import android.text.TextUtils;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;
import com.syvotro.android.boot.consume.interactor.IOrderListOutputPort;
import com.syvotro.android.boot.entity.ViewModel;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ConsumeOrderListPresenter implements IOrderListOutputPort {

    private IConsumeListView view;
    /**
     * Kept in the same order as the rows sent to the view; the piece indexes it by row position.
     */
    private List<OrderListInfoEntity> entities = new ArrayList<>();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ConsumeOrderListPresenter(IConsumeListView view) {
        this.view = view;
    }


    public List<OrderListInfoEntity> getEntities() {
        return entities;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void getOrderListSuccess(List<OrderListInfoEntity> orderLists, int currentPage) {
        view.endRequest();
        // Page 1 is treated as a fresh load, so earlier entities are dropped before the new ones
        // are added below.
        if (currentPage == 1) {
            entities.clear();
            view.showList(entityToViewModel(orderLists));
        } else {
            view.addList(entityToViewModel(orderLists));
        }
        entities.addAll(orderLists);
    }

    @Override
    public void getOrderListFailed(String errMsg) {
        view.endRequest();
        view.getCounsumeListFailed(errMsg);
    }

    @Override
    public void isLasePage() {
        view.endRequest();
        view.isLastPage();
    }


    private List<ViewModel> entityToViewModel(List<OrderListInfoEntity> list) {
        List<ViewModel> models = new ArrayList<>();
        for (OrderListInfoEntity en : list) {
            models.add(entityToViewMode(en));
        }
        return models;
    }

    private ViewModel entityToViewMode(OrderListInfoEntity entity) {
        ConsumeListViewModel viewModel = new ConsumeListViewModel();
        // orderCreateTime is read as milliseconds since the epoch and shown in the device's
        // default time zone.
        viewModel.date = sdf.format(new Date(entity.orderCreateTime));
        viewModel.shopName = entity.shopName;
        if (!TextUtils.isEmpty(entity.dinnerTypeName)) {
            viewModel.dinnerType = entity.dinnerTypeName;
            // One random index picks both background and text colour, so the pair always matches;
            // the choice can change each time a page is converted.
            int random = new Random().nextInt(3);
            viewModel.dinnerTypeBgDrawable = bgDrawableList.get(random);
            viewModel.dinnerTypeTxtColor = txtColorList.get(random);
        }
        // totalPayAmount is treated as cents: 1250 becomes 12.5 and is shown as ¥12.5, with digits
        // and grouping following the default locale.
        viewModel.orderAmount = String.format("¥%s", NumberFormat.getInstance().format(entity.totalPayAmount / 100.0));
        viewModel.orderStatus = orderStatus(entity.allStatus);
        viewModel.foods = entity.orderDetailDesc;
        return viewModel;
    }

    /**
     * Maps the status codes 1 to 11 to fixed labels; any other code yields an empty string.
     */
    private String orderStatus(int orderStatus) {
        String doneStatus = "";
        if (orderStatus == 1) {
            doneStatus = "待付款";
        } else if (orderStatus == 2) {
            doneStatus = "已付款";
        } else if (orderStatus == 3) {
            doneStatus = "已取餐";
        } else if (orderStatus == 4) {
            doneStatus = "未取关闭";
        } else if (orderStatus == 5) {
            doneStatus = "交易关闭";
        } else if (orderStatus == 6) {
            doneStatus = "已全部退款";
        } else if (orderStatus == 7) {
            doneStatus = "退款中";
        } else if (orderStatus == 8) {
            doneStatus = "已部分退款";
        } else if (orderStatus == 9) {
            doneStatus = "撤单中";
        } else if (orderStatus == 10) {
            doneStatus = "支付失败";
        } else if (orderStatus == 11) {
            doneStatus = "扣款失败";
        }

        return doneStatus;
    }

    /**
     * Indexed in step with txtColorList, so both lists must keep the same length and order.
     */
    private List<Integer> bgDrawableList = Arrays.asList(
            R.drawable.home_msg_dinner_type1_background,
            R.drawable.home_msg_dinner_type2_background,
            R.drawable.home_msg_dinner_type3_background
    );

    private List<String> txtColorList = Arrays.asList(
            "#7dd0af",
            "#f9af47",
            "#66abfc"
    );
}
