package com.syvotro.android.boot;

import com.syvotro.android.boot.interactor.token_invalid.TokenInvalidPresenter;
import com.syvotro.android.boot.interactor.token_invalid.UserTokenInvalidInputPort;
import com.syvotro.android.boot.interactor.token_invalid.UserTokenInvalidUseCase;
import com.syvotro.android.boot.medium_manager.SaveMediumInfo;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderInfoInputPort;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderListNotifyDataSetChangedInputPort;
import com.syvotro.android.boot.reserve_pay.dto.FoodInTypesDto;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopCarDataInputPort;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopCarInputPort;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopHomeInputPort;
import com.syvotro.android.boot.reserve_shop.batch.sp.ISaveBatchShopCarList;
import com.syvotro.android.boot.reserve_shop.interactor.IShopCarDataInputPort;
import com.syvotro.android.boot.reserve_shop.interactor.IShopCarInputPort;
import com.syvotro.android.boot.reserve_shop.interactor.IShopHomeInputPort;
import com.syvotro.android.boot.reserve_shop.sp.ISaveShopCarList;

import java.util.List;

/**
 * Global holders of ports and cart state shared between screens. Apart from the token-invalid
 * port, each field is null until some screen sets it, and readers depend on that order. The fields are
 * plain statics with no locking.
 */
public class AppContext {
    //app主界面接口
    public static IShopHomeInputPort shopHomeInputPort;
    //商品界面接口
    public static IShopCarDataInputPort shopCarDataInputPort;
    /**
     * Current reserve cart items. This is one shared mutable list, and every screen that reads it
     * sees the other screens' changes.
     */
    public static List<FoodInTypesDto.ZysFoodVoListBean> shopCarEntity;
    //待支付订单
    public static IOrderInfoInputPort orderInfo;
    // 订单列表接口
    public static IOrderListNotifyDataSetChangedInputPort orderListInputPort;
    //保存预定商品列表到sp
    public static ISaveShopCarList shopCarListWithSP;
    //商品加减接口
    public static IShopCarInputPort shopCarInputPort;
    //线上订餐批次主界面接口
    public static IBatchShopHomeInputPort batchShopHomeInputPort;
    // 批次加减的接口
    public static IBatchShopCarInputPort batchShopCarInputPort;
    // 批次的添加购物车后重新计算接口
    public static IBatchShopCarDataInputPort batchShopCarDataInputPort;
    /**
     * Saves the batch cart to sp, kept apart from shopCarListWithSP for the plain reserve cart.
     */
    public static ISaveBatchShopCarList batchShopCarListWithSP;
    //储存物质信息
    public static SaveMediumInfo mediumInfo;
    //UserToken 失效接口
    public static  UserTokenInvalidInputPort userTokenInvalidInputPort = new UserTokenInvalidUseCase();

    static {
        userTokenInvalidInputPort.addOutputPort(new TokenInvalidPresenter());
    }
}
