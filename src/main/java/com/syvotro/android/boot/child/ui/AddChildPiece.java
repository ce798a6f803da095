/*
 * Runs a three-step flow that binds a looked-up user: find the user by card ID, collect or reuse a
 * face image, then save an emergency contact phone and bind, optionally followed by signing a
 * withholding agreement. Each step runs through a use case whose presenter or output port calls
 * back into one of the view interfaces this piece implements, and each callback starts the next
 * request, so control hops between network results instead of running in one method. The selected
 * userEntity, the mFaceImgInfo/imageUrl pair and one shared LoadingDialog are state used by every
 * step. Signing happens in an external app or a web page; hasJumpToAlipay and onShown then ask
 * whether it finished and poll agreement info until it reports signed.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.mankebao.canteen.confirm.ExtensibleDialog;
import com.out.UPAuthStart;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.WebViewPager;
import com.syvotro.android.boot.child.entity.AgreementInfoEntity;
import com.syvotro.android.boot.child.entity.CanBindChildEntity;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpBindContactPhoneGateway;
import com.syvotro.android.boot.child.gateway.HttpBindSupplierChildGateway;
import com.syvotro.android.boot.child.gateway.HttpCanBindChildListGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementInfoGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementSignGateway;
import com.syvotro.android.boot.child.gateway.HttpUpdateFaceImageUrlGateway;
import com.syvotro.android.boot.child.gateway.HttpUploadFaceImageGateway;
import com.syvotro.android.boot.child.interactor.BindContactPhoneUseCase;
import com.syvotro.android.boot.child.interactor.BindSupplierChildUseCase;
import com.syvotro.android.boot.child.interactor.CanBindChildListUseCase;
import com.syvotro.android.boot.child.interactor.GetAgreementInfoUseCase;
import com.syvotro.android.boot.child.interactor.GetAgreementSignUseCase;
import com.syvotro.android.boot.child.interactor.IGetAgreementInfoOutputPort;
import com.syvotro.android.boot.child.interactor.IGetAgreementSignOutputPort;
import com.syvotro.android.boot.child.interactor.UpdateFaceImageUrlUseCase;
import com.syvotro.android.boot.child.interactor.UploadFaceImageUseCase;
import com.syvotro.android.boot.clone_agreement.gateway.HttpCloneAgreementGateway;
import com.syvotro.android.boot.clone_agreement.interactor.CloneAgreementUseCase;
import com.syvotro.android.boot.clone_agreement.ui.CloneAgreementPresenter;
import com.syvotro.android.boot.clone_agreement.ui.CloneAgreementView;
import com.syvotro.android.boot.face.FaceLivenessExpActivity;
import com.syvotro.android.boot.face.interactor.FaceCollectOutputPort;
import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;
import com.syvotro.android.boot.get_withhold_config.gateway.HttpGetWithholdConfigGateway;
import com.syvotro.android.boot.get_withhold_config.interactor.GetWithholdConfigUseCase;
import com.syvotro.android.boot.get_withhold_config.ui.GetWithholdConfigPresenter;
import com.syvotro.android.boot.get_withhold_config.ui.GetWithholdConfigView;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.syvotro.android.boot.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigOutputPort;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigUseCase;
import com.syvotro.android.boot.utils.FaceLoader;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.image_loader.ImageLoader;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.melvenex.canteen.activity.ActivityResultHandler;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

/**
 * 小孩信息绑定
 */
public class AddChildPiece extends BackBaseView implements ICanBindChildView, IBindSupplierChildView,
        IUpdateFaceImageUrlView, IBindContactPhoneView, FaceCollectOutputPort, IUploadFaceImageView, IGetAgreementInfoOutputPort,
        IGetAgreementSignOutputPort, GetWithholdConfigView, CloneAgreementView, GetSwitchConfigOutputPort {

    /**
     * With this constructor isFromStart stays false, so finishing the flow removes only this piece
     * instead of resetting box 0 to a MainPiece.
     */
    public AddChildPiece() {
    }

    /**
     * 是否是从欢迎页面跳转过来
     *
     * @param isFromStart 是否是从欢迎页面跳过来
     */
    public AddChildPiece(boolean isFromStart) {
        this();
        // True makes bindChildResult and hasnotWithholdConfig clear every piece in box 0 and push
        // a MainPiece before the result piece; false just removes this piece with Result.OK.
        this.isFromStart = isFromStart;
    }

    private boolean isFromStart;
    // 是否已跳转到签约页面
    private boolean hasJumpToAlipay = false;
    // 是否绑定成功
    private boolean addResult;
    // 页面加载loading
    private LoadingDialog loadingDialog;
    /**
     * Counts agreement-info replies that came back unsigned during one polling run; it is reset to
     * 0 before each run, startGetAgreementInfo shows the loading dialog only at 0, and reaching 10
     * ends the run.
     */
    private int getAgreementCount;
    /**
     * Set by bindChildSuccess; after that the sure button re-runs the withholding config check
     * instead of binding the phone again.
     */
    private boolean hasBinded = false;

    @Override
    public void onShown() {
        super.onShown();
        // The flag is set right after a signing app or page was launched, so this question appears
        // when the user comes back to the piece; otherwise showing the piece does nothing extra.
        if (hasJumpToAlipay) {
            // 询问是否签约完成
            Boxes.getInstance().getBox(0).add(new ConfirmDialog("已完成签约？", "是", "否"),
                    new ResultCallback<GuiPiece>() {
                        @Override
                        public void onResult(Result result, GuiPiece guiPiece) {
                            // Cleared whichever button is pressed, so the question is asked once
                            // per launch.
                            hasJumpToAlipay = false;
                            // 获取签约信息
                            getAgreementCount = 0;
                            // Only the yes answer starts polling; the counter was just reset, so
                            // the first request shows the loading dialog.
                            if (result == Result.OK) {
                                agreementUseCase.getAgreementInfo(String.valueOf(userEntity.supplierId), userEntity.userId);
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 1.初始化生成计算逻辑
        canBindChildPresenter = new CanBindChildPresenter(this);
        // Use cases built with the network and UI executors get presenters that turn their results
        // into calls on the view interfaces this piece implements.
        canBindChildListUseCase = new CanBindChildListUseCase(new HttpCanBindChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                canBindChildPresenter);
        // Built without executors, unlike its neighbours; its presenter reports the uploaded URL
        // through imageUrl and then success through uploadFaceImageSuccess.
        uploadFaceImageUseCase = new UploadFaceImageUseCase(new HttpUploadFaceImageGateway(HttpTools.getInstance()),
                new UploadFaceImagePresenter(this));
        bindContactPhoneUseCase = new BindContactPhoneUseCase(new HttpBindContactPhoneGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new BindContactPhonePresenter(this));
        bindSupplierChildUseCase = new BindSupplierChildUseCase(new HttpBindSupplierChildGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new BindSupplierChildPresenter(this));
        updateFaceImageUrlUseCase = new UpdateFaceImageUrlUseCase(new HttpUpdateFaceImageUrlGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new UpdateFaceImageUrlPresenter(this));
        getWithholdConfigUseCase = new GetWithholdConfigUseCase(new HttpGetWithholdConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new GetWithholdConfigPresenter(this));
        cloneAgreementUseCase = new CloneAgreementUseCase(new HttpCloneAgreementGateway(),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new CloneAgreementPresenter(this));
        // These three report straight to this piece as their output port, with no separate
        // presenter.
        signUseCase = new GetAgreementSignUseCase(new HttpGetAgreementSignGateway(HttpTools.getInstance()), this);
        agreementUseCase = new GetAgreementInfoUseCase(new HttpGetAgreementInfoGateway(HttpTools.getInstance()), this);
        getSwitchConfigUseCase = new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(HttpTools.getInstance()), this);
        // 2.订阅人脸录入结果通知
        APPConfig.getInstance(Activities.getInstance().getContext());
        // APPConfig.getInstance on the line above is called only for its side effect, its return
        // value unused. This registers for face-collection results, which arrive in
        // faceCollectSuccess; onDestroy removes the registration, so the two calls must stay
        // paired.
        APPConfig.faceInputPort.addOutputPort(this);
    }

    private ImageView mIvSearchIcon;
    private TextView mTvSearchLabel;
    private ImageView mIvCameraIcon;
    private TextView mTvCameraLabel;
    private TextView mTvResultLabel;
    private ImageView mIvResultIcon;
    private View mViewSearchChild;
    private View mViewChildHeader;
    private View mViewBindingResult;
    private ImageView mIvUserHeader;
    private ImageView mIvHeaderCheck;
    private ImageView mIvClearChildId;
    private Button mBtnSearch;
    private Button mBtnStartBinding;
    private Button mBtnRecollect;
    private Button mBtnStartCollect;
    private EditText mEtContactPhone;
    private Button mBtnSure;
    private EditText mEtChildId;
    private TextView mTvSignTip;
    private ImageView mIvSignIcon;
    private TextView mTvSignLabel;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        // The init methods below look up children of the inherited view field, so they must run
        // after super.onCreateView.
        super.onCreateView(parent, context);
        // 1.设置头部标题
        setTitleName("用户绑定");
        // 2.设置返回按钮
        showBack(true);
        // 3.初始化搜索界面UI、事件
        initSearchView();
        // 4.初始化用户头像界面UI、事件
        initUserHeaderView();
        // 5.初始化绑定结果界面
        initResultView();
        //6. 签约
        mIvSignIcon = view.findViewById(R.id.iv_add_child_search_sign);
        // These sign-step indicator views are only restyled in bindChildSuccess, and only for a
        // user without an agreement; mTvSignTip is written in showContactPhoneView.
        mTvSignLabel = view.findViewById(R.id.tv_add_child_search_sign);
        mTvSignTip = view.findViewById(R.id.tv_add_child_sign_tip);
    }

    private void initResultView() {
        mIvResultIcon = view.findViewById(R.id.iv_add_child_search_result);
        mTvResultLabel = view.findViewById(R.id.tv_add_child_search_result);
        mTvCameraLabel = view.findViewById(R.id.tv_add_child_camera);
        // 初始化紧急联系电话
        mEtContactPhone = view.findViewById(R.id.et_child_contact_phone);
        // Keeps the field to a phone number that starts with 1 and has at most 11 characters, and
        // drives mBtnSure from its length.
        mEtContactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 业务限制：必须1开头
                if (charSequence.toString().length() == 1 && !charSequence.toString().equals("1")) {
                    // Example: typing 5 as the first character gives length 1 and not "1", so the
                    // field is cleared; typing 1 keeps it.
                    mEtContactPhone.setText("");
                }
                // 业务限制：长度最多为11位
                if (charSequence.toString().length() > 11) {
                    // Example: pasting 13 digits keeps the first 11; setText re-enters this
                    // watcher with length 11, so the truncation does not repeat.
                    mEtContactPhone.setText(charSequence.toString().substring(0, 11));
                    mEtContactPhone.setSelection(mEtContactPhone.getText().toString().length());
                    //保持光标在最后
                    if (mEtContactPhone.hasFocus()) {
                        mEtContactPhone.setSelection(mEtContactPhone.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 电话位数校验：11位
                if (editable.length() < 11) {
                    // With the 11-character cap above, only a full 11-character entry enables the
                    // sure button; anything shorter disables it.
                    mBtnSure.setEnabled(false);
                } else {
                    mBtnSure.setEnabled(true);
                }
            }
        });
        // 确认绑定
        mBtnSure = view.findViewById(R.id.btn_add_child_sure);
        // Starts disabled; the watcher enables it once 11 characters are present, including when
        // showContactPhoneView prefills an 11-digit number.
        mBtnSure.setEnabled(false);
        mBtnSure.setOnClickListener((v) -> {
            // After a successful bind the same button leads into the signing flow:
            // getWithholdConfig is called with result true and an empty message.
            if (hasBinded) {
                getWithholdConfigUseCase.getWithholdConfig(String.valueOf(userEntity.supplierId),
                        true, "");
            } else {
                KeyboardUtil.getInstance().hideKeyboard();
                // First binding request: its success arrives in bindContactPhoneSuccess, which
                // then binds the user itself.
                bindContactPhoneUseCase.bindContactPhone(String.valueOf(userEntity.supplierId),
                        userEntity.userId, mEtContactPhone.getText().toString());
            }
        });
    }

    private void initUserHeaderView() {
        // 初始化切换
        mIvCameraIcon = view.findViewById(R.id.iv_add_child_camera);
        mTvCameraLabel = view.findViewById(R.id.tv_add_child_camera);
        // 初始化图像
        mIvUserHeader = view.findViewById(R.id.iv_add_child_header);
        mIvHeaderCheck = view.findViewById(R.id.iv_add_child_check);
        // 初始化采集按钮
        mBtnStartBinding = view.findViewById(R.id.btn_add_child_binding);
        // Sends the face to the server, either uploading the collected bitmap or reusing the known
        // URL, as decided in startUploadImg.
        mBtnStartBinding.setOnClickListener((v) -> {
            startUploadImg();
        });
        mBtnRecollect = view.findViewById(R.id.btn_add_child_recollect);
        mBtnRecollect.setOnClickListener((v) -> {
            // Re-collect and start-collect launch the same camera flow.
            startCollection();
        });
        mBtnStartCollect = view.findViewById(R.id.btn_add_child_start_collect);
        mBtnStartCollect.setOnClickListener((v) -> {
            startCollection();
        });
    }

    private void startUploadImg() {
        // Empty imageUrl means a fresh bitmap from faceCollectSuccess must be uploaded first; the
        // upload presenter then supplies imageUrl and uploadFaceImageSuccess makes the same URL
        // update as the else branch. A non-empty imageUrl is the user's stored face URL, set by
        // the switch-config callbacks, so no upload is needed.
        if (TextUtils.isEmpty(imageUrl)) {
            uploadFaceImageUseCase.uploadFaceImage(String.valueOf(userEntity.supplierId),
                    String.valueOf(userEntity.supplierCode), mFaceImgInfo);
        } else {
            updateFaceImageUrlUseCase.updateFaceImageUrl(String.valueOf(userEntity.supplierId),
                    userEntity.userId, imageUrl);
        }

    }

    /**
     * The camera activity is started only after the CAMERA permission is granted; denial and
     * cancellation just show a toast.
     */
    private void startCollection() {
        // 开始人脸识别
        // 1.申请权限
        Permissions.getInstance().requestPermission("android.permission.CAMERA", new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] strings) {
                // The collected face does not come back as an activity result but through
                // faceInputPort, registered in onCreate.
                Activities.getInstance().getActivity().
                        startActivity(new Intent(Activities.getInstance().getContext(), FaceLivenessExpActivity.class));
            }

            @Override
            public void onDenied(String[] strings) {
                ToastUtil.showToast(getContext(), "获取摄像头权限失败，请重试");
            }

            @Override
            public void onCanceled() {
                ToastUtil.showToast(getContext(), "人脸采集必须使用摄像头");
            }
        });
    }

    private void initSearchView() {
        // 初始化搜索逻辑
        mIvSearchIcon = view.findViewById(R.id.iv_add_child_search);
        mTvSearchLabel = view.findViewById(R.id.tv_add_child_search);
        // 根据搜索结果，不停切换界面
        mViewSearchChild = view.findViewById(R.id.add_child_search);
        mViewChildHeader = view.findViewById(R.id.add_child_binding);
        mViewBindingResult = view.findViewById(R.id.add_child_result);
        // The three panels are the search, face and phone steps; only one is visible at a time,
        // and showUserHeaderView and showContactPhoneView move forward through them.
        mViewSearchChild.setVisibility(View.VISIBLE);
        mViewChildHeader.setVisibility(View.GONE);
        mViewBindingResult.setVisibility(View.GONE);
        // 输入框初始化
        mEtChildId = view.findViewById(R.id.et_child_card_id);
        mEtChildId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon and the search button both follow whether the field is empty: any
                // character shows the icon and enables search.
                if (editable.length() > 0) {
                    mIvClearChildId.setVisibility(View.VISIBLE);
                } else {
                    mIvClearChildId.setVisibility(View.GONE);
                }
                if (editable.length() > 0) {
                    enableSearchButton();
                } else {
                    disableSearchButton();
                }
            }
        });
        // 删除图标初始化
        mIvClearChildId = view.findViewById(R.id.iv_add_child_clear_child_id);
        mIvClearChildId.setVisibility(View.GONE);
        mIvClearChildId.setOnClickListener((v) -> {
            // Setting empty text fires the watcher, which hides this icon and disables search.
            mEtChildId.setText("");
        });
        mBtnSearch = view.findViewById(R.id.btn_search_child_from_id);
        mBtnSearch.setOnClickListener((v) -> {
            searchUserFromCardId();
        });
        // Search starts disabled because the field starts empty and the watcher has not run yet.
        disableSearchButton();
    }

    /**
     * The user picked from the search results; set in showCanBindChild and read for supplierId and
     * userId by nearly every later request, so those steps can run only after a selection.
     */
    private CanBindChildEntity userEntity;
    // 可以绑定的用户信息
    private CanBindChildPresenter canBindChildPresenter;
    // 获取可以绑定的用户信息
    private CanBindChildListUseCase canBindChildListUseCase;
    // 上传生物信息逻辑
    private UploadFaceImageUseCase uploadFaceImageUseCase;
    // 绑定手机号
    private BindContactPhoneUseCase bindContactPhoneUseCase;
    // 绑定用户
    private BindSupplierChildUseCase bindSupplierChildUseCase;
    // 更新人脸
    private UpdateFaceImageUrlUseCase updateFaceImageUrlUseCase;
    // 签约逻辑
    private GetAgreementSignUseCase signUseCase;
    // 获取签约数据
    private GetAgreementInfoUseCase agreementUseCase;
    private GetWithholdConfigUseCase getWithholdConfigUseCase;
    // 一键复用
    private CloneAgreementUseCase cloneAgreementUseCase;
    // 是否显示人脸？
    private GetSwitchConfigUseCase getSwitchConfigUseCase;

    /**
     * Last collected face bitmap, uploaded by startUploadImg when imageUrl is empty.
     */
    private Bitmap mFaceImgInfo;
    /**
     * Holds either the user's stored face URL or, after an upload, the URL reported through
     * imageUrl; cleared when a new bitmap is collected.
     */
    private String imageUrl;

    private void searchUserFromCardId() {
        // Surrounding spaces are trimmed before the card ID is sent; the outcome arrives in
        // showCanBindChild, canBindChildIsEmpty or getCanBindChildFailed.
        canBindChildListUseCase.getCanBindChildList(mEtChildId.getText().toString().trim());
    }

    @Override
    public int layout() {
        return R.layout.add_child_piece;
    }

    @Override
    public void startRequest() {
        // Uses the shared loading dialog, which endRequest removes again.
        showLoading("");
    }

    @Override
    public void canBindChildIsEmpty() {
        ToastUtil.showToast(getContext(), "没有找到该学生");
    }

    @Override
    public void getCanBindChildFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void showCanBindChild(List<CanBindChildViewModel> canBindChildViewModels) {
        // Opens a list piece over box 0; only an OK result reads its choosePosition and moves on
        // to the face step.
        Boxes.getInstance().getBox(0).add(new CanBindChildListPiece(canBindChildViewModels), (result, piece) -> {
            if (result == Result.OK) {
                int choosePosition = ((CanBindChildListPiece) piece).choosePosition;
                userEntity = canBindChildPresenter.getEntityFromPosition(choosePosition);
                // Passing null selects the branch that shows the user's stored face instead of a
                // new capture.
                showUserHeaderView(null);
            }
        });
    }

    /**
     * 启用搜索按钮
     */
    private void enableSearchButton() {
        mBtnSearch.setEnabled(true);
    }

    /**
     * 禁用搜索按钮
     */
    private void disableSearchButton() {
        mBtnSearch.setEnabled(false);
    }

    /**
     * 显示人像采集页面
     */
    private void showUserHeaderView(Bitmap mFaceImgInfo) {
        // Hides the search panel and shows the face panel.
        mViewSearchChild.setVisibility(View.GONE);
        mViewChildHeader.setVisibility(View.VISIBLE);
        // 1.顶部导航更新
        mIvSearchIcon.setImageResource(R.mipmap.ic_add_user_search_normal);
        // Marks the search step as done and the camera step as current.
        mTvSearchLabel.setTextColor(Color.parseColor("#a9baff"));
        mIvCameraIcon.setImageResource(R.mipmap.ic_add_user_camera_press);
        mTvCameraLabel.setTextColor(Color.parseColor("#ffffff"));
        // 2.更新头像展示样式
        mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips the avatar to an oval sized to the view; below Lollipop the outline is
                // left unset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, mIvUserHeader.getWidth(), mIvUserHeader.getHeight());
                }
            }
        });
        mIvUserHeader.setClipToOutline(true);
        // 3.人脸更新
        if (mFaceImgInfo == null) {
            // 3.1.是否展示Check视图
            mIvHeaderCheck.setVisibility(TextUtils.isEmpty(userEntity.faceImageUrl) ? View.GONE : View.VISIBLE);
            // Without a fresh bitmap, the check mark and start-collect button depend on the stored
            // faceImageUrl: having one shows the check and hides collection. The image itself is
            // loaded by getSwitchConfigSuccess or getSwitchConfigFailed, which also set imageUrl.
            mBtnStartCollect.setVisibility(TextUtils.isEmpty(userEntity.faceImageUrl) ? View.VISIBLE : View.GONE);
            // 3.2.人脸更新
            getSwitchConfigUseCase.toGetSwitchConfig(userEntity.supplierCode + "");
        } else {
            // A fresh capture: show it, allow binding, and clear imageUrl so startUploadImg
            // uploads this bitmap instead of reusing an older URL.
            mIvHeaderCheck.setVisibility(View.VISIBLE);
            mBtnStartBinding.setVisibility(View.VISIBLE);
            mBtnStartCollect.setVisibility(View.GONE);
            mIvUserHeader.setImageBitmap(mFaceImgInfo);
            this.mFaceImgInfo = mFaceImgInfo;
            imageUrl = "";
        }

    }

    /**
     * 显示紧急联系人电话填写界面
     */
    private void showContactPhoneView() {
        // Moves from the face panel to the phone panel; reached from updateImageSuccess.
        mViewChildHeader.setVisibility(View.GONE);
        mViewBindingResult.setVisibility(View.VISIBLE);
        // 1.顶部导航更新
        mIvCameraIcon.setImageResource(R.mipmap.ic_add_user_camera_normal);
        mTvCameraLabel.setTextColor(Color.parseColor("#a9baff"));
        mIvResultIcon.setImageResource(R.mipmap.ic_add_user_phone_press);
        mTvResultLabel.setTextColor(Color.parseColor("#ffffff"));
        // Prefills the stored contact number, which also runs the phone watcher and can enable
        // mBtnSure.
        mEtContactPhone.setText(TextUtils.isEmpty(userEntity.faceLinkmanMobile) ? "" : userEntity.faceLinkmanMobile);
        // 是否签约？
        if (userEntity.withholdStatus) {
            // An already signed user sees the linked account in the tip and a changed button
            // label, and no withholding check is made; an unsigned user gets a check whose answer
            // comes back in withholdEnable or withholdDisable.
            mTvSignTip.setText(String.format("* 该用户已关联账号：%s", userEntity.withholdAccount));
            mBtnSure.setText("立即绑定");
        } else {
            // 如果未签约，是否开启签约功能
            getWithholdConfigUseCase.checkWithholdEnable(String.valueOf(userEntity.supplierId));
        }
    }

    /**
     * 展示添加小孩结果
     */
    private void bindChildResult(boolean result, String errMsg) {
        // addResult is set by bindChildSuccess and bindChildFailed just before they call here, so
        // the local save follows only a successful bind.
        if (addResult) {
            // 本地保存账号信息
            ChildInfo childInfo = new ChildInfo();
            // Copies the bound user's fields into a ChildInfo, which ChildInfoStorage then stores.
            childInfo.supplierId = userEntity.supplierId;
            childInfo.supplierCode = userEntity.supplierCode;
            childInfo.supplierName = userEntity.supplierName;
            childInfo.userStatus = userEntity.userStatus;
            childInfo.supplierUserName = userEntity.userName;
            childInfo.userNumber = userEntity.userNumber;
            childInfo.idCard = userEntity.idCard;
            childInfo.supplierUserId = userEntity.userId;
            childInfo.faceLinkmanMobile = userEntity.faceLinkmanMobile;
            childInfo.orgId = userEntity.orgId;
            childInfo.orgName = userEntity.orgName;
            childInfo.orgCode = userEntity.orgCode;
            childInfo.orgFullCode = userEntity.orgFullCode;
            childInfo.mobile = userEntity.mobile;
            childInfo.faceImageUrl = userEntity.faceImageUrl;
            ChildInfoStorage.getInstance(getContext()).saveAccount(childInfo);
        }

        // 未签约时校验是否开启签约 (only after a successful bind; a failed one shows its result)
        if (result && !userEntity.withholdStatus) {
            getWithholdConfigUseCase.getWithholdConfig(String.valueOf(userEntity.supplierId), result, errMsg);
        } else {
            // Ending the flow: from the start screen box 0 is reset to a MainPiece, otherwise this
            // piece closes with Result.OK; either way the result piece is added on top.
            if (isFromStart) {
                Boxes.getInstance().getBox(0).removeAllPieces();
                Boxes.getInstance().getBox(0).add(new MainPiece());
            } else {
                remove(Result.OK);
            }
            Boxes.getInstance().getBox(0).add(new AddChildResultPiece(result, errMsg));
        }
    }


    @Override
    public void showConfirmDialog(List<BindChildren> bindChildrenList, String signTypeName) {
        String content;
        // 1.校验个数
        if (bindChildrenList.size() > 1) {
            // Both branches read element 0, so the list must not be empty; example: three entries
            // give the first user's name followed by 等3个用户, while one entry gives only that name.
            content = "当前手机号已经签约" + bindChildrenList.get(0).userName + "等" + bindChildrenList.size() + "个用户；\n" +
                    "建议复用此签约协议，复用协议后他们将使用相同签约号" + signTypeName + "刷脸支付；\n绑定新的协议，请点击签约新协议";
        } else {
            content = "当前手机号已经签约" + bindChildrenList.get(0).userName + "；\n" +
                    "建议复用此签约协议，复用协议后他们将使用相同签约号" + signTypeName + "刷脸支付；\n绑定新的协议，请点击签约新协议";
        }
        // 2.是否复用？
        ExtensibleDialog extensibleDialog = new ExtensibleDialog("您已签约", content, "复用协议号", "签约新协议");
        // The positive button reuses the existing agreement and the negative one signs a new one.
        extensibleDialog.setOnNegativeListener(new ExtensibleDialog.OnNegativeListener() {
            @Override
            public void onNegative() {
                // 根据类型调取对应签约协议
                switch (signTypeName) {
                    // Picks the signing request matching signTypeName; any other name leaves this
                    // button without effect.
                    case "中国工商银行卡":
                        icbcSign();
                        break;
                    case "翼支付":
                        bestpaySign();
                        break;
                    case "银联":
                        unionpaySign();
                        break;
                }
            }
        });
        extensibleDialog.setOnPositiveListener(new ExtensibleDialog.OnPositiveListener() {
            @Override
            public void onPositive() {
                // Clones the first listed user's agreement onto the selected user.
                cloneAgreementUseCase.getWithholdConfig(String.valueOf(userEntity.supplierId), bindChildrenList.get(0).userId, userEntity.userId);
            }
        });
        Boxes.getInstance().getBox(0).add(extensibleDialog);
    }

    @Override
    public void showSuccessMessage(String msg) {
        // Starts a fresh polling run: flag cleared, counter reset, then agreement info requested;
        // the toast shows at once rather than after polling.
        hasJumpToAlipay = false;
        // 获取签约信息
        getAgreementCount = 0;
        agreementUseCase.getAgreementInfo(String.valueOf(userEntity.supplierId), userEntity.userId);
        Toast.makeText(getContext(), "签约成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedMessage(String msg) {
        Toast.makeText(getContext(), "签约失败: " + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void faceCollectSuccess(Bitmap bitmap) {
        // Arrives through faceInputPort after the camera activity; passing the bitmap selects the
        // fresh-capture branch.
        showUserHeaderView(bitmap);
    }

    /**
     * 保存上传后的人像地址
     */
    @Override
    public void imageUrl(String url) {
        // uploadFaceImageSuccess reads this field, so the URL has to be reported before that
        // callback.
        imageUrl = url;
    }

    @Override
    public void uploadFaceImageSuccess(String msg) {
        // Same call startUploadImg makes when a URL is already known; its success moves on to the
        // phone step.
        updateFaceImageUrlUseCase.updateFaceImageUrl(String.valueOf(userEntity.supplierId), userEntity.userId, imageUrl);
    }

    @Override
    public void uploadFaceImageFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void updateImageSuccess() {
        showContactPhoneView();
    }

    @Override
    public void updateImageFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void bindContactPhoneSuccess() {
        // Second binding request, made only once the contact phone has been saved.
        bindSupplierChildUseCase.bindSupplierChild(String.valueOf(userEntity.supplierId), userEntity.userId);
    }

    @Override
    public void bindContactPhoneFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void bindChildSuccess() {
        // addResult drives the local save in bindChildResult; hasBinded repurposes mBtnSure.
        addResult = true;
        hasBinded = true;
        // Locks the phone field so the bound number can no longer be edited or typed into.
        mEtContactPhone.setEnabled(false);
        mEtContactPhone.setFocusable(false);
        mEtContactPhone.setFocusableInTouchMode(false);
        mEtContactPhone.setClickable(false);
        mEtContactPhone.setKeyListener(null);
        // For an unsigned user the step indicator advances to the sign step, matching the
        // withholding check that bindChildResult starts.
        if (!userEntity.withholdStatus) {
            mIvResultIcon.setImageResource(R.mipmap.ic_add_user_phone_normal);
            mTvResultLabel.setTextColor(Color.parseColor("#a9baff"));
            mIvSignIcon.setImageResource(R.mipmap.ic_add_user_sign_press);
            mTvSignLabel.setTextColor(Color.parseColor("#ffffff"));
        }
        bindChildResult(true, "");
    }

    @Override
    public void bindChildFailed(String errMsg) {
        // Failure skips the local save and, since result is false, goes straight to the result
        // piece.
        addResult = false;
        bindChildResult(false, errMsg);
    }

    @Override
    public void endRequest() {
        // Removes the dialog from box 0, where showLoading added it.
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
    }

    @Override
    public void startGetAgreementInfo() {
        // Only the first request of a polling run shows the dialog, so the 500 ms retries do not
        // add it again.
        if (getAgreementCount == 0) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
            add(loadingDialog);
        }
    }

    @Override
    public void getAgreementInfoSuccess(AgreementInfoEntity agreementInfoEntity) {
        // Checked before withholdStatus: the first request plus 10 retries make 11 requests over
        // about 5 seconds of delays, and the reply that arrives at count 10 ends polling with a
        // toast whatever it reports.
        if (getAgreementCount == 10) {
            if (loadingDialog != null) {
                getBox().remove(loadingDialog);
            }
            ToastUtil.showToast(getContext(), "未查询到签约信息，请重试");
            return;
        }
        // Example: an unsigned reply at count 3 raises it to 4 and schedules the next request 500
        // ms later, through a Handler tied to the calling thread's looper.
        if (!agreementInfoEntity.withholdStatus) {
            getAgreementCount++;
            // 隔500毫秒再次请求
            new Handler().postDelayed(() -> {
                agreementUseCase.getAgreementInfo(String.valueOf(userEntity.supplierId), userEntity.userId);
            }, 500);
        } else {
            if (loadingDialog != null) {
                getBox().remove(loadingDialog);
            }
            // Signed: box 0 is reset to a MainPiece regardless of isFromStart, with a result piece
            // on top.
            Boxes.getInstance().getBox(0).removeAllPieces();
            Boxes.getInstance().getBox(0).add(new MainPiece());
            Boxes.getInstance().getBox(0).add(new AddChildResultPiece(true, true));
        }
    }

    @Override
    public void getAgreementInfoFailed(String errMsg) {
        // A failed request ends polling without a retry.
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消人脸录入监听
        APPConfig.getInstance(Activities.getInstance().getContext());
        // Pairs with the registration in onCreate so the destroyed piece stops receiving face
        // results.
        APPConfig.faceInputPort.removeOutputPort(this);
    }

    @Override
    public void hasnotWithholdConfig(boolean bindChildResult, String bindChildErrMsg) {
        // 结束后展示绑定结果
        if (isFromStart) {
            // Same ending as the else branch of bindChildResult, using the result and message
            // handed to this callback.
            Boxes.getInstance().getBox(0).removeAllPieces();
            Boxes.getInstance().getBox(0).add(new MainPiece());
        } else {
            remove(Result.OK);
        }
        Boxes.getInstance().getBox(0).add(new AddChildResultPiece(bindChildResult, bindChildErrMsg));
    }

    @Override
    public void withholdEnable() {
        // 有待签
    }

    @Override
    public void withholdDisable() {
        // 不需要签约
        mBtnSure.setText("立即绑定");
    }

    @Override
    public void startGetAgreementSign() {
        // Reuses the shared dialog; each sign callback of this piece removes it before going on.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        add(loadingDialog);
    }

    @Override
    public void getAgreementSignSuccess(String sign) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        // 跳转支付宝
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Opens the signing page through a VIEW intent that carries sign as a query parameter;
            // the other parameters are passed as they stand.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + sign));
            Activities.getInstance().getActivity().startActivity(intent);
            // Set only after startActivity returns, so when no app handles the link the exception
            // skips it and onShown will not ask.
            hasJumpToAlipay = true;
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), "请先安装支付宝客户端");
        }
    }

    /**
     * 工商银行签约
     *
     * @param url h5 地址
     */
    @Override
    public void getIcbcAgreementSignSuccess(String url) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        // 打开工商签约页面
        hasJumpToAlipay = true;
        // The flag is set before opening the web page; the page's result callback calls onShown
        // directly, which then asks whether signing finished.
        WebViewPager webViewPager = new WebViewPager(url);
        Boxes.getInstance().getBox(0).add(webViewPager, new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece guiPiece) {
                onShown();
            }
        });
    }

    @Override
    public void getBestpayAgreementSignSuccess(String action) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        // 跳转翼支付
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(action));
            Activities.getInstance().getActivity().startActivity(intent);
            // As above, the flag is set only once the activity has started.
            hasJumpToAlipay = true;
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), "请先安装翼支付客户端");
        }
    }

    /**
     * 银联签约
     *
     * @param supplierId 后台商户id
     */
    @Override
    public void getUnionpayAgreementSignSuccess(String supplierId, String appid, String planId, String userId) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        // 跳转云闪付签约，returnUrl 传 "upapi_contract"
        try {
            // Starts the UPAuthStart signing flow with "upapi_contract" as the return value; false
            // means the flow did not start and a parameter error is shown.
            boolean flag = UPAuthStart.nonSecertSigning(Activities.getInstance().getActivity(),
                    appid,
                    "upapi_contract",
                    planId);
            if (flag) {
                // The outcome comes back as an activity result, so a handler is installed only
                // when the flow started.
                Activities.getInstance().setResultHandler(new ActivityResultHandler() {
                    @Override
                    public boolean onResult(int requestCode, int resultCode, Intent data) {
                        // Only request code 2 is handled here; any other code returns false.
                        if (2 == requestCode) {
                            HashMap<String, String> authStartInfo = UPAuthStart.UPAuthActivityResult(data);
                            if (authStartInfo != null) {
                                int status = -1;
                                String status_code = authStartInfo.get("status_code");//返回码
                                String authcode = authStartInfo.get("authcode");//授权码
                                String errormsg = authStartInfo.get("errormsg");//错误描述信息

                                // Maps status_code to status: 00 to 0, 01 to 1, 02 to 2; any other
                                // code leaves -1, which the next switch ignores.
                                switch (status_code) {
                                    case "00"://认证成功
                                        status = 0;
                                        break;
                                    case "01"://用户取消
                                        status = 1;
                                        break;
                                    case "02"://认证失败
                                        status = 2;
                                        break;
                                    default:
                                        break;
                                }

                                switch (status) {
                                    // Success forwards authcode to the server signing request,
                                    // whose success arrives in signUnionpayAgreementSuccess.
                                    case 0:
                                        // 跳转签约接口
                                        signUseCase.signUnionpayAgreementSign(supplierId, userId, authcode);
                                        break;
                                    case 1:
                                        ToastUtil.showToast(getContext(), "用户取消");
                                        break;
                                    case 2:
                                        // An empty errormsg falls back to a generic failure text.
                                        if (TextUtils.isEmpty(errormsg)) {
                                            ToastUtil.showToast(getContext(), "认证失败");
                                        } else {
                                            ToastUtil.showToast(getContext(), errormsg);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Request code 2 is reported as handled even when the parsed info is
                            // null.
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                ToastUtil.showToast(getContext(), "签约失败,参数错误");
            }
        } catch (Exception e) {
            // Any exception while starting the flow is reported as the client app being missing.
            ToastUtil.showToast(getContext(), "请先安装云闪付客户端");
        }
    }

    @Override
    public void signUnionpayAgreementSuccess() {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        // Signing was confirmed in the UnionPay app, so onShown asks whether it finished.
        hasJumpToAlipay = true;
        // Called directly, without waiting for the piece to be shown again.
        onShown();
    }

    @Override
    public void getAgreementSignFailed(String errMsg) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void showLoading(String msg) {
        // Every loading path shares this one lazily created dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
    }

    /**
     * The four sign methods request signing data for the selected user; signUseCase was built with
     * this piece as its output port, so every answer comes back through the sign callbacks above.
     */
    @Override
    public void alipaySign() {
        // 获取签约协议地址-支付宝
        signUseCase.getAgreementSign(String.valueOf(userEntity.supplierId), userEntity.userId, userEntity.userCode);
    }

    @Override
    public void icbcSign() {
        // 签约-工商银行
        signUseCase.getIcbcAgreementSign(String.valueOf(userEntity.supplierId), userEntity.userId);
    }

    @Override
    public void bestpaySign() {
        // 签约-翼支付
        signUseCase.getBestpayAgreementSign(String.valueOf(userEntity.supplierId), userEntity.userId);
    }

    @Override
    public void unionpaySign() {
        // 签约-银联
        signUseCase.getUnionpayAgreementSignInfo(String.valueOf(userEntity.supplierId), userEntity.userId);
    }

    /*****************************/
    // 根据开关情况拉取人脸
    /*****************************/

    @Override
    public void startGetSwitchConfig() {

    }

    @Override
    public void getSwitchConfigSuccess(SwitchConfigDto configEntity) {
        // 版本号达到隐私人脸版本时，走隐私版加载
        if (configEntity.module.version != null && configEntity.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_PRIVATEFACE) {
            // The private-face loader is used only when the module reports a version whose code
            // reaches SWITCH_VERSION_CODE_PRIVATEFACE; a null version falls through to the plain
            // loader.
            FaceLoader.loadFace(mIvUserHeader, userEntity.faceImageUrl);
        } else {
            // The plain loader gets directory joined with the stored URL, or an empty string when
            // the user has no face.
            ImageLoader.load(mIvUserHeader, TextUtils.isEmpty(userEntity.faceImageUrl) ? "" : userEntity.directory
                    + userEntity.faceImageUrl);
        }
        // Recording the stored URL lets startUploadImg skip the upload; an empty value makes it
        // upload the collected bitmap.
        imageUrl = !TextUtils.isEmpty(userEntity.faceImageUrl) ? userEntity.faceImageUrl : "";
    }

    @Override
    public void getSwitchConfigFailed(String message) {
        // On failure the plain loader is used, so the avatar still appears and imageUrl is set the
        // same way.
        ImageLoader.load(mIvUserHeader, TextUtils.isEmpty(userEntity.faceImageUrl) ? "" : userEntity.directory
                + userEntity.faceImageUrl);
        imageUrl = !TextUtils.isEmpty(userEntity.faceImageUrl) ? userEntity.faceImageUrl : "";
    }
}
