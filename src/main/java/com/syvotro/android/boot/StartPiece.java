/*
 * Acts as the start screen: it wires up HTTP logging and interceptors, registers payment,
 * face-scan, shopping-cart and order services into the static holders APPConfig and AppContext,
 * then decides where to go next. The static block gives every SmartRefreshLayout a default header
 * and footer. onCreateView does the service wiring and builds searchCompanyUseCase with this piece
 * as its output port. onShown reads that field, so onCreateView must have run before it. On the
 * first launch onShown jumps straight away. On later launches it requests the company's online
 * config, and jump runs from searchCompanySuccess or searchCompanyFailed.
 */
package com.syvotro.android.boot;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.face.interactor.FaceCollectUseCase;
import com.syvotro.android.boot.interactor.TokenInvalidInterceptor;
import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.gateway.HttpSearchCompanyGateway;
import com.syvotro.android.boot.login.interactor.SearchCompanyOutputPort;
import com.syvotro.android.boot.login.interactor.SearchCompanyUseCase;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.medium_manager.SaveMediumInfoWithSP;
import com.syvotro.android.boot.reserve_order_pager.intercator.OrderInfoUseCase;
import com.syvotro.android.boot.reserve_order_pager.intercator.OrderListNotifyDataSetChangedUseCase;
import com.syvotro.android.boot.reserve_shop.batch.interactor.BatchShopCarDataUseCase;
import com.syvotro.android.boot.reserve_shop.batch.interactor.BatchShopCarUseCase;
import com.syvotro.android.boot.reserve_shop.batch.interactor.BatchShopHomeUseCase;
import com.syvotro.android.boot.reserve_shop.batch.sp.SaveBatchShopCarListWithSP;
import com.syvotro.android.boot.reserve_shop.interactor.ShopCarDataUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.ShopCarUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.ShopHomeUseCase;
import com.syvotro.android.boot.reserve_shop.sp.SaveShopCarListWithSP;
import com.syvotro.android.boot.switch_config.SwitchConfigWithSP;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.syvotro.android.boot.wxpay.interactor.WXPayUseCase;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.Arrays;

public class StartPiece extends GuiPiece implements SearchCompanyOutputPort {

    static {
        // A static initializer runs once, when the class loads, so these creators are set before
        // any refresh layout in the app is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                // Each layout that gets a default header is given a gray primary color and a white
                // accent.
                layout.setPrimaryColorsId(R.color.color_gray, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

    }


    /**
     * Runs before onCreateView and onShown, so the logger and the token interceptor are in place
     * before this piece sends any request.
     */
    public StartPiece() {
        //设置网络日志
        HttpTools.getInstance().getHttpTool().setLogger(Logs.get());
        //添加解除异地登陆拦截器
        HttpTools.getInstance().getHttpTool().addInterceptor(new TokenInvalidInterceptor());
    }

    @Override
    public void onShown() {
        super.onShown();
        // A stored company means this is not the first launch. Its address becomes the base URL
        // before the config search, and navigation waits for the search callbacks.
        if (UserInfoStorage.getInstance(getContext()).getCompanyVoDto() != null) {
            //不是初次进入
            HttpTools.getInstance().setBaseUrl(
                    UserInfoStorage.getInstance(getContext()).getCompanyVoDto().implemetnAddress);

            //更新在线配置
            searchCompanyUseCase.toSearchCompany(
                    UserInfoStorage.getInstance(getContext()).getCompanyVoDto().meSupplierCode);
        } else {
            //初次进入
            //默认提供一个地址
            HttpTools.getInstance().setBaseUrl("https://api.example/");
            // With no stored company there is nothing to search for, so the piece navigates at
            // once using the default base URL.
            jump();
        }

        //添加接口离线拦截器
        HttpTools.getInstance().getHttpTool().addInterceptor(new OfflineInterceptor(getContext()));
        //添加用户被停用或删除拦截器
        HttpTools.getInstance().getHttpTool().addInterceptor(new UserDeletedInterceptor(getContext()));
    }

    /**
     * Reads the account and child info now, not when the delay ends, so the values captured here
     * decide the target screen. The switch config is replaced on every call.
     */
    private void jump() {
        UserInfo userInfo = UserInfoStorage.getInstance(getContext()).getAccount();
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        //设置开关配置
        ChildInfoStorage.getInstance(getContext()).switchConfig = new SwitchConfigWithSP(getContext());
        // The 2000 ms delay keeps the start screen up for two seconds. The next piece is added to
        // box 0 before this one removes itself.
        new Handler().postDelayed(() -> {
            //根据账号获取数据，决定去哪一层
            if (userInfo == null || TextUtils.isEmpty(userInfo.jwtToken) || childInfo == null) {
                // A null account, an empty token or a null child each count as logged out. Both
                // stores are cleared, so a half-saved session is dropped before the login piece
                // opens.
                UserInfoStorage.getInstance(getContext()).saveAccount(null);
                ChildInfoStorage.getInstance(getContext()).saveAccount(null);

                WXPayManager wxPayManager = new WXPayManager();
                wxPayManager.clearWX();
                //未登录状态
                Boxes.getInstance().getBox(0).add(new LoginPiece(true));
            } else {
                //已登录状态
                Boxes.getInstance().getBox(0).add(new MainPiece());
            }
            //移除自己
            remove();
        }, 2000);
    }

    /**
     * Most of the work is assigning fresh service instances to static fields, so any later screen
     * reads whatever the most recent view creation stored.
     */
    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        //向微信注册appId
        WXPayManager wxPayManager = new WXPayManager();
        wxPayManager.registerWX();
        //注册微信支付服务
        APPConfig.getInstance(getContext());
        APPConfig.wxPayInputPort = new WXPayUseCase();
        //注册支付宝服务
        APPConfig.getInstance(getContext());
        // The current context from Activities is cast to Activity, so it must be an Activity when
        // this view is created or the cast throws.
        APPConfig.alipayPayTask = new PayTask((Activity) Activities.getInstance().getContext());
        //注册刷脸服务
        APPConfig.getInstance(getContext());
        APPConfig.faceInputPort = new FaceCollectUseCase();
        //注册购物车接口
        AppContext.shopCarInputPort = new ShopCarUseCase();
        // The cart list is replaced with a new empty list each time this view is created.
        AppContext.shopCarEntity = new ArrayList<>();
        //注册购物车服务
        AppContext.shopCarDataInputPort = new ShopCarDataUseCase();
        //注册商品展示页面数据处理
        AppContext.shopHomeInputPort = new ShopHomeUseCase();
        //注册商品展示页面数据存储（SP存储底层接口，为了有状态显示）
        AppContext.shopCarListWithSP = new SaveShopCarListWithSP(getContext());
        //注册批量购物车页面
        AppContext.batchShopCarInputPort = new BatchShopCarUseCase();
        //注册批量购物车数据服务
        AppContext.batchShopCarDataInputPort = new BatchShopCarDataUseCase();
        //注册批量商品展示页面数据处理对象
        AppContext.batchShopHomeInputPort = new BatchShopHomeUseCase();
        //注册批量商品展示页面数据存储（SP存储底层接口，为了有状态显示）
        AppContext.batchShopCarListWithSP = new SaveBatchShopCarListWithSP(getContext());
        //注册订单服务
        AppContext.orderListInputPort = new OrderListNotifyDataSetChangedUseCase();
        //注册订单详情服务
        AppContext.orderInfo = new OrderInfoUseCase();
        //注册充值订单服务
        AppContext.mediumInfo = new SaveMediumInfoWithSP(getContext());

        // Initializes the face SDK with the current activity context and two license identifiers.
        // It then reads the SDK's config object, changes it and writes it back with setFaceConfig.
        FaceConfig faceConfig;
        //初始化SDK
        FaceSDKManager.getInstance().initialize(
                Activities.getInstance().getContext(), "mkbParent-face-android", "idl-license.face-android");
        //获取FaceSDKManager实例对象并设置刷脸参数
        faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        //设置在线活体动作列表
        faceConfig.setLivenessTypeList(Arrays.asList(LivenessTypeEnum.HeadDown));
        // 动作不随机
        faceConfig.setLivenessRandom(false);
        //模糊度
        faceConfig.setBlurnessValue(0.3f);
        //光照
        faceConfig.setBrightnessValue(40f);
        //裁剪人脸大小
        faceConfig.setCropFaceValue(1000);
        //人脸姿态角 Pitch
        faceConfig.setHeadPitchValue(10);
        //人脸姿态角 Roll
        faceConfig.setHeadRollValue(10);
        //人脸姿态角 Yaw
        faceConfig.setHeadYawValue(10);
        //最小人脸
        faceConfig.setMinFaceSize(300);
        //人脸置信度
        faceConfig.setNotFaceValue(0.6f);
        //遮挡范围
        faceConfig.setOcclusionValue(0.5f);
        //进行质量检测
        faceConfig.setCheckFaceQuality(true);
        // 关闭提示音
        faceConfig.setSound(false);
        //解码线程数
        faceConfig.setFaceDecodeNumberOfThreads(2);
        //根据配置进行参数设置
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);

        //拉取在线配置
        searchCompanyUseCase = new SearchCompanyUseCase(
                new HttpSearchCompanyGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );

    }

    @Override
    public int layout() {
        return R.layout.start_piece;
    }

    /**
     * Assigned only in onCreateView, and null until then.
     */
    private SearchCompanyUseCase searchCompanyUseCase;

    /**
     * Nothing is shown when the search starts; the start screen stays as it is.
     */
    @Override
    public void startRequestSearchCompany() {

    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto) {
        // A null result leaves the stored company and the base URL set in onShown unchanged, but
        // still navigates.
        if (companyVoDto != null) {
            //重新存储
            UserInfoStorage.getInstance(getContext()).saveCompany(companyVoDto);
            //重新设置Base URL
            HttpTools.getInstance().setBaseUrl(companyVoDto.implemetnAddress);
        }
        jump();
    }

    /**
     * On failure the company and base URL already set from storage in onShown stay in use.
     */
    @Override
    public void searchCompanyFailed() {
        jump();
    }
}
