/*
 * Drives the home screen: tiles open other pieces, a banner carousel rotates, a marquee lists
 * recent orders, and today and seven-day spending appear as text and a line chart. A refresh first
 * asks for the latest orders. Only when that succeeds does it ask for the seven-day statistics,
 * and endRequest stops the pull-to-refresh spinner when the statistics return or a request fails.
 * Each time the piece is shown it requests the switch configuration and stores it in
 * ChildInfoStorage. That stored config decides whether the recharge configuration is fetched, and
 * the recharge result shows or hides the recharge tile. Without a stored child, refresh only stops
 * the spinner, three tiles open AddChildPiece, and onShown hides the chart, today label, recharge
 * and kitchen tiles.
 */
package com.syvotro.android.boot.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.consume.ui.ConsumeListPiece;
import com.syvotro.android.boot.entity.CunsumeType;
import com.syvotro.android.boot.get_recharge_config.gateway.HttpGetRechargeConfigGateway;
import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigUseCase;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigPresenter;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigView;
import com.syvotro.android.boot.home.gateway.HttpLatestOrderInfoGateway;
import com.syvotro.android.boot.home.gateway.HttpSevenDaysAmountStatisticsGateway;
import com.syvotro.android.boot.home.interactor.LatestOrderInfoUseCase;
import com.syvotro.android.boot.home.interactor.SevenDaysAmountStatisticsUseCase;
import com.syvotro.android.boot.kitchen_stove.ui.KitchenCameraListPager;
import com.syvotro.android.boot.recharge.ui.RechargerCenterPager;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.HomePager;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.syvotro.android.boot.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigOutputPort;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.UPMarqueeView;
import com.syvotro.android.boot.widget.banner.BannerViewHolder;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class HomePiece extends GuiPiece implements ISevenDaysAmountView,
        ILaterstOrderInfoView, GetSwitchConfigOutputPort, GetRechargeConfigView {

    /**
     * Chart widget and the manager that draws seven-day data into it, both set in initLineChart.
     */
    private LineChart lineChart;
    private LineChartManager lineChartManager;

    private ImageView iv_notice;

    private TextView mTvTodayAmount;
    private TextView mTvSevenDayAmount;
    private TextView label_amount_today;

    /**
     * Built in onCreateView rather than onCreate; refreshData and getLatestOrderInfoSuccess call
     * these, so neither may run before onCreateView.
     */
    private SevenDaysAmountStatisticsUseCase statisticsUseCase;
    private LatestOrderInfoUseCase latestOrderInfoUseCase;

    private SmartRefreshLayout mRefreshLayout;

    private MZBannerView mMZBanner;
    /**
     * Kept as fields because onShown and getRechargeConfigSucceed change their visibility after
     * the view is built.
     */
    private View recharge_center;
    private View kitchen_stove;

    private UPMarqueeView viewFlipper;

    /**
     * Banner image resource ids, filled in onCreate and handed to the banner in initBanner.
     */
    private List<Integer> list = new ArrayList<>();

    /**
     * Created in onCreate. The switch-config use case reports back to this piece as
     * GetSwitchConfigOutputPort, and the recharge one reports through GetRechargeConfigPresenter
     * to this piece as GetRechargeConfigView.
     */
    private GetRechargeConfigUseCase getRechargeConfigUseCase;

    private GetSwitchConfigUseCase getSwitchConfigUseCase;

    @Override
    public void onCreate() {
        super.onCreate();
        list.add(R.mipmap.banner1);
        list.add(R.mipmap.banner2);
        list.add(R.mipmap.banner3);
        list.add(R.mipmap.banner4);
        getSwitchConfigUseCase = new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(HttpTools.getInstance()),this);

        getRechargeConfigUseCase = new GetRechargeConfigUseCase(
                new HttpGetRechargeConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRechargeConfigPresenter(this)
        );

    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The presenter gets getParent(), which it uses to inflate marquee rows.
        latestOrderInfoUseCase = new LatestOrderInfoUseCase(
                new HttpLatestOrderInfoGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new LatestOrderInfoPresenter(this, getParent())
        );
        statisticsUseCase = new SevenDaysAmountStatisticsUseCase(
                new HttpSevenDaysAmountStatisticsGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new SevenDaysAmountPresenter(this)
        );

        // 食堂消费
        view.findViewById(R.id.canteen_consume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored child there is no supplier to query, so the user is sent to
                // AddChildPiece first; the next two tiles repeat this check.
                if(ChildInfoStorage.getInstance(getContext()).getChildInfo() == null){
                    Boxes.getInstance().getBox(0).add(new AddChildPiece());
                }else{
                    Boxes.getInstance().getBox(0).add(new ConsumeListPiece(CunsumeType.CANTEEN));
                }
            }
        });

        // 超市消费
        view.findViewById(R.id.supermarket_consume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ChildInfoStorage.getInstance(getContext()).getChildInfo() == null){
                    Boxes.getInstance().getBox(0).add(new AddChildPiece());
                }else{
                    Boxes.getInstance().getBox(0).add(new ConsumeListPiece(CunsumeType.SUPERMARKET));
                }
            }
        });

        // 添加就餐人
        view.findViewById(R.id.add_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ChildInfoStorage.getInstance(getContext()).getChildInfo() == null){
                    Boxes.getInstance().getBox(0).add(new AddChildPiece());
                }else{
                    // With a child stored, this tile opens HomePager rather than the add-child
                    // screen.
                    Boxes.getInstance().getBox(0).add(new HomePager());
                }

            }
        });

        // 充值
        recharge_center = view.findViewById(R.id.recharge_center);
        // The recharge and kitchen-camera tiles skip the child check; onShown hides both when no
        // child is stored.
        recharge_center.setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(new RechargerCenterPager(null));
        });

        // 返厨抓拍
        kitchen_stove = view.findViewById(R.id.kitchen_stove);
        kitchen_stove.setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new KitchenCameraListPager()));

        // The marquee and chart must be looked up here before refreshData below, because its
        // callbacks write into them.
        initBanner();
        initViewFlipper();
        initLineChart();

        // 今日，七日用餐总额
        mTvTodayAmount = (TextView) view.findViewById(R.id.amount_today);
        mTvSevenDayAmount = (TextView) view.findViewById(R.id.amount_seven_day);
        label_amount_today = (TextView) view.findViewById(R.id.label_amount_today);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_home);
        // Pull-to-refresh reruns the same request chain as the first load triggered at the end of
        // this method.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        mRefreshLayout.setEnableLoadMore(false);
        //开始请求数据
        refreshData();
    }

    private void initLineChart() {
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        lineChartManager = new LineChartManager(lineChart);
    }

    private void initViewFlipper() {
        iv_notice = (ImageView) view.findViewById(R.id.icon_message);
        viewFlipper = (UPMarqueeView) view.findViewById(R.id.view_flipper_home);
    }

    //初始化banner
    private void initBanner() {
        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);
        mMZBanner.setIndicatorVisible(false);
        // Indicator dots are hidden and each page of list is bound by a new BannerViewHolder;
        // playback begins in onShown, not here.
        mMZBanner.setPages(list, () -> new BannerViewHolder());
    }

    /**
     * Runs on every show, so the switch config is fetched again each time and tile visibility is
     * recomputed from the current child.
     */
    @Override
    public void onShown() {
        super.onShown();
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        if(childInfo != null) {
            // supplierCode becomes a string by concatenation; the answer arrives later in
            // getSwitchConfigSuccess or getSwitchConfigFailed.
            getSwitchConfigUseCase.toGetSwitchConfig(ChildInfoStorage.getInstance(getContext()).getChildInfo().supplierCode + "");
            lineChart.setVisibility(View.VISIBLE);
            label_amount_today.setVisibility(View.VISIBLE);
            recharge_center.setVisibility(View.VISIBLE);
            // Uses the config stored by an earlier getSwitchConfigSuccess, so the camera tile is
            // set before the new request returns; with nothing stored yet, its visibility is left
            // as it was.
            if(ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig() != null){
                kitchen_stove.setVisibility(ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig().cameraEnable?View.VISIBLE:View.GONE);
            }
        }else{
            // Without a child, the data-backed widgets are hidden; the amount text views and the
            // marquee keep whatever they last showed.
            recharge_center.setVisibility(View.GONE);
            kitchen_stove.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            label_amount_today.setVisibility(View.GONE);
        }

        // The banner is started on every show and paused in onHidden.
        mMZBanner.start();
    }

    //轮播停止
    @Override
    public void onHidden() {
        mMZBanner.pause();
        super.onHidden();
    }

    @Override
    public int layout() {
        return R.layout.home_piece;
    }

    /**
     * Left empty: only the end of a request is signalled to the refresh layout.
     */
    @Override
    public void startRequest() {
    }

    @Override
    public void endRequest() {
        // Called by both presenters on failure and by the statistics presenter on success, so a
        // successful refresh finishes only once the seven-day figures arrive.
        mRefreshLayout.finishRefresh();
    }

    /**
     * Second step of the refresh chain: after the marquee is filled, the seven-day statistics are
     * requested for the same child.
     */
    @Override
    public void getLatestOrderInfoSuccess(List<View> list) {
        viewFlipper.setViews(list);
        //没有近期消费信息则不显示消息图标
        iv_notice.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        if(childInfo != null) {
            statisticsUseCase.getSevenDaysAmount(childInfo.supplierId + "", childInfo.supplierUserId);
        }
    }

    @Override
    public void getLatestOrderInfoFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void showTodayAmount(String amount) {
        mTvTodayAmount.setText(amount);
    }

    @Override
    public void showSevenDayAmount(String amount) {
        // The seven-day total gets a yuan sign prefix, while showTodayAmount shows its value
        // without one; both strings come already formatted from SevenDaysAmountPresenter.
        mTvSevenDayAmount.setText(String.format("￥%s", amount));
    }

    @Override
    public void showSevenDayAmountLineChart(List<Float> sevenDayAmountList,
                                            List<String> dateList) {
        lineChartManager.showLineChart(sevenDayAmountList, "测试", Color.parseColor("#f98b4d"));
        // The label count equals the number of dates, which SevenDaysAmountPresenter builds as one
        // per data point.
        lineChartManager.setXAxisData(dateList, dateList.size());
        lineChartManager.setMarkerView(getContext());
    }

    @Override
    public void getAmountFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    //下拉刷新请求数据
    public void refreshData() {
        // Without a child nothing is requested, so the spinner is finished at once; otherwise
        // endRequest finishes it later.
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        if(childInfo != null) {
            latestOrderInfoUseCase.getLatestOrderInfo(childInfo.supplierId + "",
                    childInfo.supplierUserId);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Left empty: no progress is shown for the switch-config request.
     */
    @Override
    public void startGetSwitchConfig() {

    }

    @Override
    public void getSwitchConfigSuccess(SwitchConfigDto configEntity) {
        // Stored so onShown can set the camera tile from it on the next show, and so the recharge
        // check below reads it back.
        ChildInfoStorage.getInstance(this.getContext()).switchConfig.storeSwitchConfig(configEntity);
        if(ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig() != null) {
            view.findViewById(R.id.kitchen_stove).setVisibility(ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig().cameraEnable?View.VISIBLE:View.GONE);
        }
        // Recharge channels are fetched only when a child exists and the stored config has
        // dynamicRechargeEnable; otherwise recharge_center keeps the visibility onShown gave it.
        if (ChildInfoStorage.getInstance(this.getContext()).getChildInfo() != null &&
                ChildInfoStorage.getInstance(this.getContext()).switchConfig.getSwitchConfig() != null &&
                ChildInfoStorage.getInstance(this.getContext()).switchConfig.getSwitchConfig().dynamicRechargeEnable) {
            getRechargeConfigUseCase.getRechargeConfig(
                    String.valueOf(ChildInfoStorage.getInstance(getContext()).getChildInfo().supplierId),
                    ChildInfoStorage.getInstance(getContext()).getChildInfo().supplierUserId
            );
        }
    }

    @Override
    public void getSwitchConfigFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
        // After a failed request, the config stored earlier still decides whether recharge
        // channels are fetched.
        if (ChildInfoStorage.getInstance(this.getContext()).getChildInfo() != null &&
                ChildInfoStorage.getInstance(this.getContext()).switchConfig.getSwitchConfig() != null &&
                ChildInfoStorage.getInstance(this.getContext()).switchConfig.getSwitchConfig().dynamicRechargeEnable) {
            getRechargeConfigUseCase.getRechargeConfig(
                    String.valueOf(ChildInfoStorage.getInstance(getContext()).getChildInfo().supplierId),
                    ChildInfoStorage.getInstance(getContext()).getChildInfo().supplierUserId
            );
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void getRechargeConfigSucceed(String[] channelList) {
        // The tile shows if at least one channel name is non-empty; an empty array or all-empty
        // names hide it, so one blank plus one named channel shows it.
        if(hasAvailableChannel(channelList))
        {
            recharge_center.setVisibility(View.VISIBLE);
        }else {
            recharge_center.setVisibility(View.GONE);
        }
    }

    private boolean hasAvailableChannel(String[] channelList)
    {
        for(String channel : channelList)
        {
            // TextUtils.isEmpty treats null and zero-length strings as empty, but a name of only
            // spaces counts as a channel.
            if(!TextUtils.isEmpty(channel))
            {
                return true;
            }
        }
        return  false;
    }
}
