/*
 * Shows the shop cart bar: the item count, the total price and the order button, and it hosts the
 * cart list and food detail panels in the "shop_car_info" sub box. The piece registers with
 * AppContext.shopCarDataInputPort, whose updates recompute the totals and set the button state.
 * Pressing the order button sends the cart's food and set ids to CheckFoodEnableRecordsUseCase.
 * That use case reports back through startRequest and then either checkFoodEnableSuccess or
 * checkFoodEnableFailed. Scene "2" (订餐模式) takes its price from the entity's dinnerMomey instead of
 * summing cart lines, and it hides the cart icon.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.SubmitOrderPager;
import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.gateway.HttpCheckFoodEnableRecordGateway;
import com.syvotro.android.boot.reserve_shop.interactor.CheckFoodEnableOutputPort;
import com.syvotro.android.boot.reserve_shop.interactor.CheckFoodEnableRecordsUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.IShopCarCheckView;
import com.syvotro.android.boot.reserve_shop.interactor.IShopCarDataOutputPort;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.DefaultGuiBackgroundProvider;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class ShopCarPiece extends GuiPiece implements IShopCarCheckView, CheckFoodEnableOutputPort {

    /**
     * Kept in a field so onDestroy can unregister the same lambda instance that onCreateView
     * registered.
     */
    private IShopCarDataOutputPort outputPort;
    private ImageView mIvShopIcon;
    private Button mBtnSure;
    private TextView mTvFoodsCount;
    private TextView carText1;
    private TextView carText2;
    private TextView mTvAmount;
    private ConstraintLayout mClAmount;
    /**
     * One dialog instance is reused for every check; startRequest adds it to box 0, and both check
     * callbacks remove it.
     */
    private LoadingDialog loadingDialog;// 加载中提示
    private CheckFoodEnableRecordsUseCase mUseCase;
    private ShopDataEntity shopDataEntity;
    private View rootView;

    public ShopCarPiece(ShopDataEntity shopDataEntity) {
        this.shopDataEntity = shopDataEntity;
        // Every cart list and food detail panel is added to this sub box, which later code reaches
        // as getSubBoxes().get(0).
        addSubBox("shop_car_info", new GuiSubBoxDelegate(R.id.fl_shop_car_info) {
            @Override
            public void onBoxCreated(Box<GuiPiece> box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    /**
     * Invokes when the view of this piece created.
     *
     * @param parent the parent of the view
     * @param context the context of this piece stay in
     */
    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The gateway call runs on the network executor and the results come back on the UI
        // executor to this piece, which acts as the use case's output port.
        mUseCase = new CheckFoodEnableRecordsUseCase(
                new HttpCheckFoodEnableRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        initView(view);
        AppContext.shopCarInputPort.addOutput(this);
        // Runs each time the cart data changes and recomputes what the bar shows. In scene "2"
        // dinnerMomey is in cents, so 1250 shows as "价格 12.5 元" and the button is enabled whatever
        // the cart holds.
        outputPort = entity -> {

            if ("2".equals(shopDataEntity.shopScene)) {//订餐模式
                double dinnerAmount = entity.dinnerMomey / 100.0;
                AppContext.shopCarDataInputPort.updateOrderAmount(formatDouble(dinnerAmount));
                mTvAmount.setText("价格 " + NumberFormat.getInstance().format(dinnerAmount) + " 元");
                mClAmount.setVisibility(View.VISIBLE);

                mIvShopIcon.setEnabled(true);
                mBtnSure.setEnabled(true);
                mBtnSure.setText("去下单");
                mClAmount.setVisibility(View.VISIBLE);
                carText1.setVisibility(View.INVISIBLE);
                carText2.setVisibility(View.GONE);
            } else {

                // A null entity leaves both sums at zero, so the bar falls into the empty-cart
                // state below.
                double sumCount = 0; // 商品总数量
                double sumPrice = 0; // 商品总价
                if (entity != null) {
                    List<ZysFoodVoListEntity> list = entity.dataList;
                    for (ZysFoodVoListEntity entity1 : list) {
                        double sumNum = 0; // 商品数量
                        // A kitchen package line counts as one item whatever its num is. Other
                        // lines add their num, so a food priced 350 with num 3 adds 3 items and
                        // floor(1050)/100 = 10.5 to the total.
                        if (entity1.isPackageEnable()) {//厨房套餐数量以1记
                            sumNum = 1;
                        } else {
                            sumNum = entity1.getNum();
                        }
                        sumCount = sumCount + sumNum;
                        sumPrice = sumPrice + Math.floor(entity1.foodPrice * sumNum) / 100;
                    }
                }

                AppContext.shopCarDataInputPort.updateOrderAmount(formatDouble(sumPrice));//更新页面主数据

                if (sumCount > 0) {
                    mIvShopIcon.setEnabled(true);
                    mBtnSure.setEnabled(true);
                    mBtnSure.setText("去下单");
                    mTvFoodsCount.setVisibility(View.VISIBLE);
                    // Counts above 99 show "99+". Smaller counts are formatted with the default
                    // locale's NumberFormat.
                    mTvFoodsCount.setText(String.valueOf(sumCount > 99 ? "99+" : NumberFormat.getInstance().format(sumCount)));
                    mTvAmount.setText(NumberFormat.getInstance().format(sumPrice));
                    mClAmount.setVisibility(View.VISIBLE);
                } else {
                    mIvShopIcon.setEnabled(false);
                    mBtnSure.setEnabled(false);
                    mBtnSure.setText("购物车是空的");
                    mTvFoodsCount.setVisibility(View.INVISIBLE);
                    mTvAmount.setText("0");
                    mClAmount.setVisibility(View.GONE);
                }
            }

        };
        // Registered only after the views are bound, because the callback writes to mTvAmount,
        // mBtnSure and the other view fields.
        AppContext.shopCarDataInputPort.addShopCarOutputPort(outputPort);
    }


    /**
     * Invokes when the back button pressed.
     *
     * @return whether the Piece handle this event
     */
    @Override
    public boolean back() {
        // Returns false so the back press is not consumed here.
        return false;
    }

    /**
     * 初始化组件
     *
     * @param view 组件的界面view
     */
    private void initView(View view) {
        rootView=view.findViewById(R.id.shop_car_root_view);
        loadingDialog = new LoadingDialog();
        // These two labels are looked up through the piece's own findViewById rather than through
        // the view that was passed in.
        carText1 = (TextView) findViewById(R.id.label_shop_car_txt_1);
        carText2 = (TextView) findViewById(R.id.label_shop_car_txt_2);
        mIvShopIcon = (ImageView) view.findViewById(R.id.iv_shop_car_shop);
        if ("2".equals(shopDataEntity.shopScene)) {
            mIvShopIcon.setVisibility(View.GONE);
        }
        // Each tap toggles the cart list panel through the shared input port, which calls
        // showShopCarListView on registered outputs.
        mIvShopIcon.setOnClickListener(view1 -> AppContext.shopCarInputPort.showShopCarListView());
        mBtnSure = (Button) view.findViewById(R.id.btn_shop_car_sure);
        // Starts disabled until the data callback finds items, or until scene "2" enables it.
        mBtnSure.setEnabled(false);
        mBtnSure.setOnClickListener(v -> {
            // The order check is blocked when the payment medium status is "unknown" (fetch
            // failed) or "close" (merchant has no mobile payment).
            if (AppContext.mediumInfo.getMediumStatus().equals("unknown")) {
                ToastUtil.showToast(getContext(), "支付介质获取失败，请重新登录");
                return;
            } else if (AppContext.mediumInfo.getMediumStatus().equals("close")) {
                ToastUtil.showToast(getContext(), "商户未开启移动支付");
                return;
            }
            AppContext.shopHomeInputPort.foodListNotifyDataChange();
            // Set entries (foodType 2) and plain foods are joined into separate comma lists. For
            // example, foods 11 and 12 plus set 30 give "11,12" and "30" once the trailing comma
            // is removed. A category with no entries stays as an empty string.
            StringBuilder foodIds = new StringBuilder();
            StringBuilder setIds = new StringBuilder();
            for (ZysFoodVoListEntity entity : AppContext.shopCarDataInputPort.getShopCarList()) {
                if (entity.foodType == 2) {
                    setIds.append(entity.foodId).append(",");
                } else {
                    foodIds.append(entity.foodId).append(",");
                }
            }
            if (foodIds.toString().length() > 0) {
                foodIds.deleteCharAt(foodIds.toString().length() - 1);
            }
            if (setIds.toString().length() > 0) {
                setIds.deleteCharAt(setIds.toString().length() - 1);
            }
            mUseCase.checkFoodEnable(foodIds.toString(), setIds.toString(), String.valueOf(shopDataEntity.shopId));
        });
        mTvFoodsCount = (TextView) view.findViewById(R.id.tv_shop_car_foods_count);
        mTvFoodsCount.setText("");
        mTvFoodsCount.setVisibility(View.GONE);
        mClAmount= (ConstraintLayout) view.findViewById(R.id.cl_shop_car_amount);
        mClAmount.setVisibility(View.INVISIBLE);
        mTvAmount = (TextView) view.findViewById(R.id.tv_shop_car_amount);
    }

    /**
     * Return the layout id of this view.
     *
     * @return the layout id
     */
    @Override
    public int layout() {
        return R.layout.view_shop_car;
    }

    /**
     * Must return true if every piece in the box must be mutually exclusive.
     *
     * @return is the piece mutually exclusive
     */
    @Override
    public boolean isExclusive() {
        return true;
    }

    /**
     * 显示购物车列表
     */
    @Override
    public void showShopCarListView() {
        // Works as a toggle. Any open detail panel is removed, and an existing cart list is
        // removed too. A new list is added only when none was open.
        boolean isShow = true;
        for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
            if (piece instanceof FoodDetailPiece) {
                getSubBoxes().get(0).remove(piece);
            }
            if (piece instanceof ShopCarFoodListInfoPiece) {
                getSubBoxes().get(0).remove(piece);
                isShow = false;
            }
        }
        if (isShow) {
            getSubBoxes().get(0).add(new ShopCarFoodListInfoPiece());
        }
    }

    /**
     * 商品详情界面
     *
     * @param entity 菜肴
     */
    @Override
    public void showFoodDetailView(ZysFoodVoListEntity entity) {
        // Counts cart entries with the same foodId, not their quantities. Each package added below
        // is a separate copied entry, so this is the number of packages already chosen.
        int foodNum = 0;
        for (ZysFoodVoListEntity purchaseCarEntity : AppContext.shopCarDataInputPort.getShopCarList()) {
            if (entity.foodId == purchaseCarEntity.foodId) {
                ++foodNum;
            }
        }
        // Package foods that can still be booked open the package selection pager on top-level box
        // 0 instead of the inline detail panel.
        if (entity.isPackageEnable() && entity.canBooking && foodNum < entity.foodAvailableNum) {//支持厨房套餐，并且当前可预定并且未超过规定可预定份数,显示弹窗
            PackageSelectPager packageSelectPager = new PackageSelectPager(entity, false);
            Boxes.getInstance().getBox(0).add(packageSelectPager, (result, piece) -> {
                if (result == Result.OK) {
                    // Copied so each chosen package is its own cart entry. The first spec's num is
                    // set to 1, to match the one-item count used in the totals.
                    ZysFoodVoListEntity copyEntity = entity.copyEntity();
                    copyEntity.specList.get(0).num = 1;
                    AppContext.shopCarDataInputPort.addFood(copyEntity);
                    AppContext.shopCarDataInputPort.updateFoodList();
                    AppContext.shopHomeInputPort.foodListNotifyDataChange();
                }
            });
        } else {
            // The cart list is closed first so that the detail panel is the one shown in the sub
            // box.
            for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
                if (piece instanceof ShopCarFoodListInfoPiece) {
                    getSubBoxes().get(0).remove(piece);
                }
            }
            getSubBoxes().get(0).add(new FoodDetailPiece(entity, mIvShopIcon, true, false));
        }
    }

    @Override
    public void updateBtnStatus(boolean canBooking, String msg) {
        // In scene "2" the empty-cart message is ignored, so the button keeps the "去下单" text set
        // by the data callback.
        if ("2".equals(shopDataEntity.shopScene) && msg.equals("购物车是空的")) {//订餐模式并且未添加购物车
            return;
        }
        mBtnSure.setText(msg);
        // When booking is not allowed, the amount is zeroed and hidden and the button and icon are
        // disabled. When it is allowed, only the text changes.
        if (!canBooking) {
            mTvAmount.setText("0");
            mClAmount.setVisibility(View.GONE);
            mBtnSure.setEnabled(false);
            mIvShopIcon.setEnabled(false);
        }
    }

    @Override
    public void closeShopCarList() {
        for (GuiPiece piece : getSubBoxes().get(0).getPieces()) {
            if (piece instanceof ShopCarFoodListInfoPiece) {
                getSubBoxes().get(0).remove(piece);
            }
        }
    }

    /**
     * Unregisters from the shop car input ports and refreshes the food list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.shopCarInputPort.removeOutput(this);
        AppContext.shopCarDataInputPort.removeShopCarOutputPort(outputPort);
        // Refreshes the home food list after unregistering, so that list redraws once this bar is
        // gone.
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
    }

    /**
     * 开始订单校验
     */
    @Override
    public void startRequest() {
        // Shows the loading dialog on the top-level box and closes the cart list while the check
        // runs.
        Boxes.getInstance().getBox(0).add(loadingDialog);
        closeShopCarList();
    }

    /**
     * 订单校验成功
     */
    @Override
    public void checkFoodEnableSuccess(CheckFoodEnableResponse result) {
        if (result != null) {
            // Either invalid list being non-null takes this branch, even when both are empty.
            // Matching cart entries get their first spec's num set to 0, the cart and home lists
            // are refreshed, and the user is asked to choose again instead of moving on to submit.
            if (result.invalidSetIds != null || result.invalidFoodIds != null) {
                if (result.invalidSetIds != null && result.invalidSetIds.size() > 0) {
                    for (String setIds : result.invalidSetIds) {
                        for (ZysFoodVoListEntity entity : AppContext.shopCarDataInputPort.getShopCarList()) {
                            // Invalid set ids only match entries that have a non-empty items list.
                            // Invalid food ids below match any entry with that foodId.
                            if (entity.items != null && entity.items.size() > 0) {
                                if (setIds.equals(String.valueOf(entity.foodId))) {
                                    entity.specList.get(0).num = 0;
                                }
                            }
                        }
                    }
                }

                if (result.invalidFoodIds != null && result.invalidFoodIds.size() > 0) {
                    for (String foodIds : result.invalidFoodIds) {
                        for (ZysFoodVoListEntity entity : AppContext.shopCarDataInputPort.getShopCarList()) {
                            if (foodIds.equals(String.valueOf(entity.foodId))) {
                                entity.specList.get(0).num = 0;
                            }
                        }
                    }
                }

                AppContext.shopCarDataInputPort.updateFoodList();
                AppContext.shopHomeInputPort.foodListNotifyDataChange();

                ToastUtil.showToast(getContext(), "菜肴库发生变化，请重新选择");

            } else {
                // No invalid ids, or no response body, means the cart passed, so the submit order
                // pager opens.
                Boxes.getInstance().getBox(0).add(new SubmitOrderPager(shopDataEntity));
            }
        } else {
            Boxes.getInstance().getBox(0).add(new SubmitOrderPager(shopDataEntity));
        }

        // Runs on every success path, so the dialog added by startRequest is always dismissed.
        Boxes.getInstance().getBox(0).remove(loadingDialog);
    }

    /**
     * 订单校验失败
     */
    @Override
    public void checkFoodEnableFailed(String result) {
        // Shows the failure message as a toast and leaves the cart unchanged.
        ToastUtil.showToast(getContext(), result);
        Boxes.getInstance().getBox(0).remove(loadingDialog);
    }

    /**
     * double精确数据
     */
    private double formatDouble(double num) {
        // Scales by 100, rounds half-up to two decimals, then divides by 100, which leaves the
        // value rounded to four decimal places. For example, 0.123456 becomes 12.3456, then 12.35,
        // then 0.1235.
        BigDecimal bigDecimal = new BigDecimal(100 * num);
        double doubleNum = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return doubleNum / 100;
    }

    public void hide() {
        // Hides the whole bar by its root layout. show() reverses this. The registrations and
        // state are not changed.
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

}
