/*
 * Runs the cart bar of a batch booking shop. It keeps one cart entry per booking date and dinner
 * type, saves the list as JSON under the "batch_shop_car" preference key, and shows the entry
 * count, total amount and order button state. onCreateView registers this piece with
 * AppContext.batchShopCarInputPort and registers an anonymous data listener with
 * batchShopCarDataInputPort. onDestroy removes both. The order button reads the saved list and
 * sends the distinct food and set ids to CheckFoodEnableRecordsUseCase. Its callbacks then either
 * open BatchSubmitOrderPager or zero out the invalid lines and push those entries back through the
 * AppContext ports.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopCarCheckView;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopCarDataOutputPort;
import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.gateway.HttpCheckFoodEnableRecordGateway;
import com.syvotro.android.boot.reserve_shop.interactor.CheckFoodEnableOutputPort;
import com.syvotro.android.boot.reserve_shop.interactor.CheckFoodEnableRecordsUseCase;
import com.syvotro.android.boot.reserve_shop.ui.FoodDetailPiece;
import com.syvotro.android.boot.reserve_shop.ui.PackageSelectPager;
import com.syvotro.android.boot.reserve_shop.ui.ShopCarFoodListInfoPiece;
import com.syvotro.android.boot.utils.SPUtils;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.TransparentGuiBackgroundProvider;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the cart view driven by batchShopCarInputPort and as the output port of the food
 * availability check.
 */
public class BatchShopCarPiece extends GuiPiece implements IBatchShopCarCheckView, CheckFoodEnableOutputPort {
    private ImageView mIvShopIcon;
    private TextView mTvFoodsCount;
    private TextView mTvOrderCount;
    private TextView mTvAmount;
    private Button mBtnOrder;
    private LoadingDialog loadingDialog;
    private ConstraintLayout mClTip;
    private CheckFoodEnableRecordsUseCase mUseCase;
    private String mShopIcon;
    private String mShopName;
    private String mShopId;
    private boolean isTeam;
    /**
     * One entry per bookingDate and dinnerTypeId pair, and only entries that still have lines. It
     * holds copies made in dealShopCarInfo, so callers' entities are never stored directly.
     */
    private List<ShopCarDataEntity> shopCarList = new ArrayList<>();
    /**
     * Kept in a field so that onDestroy can unregister the same instance it registered.
     */
    private IBatchShopCarDataOutputPort outputPort;
    private View rootView;

    public BatchShopCarPiece(String shop_icon,String shopName,String shopId,boolean isTeam) {
        this.mShopIcon = shop_icon;
        this.mShopName = shopName;
        this.mShopId = shopId;
        this.isTeam = isTeam;
        // Adds the only sub box this class creates, with a transparent background. Methods below
        // reach index 0 of getSubBoxes() to add and remove the list and detail pieces.
        addSubBox("batch_shop_car_info", new GuiSubBoxDelegate(R.id.fl_batch_shop_car_info) {
            @Override
            public void onBoxCreated(Box<GuiPiece> box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new TransparentGuiBackgroundProvider());
            }
        });
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Built before initView because the order button's click handler calls mUseCase. Results
        // come back to this piece through the CheckFoodEnableOutputPort methods.
        mUseCase = new CheckFoodEnableRecordsUseCase(new HttpCheckFoodEnableRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),this);
        initView(view);
        // Registering here pairs with removeOutput in onDestroy. Without the removal, a destroyed
        // piece would keep receiving cart commands.
        AppContext.batchShopCarInputPort.addOutput(this);
        outputPort = new IBatchShopCarDataOutputPort() {
            @Override
            public void changeBatchShopCarData(ShopCarDataEntity entity) {
                // Totals only the entity passed in. Each line adds floor(foodPrice * num) / 100,
                // and a package line counts as num 1. For example, price 1250 with num 2 gives
                // 25.0, and price 333 with num 0.5 gives floor(166.5) / 100 = 1.66. A null entity
                // leaves the amount at 0.
                double amount = 0;
                if(entity != null){
                    for (ZysFoodVoListEntity listEntity : entity.dataList) {
                        double num = listEntity.isPackageEnable() ? 1 : listEntity.getNum();
                        amount = amount + Math.floor(listEntity.foodPrice * num) / 100;
                    }
                }
                // The order amount is published even when the dinner is being changed, before the
                // early return below.
                AppContext.batchShopCarDataInputPort.updateOrderAmount(formatDouble(amount));
                // While a dinner change is in progress, only the amount goes out and the cart list
                // is left untouched.
                if(AppContext.batchShopCarDataInputPort.getIsChangeDinner()){
                    return;
                }
                boolean hasAdded = false;
                for (ShopCarDataEntity shopCarDataEntity : shopCarList) {
                    if(entity.bookingDate.equals(shopCarDataEntity.bookingDate) && entity.dinnerTypeId == shopCarDataEntity.dinnerTypeId){
                        hasAdded = true;
                        dealShopCarInfo(entity);
                        break;
                    }
                }
                if(!hasAdded){
                    dealShopCarInfo(entity);
                }
                // Runs after the cart update so the home screen's booking choice state reflects
                // the new list.
                AppContext.batchShopHomeInputPort.refreshBookingChooseStatus();
            }
        };
        AppContext.batchShopCarDataInputPort.addShopCarOutputPort(outputPort);
    }

    @Override
    public boolean back() {
        return false;
    }

    private void initView(View view){
        rootView = view.findViewById(R.id.shop_car_root_view);
        loadingDialog = new LoadingDialog();
        mIvShopIcon = (ImageView) view.findViewById(R.id.iv_shop_car_shop);
        // Stays disabled until dealShopCarInfo finds at least one entry. The click handler checks
        // isEnabled again before opening the list.
        mIvShopIcon.setEnabled(false);
        mIvShopIcon.setOnClickListener(v -> {
            if(mIvShopIcon.isEnabled()){
                AppContext.batchShopCarInputPort.showBatchShopCarListView();
            }
        });
        mBtnOrder = (Button) view.findViewById(R.id.btn_shop_car_sure_order);
        mBtnOrder.setEnabled(false);
        mBtnOrder.setOnClickListener(v -> {
            // A payment medium status of "unknown" or "close" stops the order with a toast. Any
            // other status goes on to the availability check.
            if(AppContext.mediumInfo.getMediumStatus().equals("unknown")){
                ToastUtil.showToast(getContext(),"支付介质获取失败，请重新登录");
                return;
            }else if (AppContext.mediumInfo.getMediumStatus().equals("close")){
                ToastUtil.showToast(getContext(),"商户未开启移动支付");
                return;
            }
            StringBuilder foodIds = new StringBuilder();
            StringBuilder setIds = new StringBuilder();
            Set<String> foodIdsSet = new HashSet<>();
            Set<String> setIdsSet = new HashSet<>();
            // Builds the ids from the saved JSON, not from shopCarList, so it sees what
            // dealShopCarInfo last persisted.
            List<ShopCarDataEntity> spList=new Gson().fromJson((String) SPUtils.get(getContext(), "batch_shop_car", ""),
                    new TypeToken<List<ShopCarDataEntity>>() {
                    }.getType());
            for (ShopCarDataEntity dataEntity:spList){
                for (ZysFoodVoListEntity entity:dataEntity.dataList){
                    // foodType 2 marks a set, and every other type counts as a single food. The
                    // HashSets drop ids that appear in several entries, so ids go out in set
                    // iteration order rather than cart order.
                    if(entity.foodType==2){
                        setIdsSet.add(entity.foodId+"");
                    }else{
                        foodIdsSet.add(entity.foodId+"");
                    }
                }
            }
            for (String setId :setIdsSet){
                setIds.append(setId+",");
            }
            for (String foodId:foodIdsSet){
                foodIds.append(foodId+",");
            }
            // Strips the trailing comma, so {"12","7"} becomes "12,7," and then "12,7". An empty
            // builder stays empty.
            if(foodIds.toString().length()>0) foodIds.deleteCharAt(foodIds.toString().length()-1);
            if(setIds.toString().length()>0) setIds.deleteCharAt(setIds.toString().length()-1);
            mUseCase.checkFoodEnable(foodIds.toString(),setIds.toString(),mShopId);
        });
        mClTip = (ConstraintLayout) view.findViewById(R.id.cl_batch_shop_car_tip);
        mTvFoodsCount = (TextView) view.findViewById(R.id.tv_shop_car_foods_count);
        mTvFoodsCount.setText("");
        // The count badge stays hidden until the cart has an entry.
        mTvFoodsCount.setVisibility(View.GONE);
        mTvOrderCount = (TextView) view.findViewById(R.id.tv_batch_shop_car_count);
        mTvAmount = (TextView) view.findViewById(R.id.tv_shop_car_amount);
    }

    /**
     * Replaces, removes or adds the entry for this date and meal, then recomputes every total,
     * persists the list and refreshes the bar. Lines of count 0 leave the entry, and an entry left
     * without lines removes a matching entry and never adds a new one. Copies are stored, so later
     * edits to the caller's entity do not reach the list.
     */
    private void dealShopCarInfo(ShopCarDataEntity entity){
        // The incoming entity is copied first, so removing its zero-count lines below cannot
        // change the caller's object.
        entity = entity.copyEntity();
        // Walks backwards so that removing index i does not shift the lines still to be checked.
        for (int i = entity.dataList.size() - 1; i >= 0; i--) {
            if (entity.dataList.get(i).getNum() == 0) {
                entity.dataList.remove(i);
            }
        }
        boolean hasAdded = false;
        for (int i = shopCarList.size() - 1; i >= 0; i--) {
            ShopCarDataEntity shopCarDataEntity = shopCarList.get(i);
            if(entity.bookingDate.equals(shopCarDataEntity.bookingDate) && entity.dinnerTypeId == shopCarDataEntity.dinnerTypeId){
                hasAdded = true;
                if(entity.dataList.size()>0){
                    shopCarList.set(i,entity.copyEntity());
                }else{
                    shopCarList.remove(i);
                }
                break;
            }
        }
        if(!hasAdded && entity.dataList.size() > 0){
            shopCarList.add(entity.copyEntity());
        }
        double amount = 0;
        for (ShopCarDataEntity shopCarDataEntity : shopCarList) {
            double entity_amount = 0;
            for (ZysFoodVoListEntity listEntity : shopCarDataEntity.dataList) {
                double num = listEntity.isPackageEnable() ? 1 : listEntity.getNum();
                entity_amount = entity_amount + Math.floor(listEntity.foodPrice * num) / 100;
                amount = amount + Math.floor(listEntity.foodPrice * num) / 100;
            }
            shopCarDataEntity.order_amount = entity_amount;
        }
        String batchShopList = new Gson().toJson(shopCarList,
                new TypeToken<List<ShopCarDataEntity>>() {}.getType());
        // This saved copy is what the order button and checkFoodEnableSuccess read back, so it
        // must be written before either runs.
        SPUtils.put(getContext(), "batch_shop_car", batchShopList);

        mIvShopIcon.setEnabled(shopCarList.size() > 0);
        mTvFoodsCount.setVisibility(shopCarList.size() > 0 ? View.VISIBLE : View.GONE);
        // Caps the badge text at "99+": 120 entries show "99+", while 7 shows "7".
        mTvFoodsCount.setText(shopCarList.size()>99?"99+":String.format("%s", shopCarList.size()));
        mTvOrderCount.setText(String.format("共 %s 单",shopCarList.size()));
        // The default NumberFormat drops trailing zeros and groups by locale, so 33.0 shows as
        // "33".
        mTvAmount.setText(NumberFormat.getInstance().format(amount));
        mBtnOrder.setEnabled(shopCarList.size() > 0);
        mClTip.setVisibility(shopCarList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int layout() {
        return R.layout.view_batch_shop_car;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void showBatchShopCarListView() {
        // Toggles the list. If a BatchShopCarFoodListInfoPiece is present, it is removed and
        // nothing is added; otherwise a new one is added. Any FoodDetailPiece is removed in both
        // cases.
        boolean isShow = true;
        for (GuiPiece guiPiece : getSubBoxes().get(0).getPieces()) {
            if (guiPiece instanceof FoodDetailPiece) {
                getSubBoxes().get(0).remove(guiPiece);
            }
            if(guiPiece instanceof BatchShopCarFoodListInfoPiece){
                getSubBoxes().get(0).remove(guiPiece);
                isShow = false;
            }
        }
        if(isShow){
            getSubBoxes().get(0).add(new BatchShopCarFoodListInfoPiece());
        }
    }

    @Override
    public void showBatchFoodDetailView(ZysFoodVoListEntity entity) {
        // Counts cart lines with the same foodId. For example, with foodAvailableNum 2 and two
        // such lines already in the cart, the package dialog is skipped and the detail piece opens
        // instead.
        int packageNum = 0;
        for (ZysFoodVoListEntity purchaseCarEntity : AppContext.batchShopCarDataInputPort.getShopCarList()) {
            if(entity.foodId == purchaseCarEntity.foodId){
               packageNum++;
            }
        }
        if(entity.isPackageEnable() && entity.canBooking && packageNum < entity.foodAvailableNum){
            // On OK, a copy with its first spec num set to 1 is added, and then the food lists on
            // the cart and home screens are refreshed. A result other than OK changes nothing.
            Boxes.getInstance().getBox(0).add(new PackageSelectPager(entity, false), (result, piece) -> {
                if (result == Result.OK) {
                    ZysFoodVoListEntity copyEntity = entity.copyEntity();
                    copyEntity.specList.get(0).num = 1;
                    AppContext.batchShopCarDataInputPort.addFood(copyEntity);
                    AppContext.batchShopCarDataInputPort.updateFoodList();
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                }
            });
        }else{
            // Removes ShopCarFoodListInfoPiece instances, not the batch list piece, before adding
            // the detail piece.
            for (GuiPiece guiPiece : getSubBoxes().get(0).getPieces()) {
                if(guiPiece instanceof ShopCarFoodListInfoPiece){
                    getSubBoxes().get(0).remove(guiPiece);
                }
            }
            getSubBoxes().get(0).add(new FoodDetailPiece(entity,mIvShopIcon,true,true));
        }
    }

    @Override
    public void updateBatchBtnStatus(boolean canBooking, String msg) {
        // A true canBooking leaves both controls as they are. A false one makes them follow only
        // whether the cart has entries.
        if(!canBooking){
            mIvShopIcon.setEnabled(shopCarList != null && shopCarList.size() > 0);
            mBtnOrder.setEnabled(shopCarList != null && shopCarList.size() > 0);
        }
    }

    @Override
    public void clearBatchShopCarList() {
        for (GuiPiece guiPiece : getSubBoxes().get(0).getPieces()) {
            if(guiPiece instanceof BatchShopCarFoodListInfoPiece){
                getSubBoxes().get(0).remove(guiPiece);
            }
        }
        // Clears the memory list here and the saved copy below, so the order button cannot read
        // stale entries afterwards.
        shopCarList.clear();
        mIvShopIcon.setEnabled(false);
        mBtnOrder.setEnabled(false);
        mClTip.setVisibility(View.VISIBLE);
        // The badge becomes INVISIBLE here, while dealShopCarInfo uses GONE for an empty cart.
        mTvFoodsCount.setVisibility(View.INVISIBLE);
        mTvAmount.setText("0");
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopHomeInputPort.resetBookingChooseStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.batchShopCarInputPort.removeOutput(this);
        // Unregisters both listeners added in onCreateView, using the stored outputPort instance.
        AppContext.batchShopCarDataInputPort.removeShopCarOutputPort(outputPort);
    }

    @Override
    public void startRequest() {
        // The loading dialog added here is removed again in both checkFoodEnableSuccess and
        // checkFoodEnableFailed.
        Boxes.getInstance().getBox(0).add(loadingDialog);
        for (GuiPiece guiPiece : getSubBoxes().get(0).getPieces()) {
            if(guiPiece instanceof BatchShopCarFoodListInfoPiece){
                getSubBoxes().get(0).remove(guiPiece);
            }
        }
    }

    @Override
    public void checkFoodEnableSuccess(CheckFoodEnableResponse result) {
        // A null result is treated like a fully valid cart and opens the submit pager.
        if(result != null){
            // Only when both id lists are null does the order go ahead. Any non-null list, even an
            // empty one, takes the refresh path and shows the toast without opening the pager.
            if(result.invalidSetIds==null && result.invalidFoodIds==null){
                Boxes.getInstance().getBox(0).add(new BatchSubmitOrderPager(mShopIcon,mShopName,isTeam));
            } else{
                //更新购物车
                List<ShopCarDataEntity> spList=new Gson().fromJson((String) SPUtils.get(getContext(), "batch_shop_car", ""),
                        new TypeToken<List<ShopCarDataEntity>>() {
                        }.getType());
                if(result.invalidSetIds != null && result.invalidSetIds.size()>0){
                    //更新 套餐
                    for (String setIds:result.invalidSetIds){
                        for (ShopCarDataEntity dataEntity:spList){
                            boolean needUodate=false;
                            for (ZysFoodVoListEntity entity:dataEntity.dataList){
                                // A set matches only on a line that has a non-empty items list and
                                // whose foodId string equals the invalid id. Single foods below
                                // match on foodId alone.
                                if(entity.items!=null && entity.items.size()>0 && setIds.equals(String.valueOf(entity.foodId))){
                                    //1.减少购物车内套餐数量
                                    //2.刷新菜品列表
                                    entity.specList.get(0).num=0;
                                    needUodate=true;
                                }
                            }
                            if(needUodate){
                                AppContext.batchShopHomeInputPort.notifyDataChange(dataEntity);
                                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(dataEntity);
                                AppContext.batchShopHomeInputPort.notifyDataChange(dataEntity);
                            }
                        }
                    }
                }
                if(result.invalidFoodIds != null && result.invalidFoodIds.size()>0){
                    //更新 单菜品
                    for (String foodIds:result.invalidFoodIds){
                        for (ShopCarDataEntity dataEntity:spList){
                            boolean needUpdate=false;
                            for (ZysFoodVoListEntity entity:dataEntity.dataList){
                                if(foodIds.equals(String.valueOf(entity.foodId))){
                                    //1.减少购物车内菜品数量
                                    //2.刷新菜品列表
                                    entity.specList.get(0).num=0;
                                    needUpdate=true;
                                }
                            }
                            if(needUpdate){
                                AppContext.batchShopHomeInputPort.notifyDataChange(dataEntity);
                                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(dataEntity);
                                AppContext.batchShopHomeInputPort.notifyDataChange(dataEntity);
                            }
                        }
                    }
                }
                ToastUtil.showToast(getContext(), "菜肴库发生变化，请重新选择");
            }
        } else {
            Boxes.getInstance().getBox(0).add(new BatchSubmitOrderPager(mShopIcon,mShopName,isTeam));
        }
        // Runs on every success path, so the dialog closes whether or not the pager opened.
        Boxes.getInstance().getBox(0).remove(loadingDialog);
    }

    @Override
    public void checkFoodEnableFailed(String result) {
        ToastUtil.showToast(getContext(), result);
        Boxes.getInstance().getBox(0).remove(loadingDialog);
    }

    /**
     * 将 d*100 四舍五入到两位小数后再除以 100
     */
    private double formatDouble(double d) {
        // Rounds d to four decimal places, because the scale of 2 applies to d * 100. For example,
        // 0.30000000000000004 becomes about 30.000000000000004, then 30.00, then 0.3.
        BigDecimal bg = new BigDecimal(d * 100);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()/100;
    }

    public void hide(){
        // Hides only the root view. The piece stays registered and keeps updating its fields.
        rootView.setVisibility(View.GONE);
    }

    public void show(){
        rootView.setVisibility(View.VISIBLE);
    }
}
