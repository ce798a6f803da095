/*
 * Renders the account screen: the selected user's summary plus a recycler list of linked child
 * accounts, with links to bank signing, adding a child, and two web pages. On each show it
 * re-requests the child list and the selected child's details. Each child-list reply refills the
 * adapter with ChildInfo rows, and every status-1 child then gets its own UserInfoUseCase request.
 * Each user-info reply swaps the matching row for a UserInfoEntity, so the adapter's mList mixes
 * both types. Unbinding goes through a confirm dialog and UnbindUseCase. On success the
 * gotoSelectChild flag turns the next child-list reply into navigation: box 0 is rebuilt with a
 * login screen and a child picker.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.WebViewPiece;
import com.syvotro.android.boot.bank_signing.ui.SigningWebViewPiece;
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
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.mine.dto.UserInfoDto;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUnbindGateway;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUnbindOutputPort;
import com.syvotro.android.boot.mine.interactor.IUserInfoOutputPort;
import com.syvotro.android.boot.mine.interactor.UnbindUseCase;
import com.syvotro.android.boot.mine.interactor.UserInfoUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class MinePiece extends GuiPiece implements IUserInfoOutputPort, IChildListView, IUnbindOutputPort {
    private TextView mTvCreditAmount;
    private ImageView mIvUserHeader;
    private ImageView mIvStatus;
    private ImageView mIvStar;
    private TextView mTvUserName;
    private TextView mTvUserTel;
    private TextView mTvCashAmount;
    private TextView mTvSupplementAmount;
    private UserInfoUseCase mUseCase;
    private RecyclerView mRecyclerView;
    private AcountItemAdapter mItemAdapter;
    /**
     * Kept in the same order as the adapter rows and indexed by layout position on item click. It
     * still holds ChildInfo objects after the adapter's copies are swapped for UserInfoEntity,
     * because showChildList keeps the list reference rather than the adapter copy.
     */
    private List<ChildInfo> mChildsList = new ArrayList<>();
    private ChildListUseCase childListUseCase;
    private LoadingDialog loadingDialog;
    private UnbindUseCase mUnbindUseCase;

    /**
     * True only between unbindSuccess and the next showChildList or onShown. While set, the
     * child-list reply navigates away instead of filling the list.
     */
    private boolean gotoSelectChild;

    /**
     * Read fresh from ChildInfoStorage on every call, so callers see changes such as the
     * saveAccount(null) in unbindSuccess. Callers check for null.
     */
    public ChildInfo getChildInfo() {
        return ChildInfoStorage.getInstance(getContext()).getChildInfo();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUseCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()), this);
        // The gateway runs on the network executor and the results are delivered on the UI
        // executor through ChildListPresenter, which calls back into this class's IChildListView
        // methods.
        childListUseCase = new ChildListUseCase(
                new HttpChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new ChildListPresenter(this)
        );
        mUnbindUseCase = new UnbindUseCase(new HttpUnbindGateway(HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        mTvCreditAmount = (TextView) findViewById(R.id.mine_credit_balance);
        // gotoSelectChild is false here unless an unbind has just succeeded, so this tap normally
        // just reloads the list in place.
        view.findViewById(R.id.cutover_user).setOnClickListener(v -> childListUseCase.getChildList());
        //银行签约
        view.findViewById(R.id.bank_signing).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new SigningWebViewPiece()));
        mIvUserHeader = (ImageView) view.findViewById(R.id.iv_mine_user_header);
        // Outline clipping needs API 21. The oval spans the view's full width and height, so the
        // avatar is drawn as a circle, or an ellipse if the view is not square.
        if (Build.VERSION.SDK_INT >= 21) {
            mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            });
            mIvUserHeader.setClipToOutline(true);
        }
        mIvStatus = (ImageView) view.findViewById(R.id.iv_mine_status);
        mIvStar = (ImageView) view.findViewById(R.id.iv_header_star);
        mIvUserHeader.setImageResource(R.mipmap.ic_login_background);
        mTvUserName = (TextView) view.findViewById(R.id.tv_mine_user_name);
        mTvUserTel = (TextView) view.findViewById(R.id.tv_user_phone);
        mTvCashAmount = (TextView) view.findViewById(R.id.mine_account_balance);
        mTvSupplementAmount = (TextView) view.findViewById(R.id.mine_account_allowance);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_mine_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the selected child's supplierUserId, or an empty string when
        // nothing is stored. showChildList refreshes this value on every reply.
        mItemAdapter = new AcountItemAdapter(getContext(), getChildInfo() == null ? "" : getChildInfo().supplierUserId);
        mRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setItemClickListener(holder -> {
            ChildInfo child = mChildsList.get(holder.getLayoutPosition());
            // Any status other than 1 offers unbinding instead of opening details. Only status-1
            // children get user info fetched in showChildList.
            if (child.userStatus != 1) {
                unbind(child);
                return;
            }
            Boxes.getInstance().getBox(0).add(new UserDetailPiece(mChildsList.get(holder.getLayoutPosition())));
        });
        mItemAdapter.setBottomClickListener(holder -> {
            int position = holder.getLayoutPosition();
            // Unlike the item click, this reads the adapter list, whose row may already have been
            // replaced by a UserInfoEntity in getUserInfoSuccess.
            Object object = mItemAdapter.mList.get(position);
            // Starts as a blank entity. It is filled from ChildInfo fields when details have not
            // loaded yet, or replaced by the loaded entity. A row of neither type opens
            // AcountInfoPiece with the blank one.
            UserInfoEntity entity = new UserInfoEntity(new UserInfoDto());
            if (object instanceof ChildInfo) {
                if (((ChildInfo) object).userStatus != 1) {
                    unbind((ChildInfo) object);
                    return;
                }
                entity.userName = ((ChildInfo) object).supplierUserName;
                // supplierId is turned into text and parsed back, so a value whose text is not an
                // integer throws NumberFormatException here.
                entity.supplierId = Integer.parseInt(((ChildInfo) object).supplierId + "");
                entity.supplierUserId = ((ChildInfo) object).supplierUserId;
            } else if (object instanceof UserInfoEntity) {
                entity = (UserInfoEntity) object;
            }
            Boxes.getInstance().getBox(0).add(new AcountInfoPiece(entity));
        });

        view.findViewById(R.id.tv_mine_add_child).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new AddChildPiece()));
        view.findViewById(R.id.tv_privacy).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new WebViewPiece("隐私政策", "https://canteen-app.example/other/ssxy_ys.html")));
        view.findViewById(R.id.tv_agreement).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new WebViewPiece("用户协议", "https://canteen-app.example/other/ssxy_yh.html")));

    }

    private void unbind(ChildInfo childInfo) {
        ConfirmDialog confirmDialog = new ConfirmDialog("解除绑定？");
        // The unbind request is sent only when the dialog closes with Result.OK. Any other result
        // leaves the binding as it is.
        Boxes.getInstance().getBox(0).add(confirmDialog, (result, piece) -> {
            if (result == Result.OK) {
                mUnbindUseCase.unbind(String.valueOf(childInfo.supplierId), childInfo.supplierUserId);
            }
        });
    }

    @Override
    public void onShown() {
        super.onShown();
        // Clearing the flag on every show keeps a stale unbind navigation from firing on the list
        // reply requested just below.
        gotoSelectChild = false;
        childListUseCase.getChildList();
        // A separate use case instance replies through this same piece, so getUserInfoSuccess
        // handles this reply and the per-child replies alike.
        UserInfoUseCase useCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()), this);
        ChildInfo info = getChildInfo();
        if (info != null) {
            useCase.getUserInfo(String.valueOf(info.supplierId), info.supplierUserId);
        }
    }

    @Override
    public int layout() {
        return R.layout.mine_piece;
    }

    @Override
    public void startRequestChildList() {
    }

    @Override
    public void endRequestChildList() {

    }

    @Override
    public void showChildListViewModel(List<ChildListViewModel> list) {

    }

    @Override
    public void showChildList(List<ChildInfo> list) {
        if (gotoSelectChild) {
            // Empties box 0 and stacks LoginPiece(true) under either the placeholder (empty list)
            // or the child picker. The return skips refilling this screen, which has just been
            // removed.
            Boxes.getInstance().getBox(0).removeAllPieces();
            Boxes.getInstance().getBox(0).add(new LoginPiece(true));
            if (list.size() <= 0) {
                Boxes.getInstance().getBox(0).add(new AddChildPlaceholderPiece());
            } else {
                Boxes.getInstance().getBox(0).add(new ChildListPiece(list));
            }
            return;
        }
        // Example: the list [A status 1, B status 0] gives two ChildInfo rows and one request, for
        // A. When it succeeds, row 0 becomes A's UserInfoEntity and B stays a ChildInfo. The
        // adapter is redrawn only from getUserInfoSuccess or getUserInfoFailed.
        mItemAdapter.mList.clear();
        mItemAdapter.mList.addAll(list);
        mItemAdapter.setSupplierUserId(getChildInfo() == null ? "" : getChildInfo().supplierUserId);
        mChildsList = list;
        for (ChildInfo item : list) {
            if (item.userStatus == 1) {
                UserInfoUseCase useCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()), this);
                useCase.getUserInfo(String.valueOf(item.supplierId), item.supplierUserId);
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
    public void getUserInfoSuccess(UserInfoEntity response) {
        // Scans from the end and stops at the first row whose supplierUserId matches, so only one
        // row is replaced. Rows already replaced by an entity still match, so a later refresh
        // updates them in place.
        for (int i = mItemAdapter.mList.size() - 1; i >= 0; i--) {
            Object object = mItemAdapter.mList.get(i);
            if (object instanceof ChildInfo) {
                if (((ChildInfo) object).supplierUserId.equals(response.supplierUserId)) {
                    mItemAdapter.mList.set(i, response);

                    break;
                }
            } else if (object instanceof UserInfoEntity) {
                if (((UserInfoEntity) object).supplierUserId.equals(response.supplierUserId)) {
                    mItemAdapter.mList.set(i, response);
                    break;
                }
            }
        }
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUserInfoFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
        // Redraws even on failure, so the ChildInfo rows set in showChildList still appear.
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void startRequest() {
        // One LoadingDialog is created lazily and reused, then added to this piece's own box.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        getBox().add(loadingDialog);
    }

    @Override
    public void unbindSuccess() {
        // Clears the stored child and the WXPayManager state before the list request. The flag is
        // set before the request so its reply takes the navigation branch of showChildList.
        ChildInfoStorage.getInstance(getContext()).saveAccount(null);
        WXPayManager wxPayManager = new WXPayManager();
        wxPayManager.clearWX();
        //退出登录
        gotoSelectChild = true;
        childListUseCase.getChildList();
    }

    @Override
    public void unbindFailed(String errorMsg) {
        // The null check covers a failure reported before startRequest ever created the dialog.
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errorMsg);
    }
}
