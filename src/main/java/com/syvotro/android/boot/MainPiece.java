/*
 * Hosts the main screen: three tabs (home, orders, mine) whose pieces are swapped into the single
 * sub box bound to frame_layout_main. onCreate builds the child-list and update-check use cases,
 * and onCreateView expects them to exist already, because the tab listener and the update check
 * call them. onCreateView also puts the stored token into the shared HttpTools headers and
 * registers this piece for user-deleted notices, which onDestroy removes. A child-list request
 * reaches this class from two paths: a user-started account switch and a user deletion. Results
 * come back through the IChildListView callbacks, and isChangeByUser decides whether they open a
 * picker on top or reset to the login screen.
 */
package com.syvotro.android.boot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.checkUpdate.UpdateUtils;
import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.syvotro.android.boot.checkUpdate.gateway.HTTPCheckUpdateGateway;
import com.syvotro.android.boot.checkUpdate.interactor.CheckUpdateOutputPort;
import com.syvotro.android.boot.checkUpdate.interactor.CheckUpdateUseCase;
import com.syvotro.android.boot.checkUpdate.ui.CheckUpdateDialog;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.interactor.ChildListUseCase;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.AddChildPlaceholderPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.child.ui.ChildListPresenter;
import com.syvotro.android.boot.child.ui.ChildListViewModel;
import com.syvotro.android.boot.child.ui.IChildListView;
import com.syvotro.android.boot.child_deleted.interactor.IUserDeletedOutputPort;
import com.syvotro.android.boot.home.ui.HomePiece;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.medium_manager.MediumManager;
import com.syvotro.android.boot.mine.ui.MinePiece;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderPager;
import com.syvotro.android.boot.setting.ui.SettingPiece;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.TransparentGuiBackgroundProvider;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

/**
 * Acts as the output for three use cases: user deletion through APPConfig, the child list through
 * ChildListPresenter, and the update check, which receives this directly.
 */
public class MainPiece extends BackBaseView implements  IUserDeletedOutputPort , IChildListView , CheckUpdateOutputPort {

    private RadioGroup mRadioGroup;
    private RadioButton mRbHome;
    private RadioButton mRbOrder;
    private RadioButton mRbMine;
    private HomePiece homePiece;
    private OrderPager orderPiece;
    private MinePiece minePiece;
    /**
     * Read by showChildList. When true, the returned list opens as a picker over the current
     * screen. When false, box 0 is cleared and rebuilt with the login screen.
     */
    private boolean isChangeByUser = false;
    /**
     * Holds the last tab that was actually applied. The listener uses it to ignore a repeated
     * check and to put the selection back when the order tab is refused.
     */
    private int mLastCheckedId = View.NO_ID;
    private ChildListUseCase childListUseCase;
    private CheckUpdateUseCase mUpdateUseCase;

    private LoadingDialog loadingDialog;

    public MainPiece() {
        // This is the only sub box this class adds, and every tab piece is placed into
        // getSubBoxes().get(0).
        this.addSubBox("main", new GuiSubBoxDelegate(R.id.frame_layout_main) {
            @Override
            public void onBoxCreated(Box<GuiPiece> box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new TransparentGuiBackgroundProvider());
            }
        });
    }

    /**
     * Reads the storage on every call and gives null while no child is bound, so each caller
     * checks before dereferencing.
     */
    public ChildInfo getChildInfo() {
        return ChildInfoStorage.getInstance(getContext()).getChildInfo();
    }


    @Override
    public int layout() {
        return R.layout.main_piece;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        childListUseCase = new ChildListUseCase(
                new HttpChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new ChildListPresenter(this)
        );
        mUpdateUseCase = new CheckUpdateUseCase(
                new HTTPCheckUpdateGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this
        );
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // 首页子菜单不需要回退
        showBack(false);
        // The header goes on the shared HttpTools instance, so every later request from any screen
        // sends this token.
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", UserInfoStorage.getInstance(getContext()).getAccount().jwtToken);
        // Makes sure APPConfig has been constructed, since its constructor assigns
        // userDeletedInputPort. Without this call the next line could dereference a null port.
        APPConfig.getInstance(getContext());
        APPConfig.userDeletedInputPort.addOutput(this);
        mRadioGroup = view.findViewById(R.id.rg_main);
        mRbHome = view.findViewById(R.id.rb_main_home);
        mRbOrder = view.findViewById(R.id.rb_main_order);
        mRbMine = view.findViewById(R.id.rb_main_mine);
        //重新定义首页的位置和大小
        setRadioButtonIcon(mRbHome, R.drawable.home_btn_icon_selector);
        setRadioButtonIcon(mRbOrder, R.drawable.order_btn_icon_selector);
        setRadioButtonIcon(mRbMine, R.drawable.mine_btn_icon_selector);
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Stops re-entry. For example, when the order tab is refused and
            // radioGroup.check(mLastCheckedId) fires the listener again with the old id, this
            // returns without adding a piece a second time.
            if (checkedId == mLastCheckedId) {
                return;
            }
            switch (checkedId) {
                case R.id.rb_main_home:
                    if (this.getChildInfo()==null){ setTitleName("未绑定用户"); } else { setTitleName(this.getChildInfo().supplierUserName);}
                    showTitleRightImg(true);
                    setTitleRightImg(R.mipmap.ic_change_acount);
                    // Each tab piece is created on its first selection and then reused on every
                    // later switch.
                    if (homePiece == null) {
                        homePiece = new HomePiece();
                    }
                    getSubBoxes().get(0).add(homePiece);
                    break;
                case R.id.rb_main_mine:
                    setTitleName("个人中心");
                    showTitleRightImg(true);
                    setTitleRightImg(R.mipmap.ic_setting);
                    if (minePiece == null) {
                        minePiece = new MinePiece();
                    }
                    getSubBoxes().get(0).add(minePiece);
                    break;
                case R.id.rb_main_order:
                    // 增加判断，没有子用户不许点击
                    if (ChildInfoStorage.getInstance(getContext()).getChildInfo() == null) {
                        // Restores the previous tab, opens the add-child screen on top and returns
                        // before the title or sub box content changes.
                        radioGroup.check(mLastCheckedId);
                        // The previous tab is put back first, so the bar never shows orders as
                        // selected while no child exists.
                        Boxes.getInstance().getBox(0).add(new AddChildPiece());
                        return;
                    }
                    setTitleName("订单");
                    showTitleRightImg(false);
                    if (orderPiece == null) {
                        orderPiece = new OrderPager();
                    }
                    getSubBoxes().get(0).add(orderPiece);
                    break;
            }
            // Recorded only after a tab has been applied. The refused order path returns earlier
            // and leaves the old id in place.
            mLastCheckedId = checkedId;
        });
        //默认选中首页
        mRbHome.setChecked(true);
        // The same icon does two jobs. On the home tab it switches the child account, and on the
        // mine tab it opens settings. The order tab hides it.
        mIvTitleRightImg.setOnClickListener(view -> {
            if (mRbHome.isChecked()) { // 切换用户
                if (ChildInfoStorage.getInstance(getContext()).getChildInfo() == null) {
                    Boxes.getInstance().getBox(0).add(new AddChildPiece());
                    return;
                }
                // Sets the flag before the request, so showChildList stacks a picker over the
                // current screen instead of resetting to login.
                isChangeByUser = true;
                childListUseCase.getChildList();
            } else { // 设置
                Boxes.getInstance().getBox(0).add(new SettingPiece());
            }
        });
        // The result comes back through checkUpdateSuccess or checkUpdateFailed.
        mUpdateUseCase.startCheckUpdate();
        Handler handler = new Handler();
        // The medium update runs 500 ms after view creation instead of inside this call.
        handler.postDelayed(() -> {
            MediumManager mediumManager = new MediumManager();
            mediumManager.updateMedium();
        }, 500);

        //海康视频SDK 初始化
        HikVideoPlayerFactory.initLib(null, true);
    }

    /**
     * 重新定义首页icon的大小和位置
     *
     * @param radioButton
     * @param drawable
     */
    private void setRadioButtonIcon(RadioButton radioButton, int drawable) {
        Drawable drawableWeiHui = getContext().getResources().getDrawable(drawable);
        // setCompoundDrawables draws using the drawable's existing bounds, so without this the
        // icon would have empty bounds. Here the icon is 50 wide and runs from 5 to 50 vertically,
        // which makes it 45 tall.
        drawableWeiHui.setBounds(0, 5, 50, 50);
        radioButton.setCompoundDrawables(null, drawableWeiHui, null, null);
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Each time the screen is shown, the shared HttpTools params are rewritten from the stored
        // child, so a switched child takes effect on the next show. supplierUserId fills both the
        // supplierUserId and currentUserId params. With no child stored, the earlier params stay.
        if (getChildInfo() != null) {
            HttpTools.getInstance().getHttpTool().addParam("supplierId", String.valueOf(this.getChildInfo().supplierId));
            HttpTools.getInstance().getHttpTool().addParam("supplierUserId", this.getChildInfo().supplierUserId);
            HttpTools.getInstance().getHttpTool().addParam("currentUserId", this.getChildInfo().supplierUserId);
        }
    }

    @Override
    public void notifyUserDeleted() {
        // 当用户被删除时应该清空数据
        ChildInfoStorage.getInstance(getContext()).saveAccount(null);
        WXPayManager wxPayManager = new WXPayManager();
        wxPayManager.clearWX();
        // A deletion resets to the login and child list, also after a switch the user cancelled.
        isChangeByUser = false;
        childListUseCase.getChildList();
    }

    @Override
    public void onDestroy() {
        APPConfig.getInstance(getContext());
        // Matches the addOutput in onCreateView, so the shared port stops calling into a destroyed
        // piece.
        APPConfig.userDeletedInputPort.removeOutput(this);
        super.onDestroy();
    }

    @Override
    public void startRequestChildList() {
        // One dialog is created lazily and reused for every request. It is added on start and
        // removed on end.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void endRequestChildList() {
        // Guards against an end callback that arrives before any start has created the dialog.
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
    }

    @Override
    public void showChildListViewModel(List<ChildListViewModel> childListViewModels) {

    }

    @Override
    public void showChildList(List<ChildInfo> childInfos) {
        if (isChangeByUser) {
            Boxes.getInstance().getBox(0).add(new ChildListPiece(childInfos));
        } else {
            // The reset path clears box 0, shows login, and then either a placeholder or the list.
            // For example, zero children gives login plus AddChildPlaceholderPiece, and two
            // children gives login plus ChildListPiece. The user-started path always shows the
            // list, even when it is empty.
            Boxes.getInstance().getBox(0).removeAllPieces();
            Boxes.getInstance().getBox(0).add(new LoginPiece(true));
            if (childInfos.size() <= 0) {
                Boxes.getInstance().getBox(0).add(new AddChildPlaceholderPiece());
            } else {
                Boxes.getInstance().getBox(0).add(new ChildListPiece(childInfos));
            }
        }
    }

    @Override
    public void enableSureButton() {

    }

    @Override
    public void disableSureButton() {

    }

    @Override
    public void startCheckUpdate() {
    }

    @Override
    public void checkUpdateSuccess(CheckUpdateEntity entity) {
        // 本地版本低于服务器版本时弹出更新对话框
        int localCodeVersion = UpdateUtils.getLocalCodeVersion();
        // The update dialog appears only when the server code is strictly higher. For example,
        // local 10 and server 11 shows the dialog, while 11 and 11 does nothing.
        if(localCodeVersion < entity.versionCode){
            CheckUpdateDialog dialog = new CheckUpdateDialog(entity);
            Boxes.getInstance().getBox(0).add(dialog);
            // 清空本地更新包
            UpdateUtils.clearUpateApk();
        }

    }

    @Override
    public void checkUpdateFailed() {
    }
}
