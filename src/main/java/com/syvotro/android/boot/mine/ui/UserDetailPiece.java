/*
 * Shows the detail screen for one bound user and runs the actions on that screen: face collection,
 * changing the phone number, signing small no-password withholding, recharge records and
 * unbinding. Each time the piece is shown it fetches the user's info, and getUserInfoSuccess
 * stores it in `entity` and rebuilds the adapter's eight rows in a fixed order that the row click
 * handler relies on. The class is the output port or view for every use case built in onCreate, so
 * their callbacks come back here and share one lazily created LoadingDialog. When withholding is
 * signed, unbinding first cancels the agreement and then unbinds; a successful unbind reloads the
 * child list, and the reload replaces the whole box. Face results come in through
 * APPConfig.faceInputPort, which the piece joins in onCreate and leaves in onDestroy.
 */
package com.syvotro.android.boot.mine.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.mankebao.canteen.confirm.ExtensibleConfirmDialog;
import com.mankebao.canteen.confirm.ExtensibleDialog;
import com.out.UPAuthStart;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.WebViewPager;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpCancelAgreementGateway;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementSignGateway;
import com.syvotro.android.boot.child.interactor.CancelAgreementUseCase;
import com.syvotro.android.boot.child.interactor.ChildListUseCase;
import com.syvotro.android.boot.child.interactor.GetAgreementSignUseCase;
import com.syvotro.android.boot.child.interactor.ICancleAgreementOutputPort;
import com.syvotro.android.boot.child.interactor.IGetAgreementSignOutputPort;
import com.syvotro.android.boot.child.ui.AddChildPlaceholderPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.child.ui.ChildListPresenter;
import com.syvotro.android.boot.child.ui.ChildListViewModel;
import com.syvotro.android.boot.child.ui.IChildListView;
import com.syvotro.android.boot.clone_agreement.gateway.HttpCloneAgreementGateway;
import com.syvotro.android.boot.clone_agreement.interactor.CloneAgreementUseCase;
import com.syvotro.android.boot.clone_agreement.ui.CloneAgreementPresenter;
import com.syvotro.android.boot.clone_agreement.ui.CloneAgreementView;
import com.syvotro.android.boot.entity.NormalViewModel;
import com.syvotro.android.boot.face.FaceLivenessExpActivity;
import com.syvotro.android.boot.face.interactor.FaceCollectOutputPort;
import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;
import com.syvotro.android.boot.get_withhold_config.gateway.HttpGetWithholdConfigGateway;
import com.syvotro.android.boot.get_withhold_config.interactor.GetWithholdConfigUseCase;
import com.syvotro.android.boot.get_withhold_config.ui.GetWithholdConfigPresenter;
import com.syvotro.android.boot.get_withhold_config.ui.GetWithholdConfigView;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUnbindGateway;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUnbindOutputPort;
import com.syvotro.android.boot.mine.interactor.IUserInfoOutputPort;
import com.syvotro.android.boot.mine.interactor.UnbindUseCase;
import com.syvotro.android.boot.mine.interactor.UserInfoUseCase;
import com.syvotro.android.boot.recharge.ui.RechargeListPager;
import com.syvotro.android.boot.setting.ui.ChangePhonePiece;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.melvenex.canteen.activity.ActivityResultHandler;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

/**
 * Implements eight callback interfaces so the unbind, child list, face, user info, agreement sign,
 * withholding config, clone and cancel flows can all report back to this one piece.
 */
public class UserDetailPiece extends BackBaseView implements IUnbindOutputPort, IChildListView, FaceCollectOutputPort,
		IUserInfoOutputPort, IGetAgreementSignOutputPort, GetWithholdConfigView, CloneAgreementView,
		ICancleAgreementOutputPort {
	/**
	 * Passed in by the creator; its supplierId and supplierUserId key the user info and unbind
	 * requests, while signing calls use the fetched `entity` instead.
	 */
	private ChildInfo mChildInfo;
	private UnbindUseCase mUseCase;
	private ChildListUseCase childListUseCase;
	/**
	 * Created on first use and then reused by every start and end callback, so only one instance
	 * is ever added or removed.
	 */
	private LoadingDialog loadingDialog;
	private UserDetailAdapter adapter;
	private UserInfoUseCase userInfoUseCase;
	/**
	 * Stays null until the first getUserInfoSuccess; the row clicks, the unbind button and the
	 * sign methods all read from it.
	 */
	private UserInfoEntity entity;
	private GetAgreementSignUseCase signUseCase;
	private GetWithholdConfigUseCase getWithholdConfigUseCase;
	private CloneAgreementUseCase cloneAgreementUseCase;
	private CancelAgreementUseCase cancelUseCase;

	public UserDetailPiece(ChildInfo child) {
		mChildInfo = child;
	}

	@Override
	public void onShown() {
		super.onShown();
		// Runs on every show, not only the first, so the rows refresh after a sub-piece closes or
		// the user returns from an external app.
		userInfoUseCase.getUserInfo(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		adapter = new UserDetailAdapter();
		adapter.setOnItemClickListener((holder) -> {
			// Positions match the list order built in getUserInfoSuccess: 2 is the head image row,
			// 5 the emergency contact phone, 6 the payment account and 7 the recharge records.
			// Rows 0, 1, 3 and 4 do nothing when tapped.
			if (holder.getLayoutPosition() == 2) {
				startCollection();
			} else if (holder.getLayoutPosition() == 5) {//更换手机号
				Boxes.getInstance().getBox(0).add(new ChangePhonePiece(1, entity), (result, piece) -> {
					Result ignored = Result.OK;
				});
			} else if (holder.getLayoutPosition() == 6) {//签约小额免密
				if (!entity.withholdStatus) {
					// Starts signing by fetching the withholding config; the outcome arrives
					// through the view callbacks below, such as showConfirmDialog, the sign
					// methods or hasnotWithholdConfig.
					getWithholdConfigUseCase.getWithholdConfig(String.valueOf(entity.supplierId), true, "");
				} else {
					Boxes.getInstance().getBox(0).add(new SignAcountPiece(entity));
				}
			} else if (holder.getLayoutPosition() == 7) {//充值记录
				Boxes.getInstance().getBox(0).add(new RechargeListPager(entity));
			}
		});
		// All use cases are built here, before onShown and the click handlers use them. The ones
		// that take executors run the request on the network executor and report through a
		// presenter on the UI executor; the others call this piece directly.
		mUseCase = new UnbindUseCase(new HttpUnbindGateway(HttpTools.getInstance()), this);
		childListUseCase = new ChildListUseCase(
				new HttpChildListGateway(HttpTools.getInstance()),
				ExecutorProvider.getInstance().networkExecutor(),
				ExecutorProvider.getInstance().uiExecutor(),
				new ChildListPresenter(this));
		userInfoUseCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()), this);
		signUseCase = new GetAgreementSignUseCase(new HttpGetAgreementSignGateway(HttpTools.getInstance()), this);
		getWithholdConfigUseCase = new GetWithholdConfigUseCase(
				new HttpGetWithholdConfigGateway(),
				ExecutorProvider.getInstance().networkExecutor(),
				ExecutorProvider.getInstance().uiExecutor(),
				new GetWithholdConfigPresenter(this));
		cloneAgreementUseCase = new CloneAgreementUseCase(
				new HttpCloneAgreementGateway(),
				ExecutorProvider.getInstance().networkExecutor(),
				ExecutorProvider.getInstance().uiExecutor(),
				new CloneAgreementPresenter(this));
		cancelUseCase = new CancelAgreementUseCase(new HttpCancelAgreementGateway(HttpTools.getInstance()), this);

		// The return value is discarded, so the call is made only for the setup it performs before
		// the static faceInputPort is used.
		APPConfig.getInstance(Activities.getInstance().getContext());
		// Registers this piece so captured face bitmaps reach faceCollectSuccess; onDestroy
		// removes it again.
		APPConfig.faceInputPort.addOutputPort(this);
	}

	@Override
	public void onCreateView(ViewGroup parent, Context context) {
		super.onCreateView(parent, context);
		setTitleName("用户信息");
		RecyclerView recyclerView = view.findViewById(R.id.user_detail_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);

		view.findViewById(R.id.btn_disbinding).setOnClickListener((v) -> {
			// When an agreement is signed, the user must confirm cancelling it as well. Otherwise
			// a plain confirm dialog leads straight to unbind.
			if (entity.withholdStatus) {
				ExtensibleConfirmDialog dialog = new ExtensibleConfirmDialog("此用户已签约小额免密支付协议", "解绑该用户将同步解除小额免密协议");
				Boxes.getInstance().getBox(0).add(dialog, (result, piece) -> {
					if (result == Result.OK) {
						// Unbind is not called here. cancleAgreementSuccess runs it after the
						// cancel succeeds, so a failed cancel leaves the user bound.
						cancelUseCase.cancleAgreement(String.valueOf(entity.supplierId), entity.supplierUserId);
					}
				});
			} else {
				ConfirmDialog confirmDialog = new ConfirmDialog("解除绑定？");
				Boxes.getInstance().getBox(0).add(confirmDialog, (result, piece) -> {
					if (result == Result.OK) {
						ChildInfo childInfo = mChildInfo;
						// Uses the ids from the constructor's ChildInfo, not from `entity`.
						mUseCase.unbind(String.valueOf(childInfo.supplierId), childInfo.supplierUserId);
					}
				});
			}
		});
	}

	@Override
	public int layout() {
		return R.layout.user_detail_piece;
	}

	/**
	 * Adds the shared dialog to this piece's box through add(); the matching removal goes through
	 * getBox().
	 */
	@Override
	public void startRequest() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		add(loadingDialog);
	}

	/**
	 * Does nothing if no request has ever created the dialog.
	 */
	public void endRequest() {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
	}

	@Override
	public void startRequestChildList() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		add(loadingDialog);
	}

	@Override
	public void endRequestChildList() {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
	}

	@Override
	public void showChildListViewModel(List<ChildListViewModel> list) {

	}

	@Override
	public void showChildList(List<ChildInfo> list) {

		// Reached after a successful unbind: clears every piece in box 0, including this one, and
		// rebuilds the root as a LoginPiece plus either the empty placeholder or the child list,
		// depending on the list size.
		Boxes.getInstance().getBox(0).removeAllPieces();
		Boxes.getInstance().getBox(0).add(new LoginPiece(true));
		if (list.size() <= 0) {
			Boxes.getInstance().getBox(0).add(new AddChildPlaceholderPiece());
		} else {
			Boxes.getInstance().getBox(0).add(new ChildListPiece(list));
		}
	}

	@Override
	public void enableSureButton() {

	}

	@Override
	public void disableSureButton() {

	}

	/**
	 * Clears the stored account and the saved payment info, then reloads the child list;
	 * showChildList then replaces this screen.
	 */
	@Override
	public void unbindSuccess() {
		//解除绑定
		ChildInfoStorage.getInstance(getContext()).saveAccount(null);
		//清楚微信支付的保存信息
		WXPayManager wxPayManager = new WXPayManager();
		wxPayManager.clearWX();
		//父界面刷新
		childListUseCase.getChildList();
	}

	/**
	 * Hides the loading dialog before showing the server's message, so the screen stays usable for
	 * a retry.
	 */
	@Override
	public void unbindFailed(String errorMsg) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		ToastUtil.showToast(getContext(), errorMsg);
	}

	/**
	 * Asks for the camera permission first. Only on grant does it open the liveness activity,
	 * whose captured bitmap later arrives in faceCollectSuccess through faceInputPort.
	 */
	private void startCollection() {
		Permissions.getInstance().requestPermission(Manifest.permission.CAMERA, new PermissionResultReceiver() {
			@Override
			public void onGranted(String[] grantedPermissions) {
				Activities.getInstance().getActivity().startActivity(new Intent(Activities.getInstance().getContext(), FaceLivenessExpActivity.class));
			}

			@Override
			public void onDenied(String[] deniedPermissions) {
				ToastUtil.showToast(getContext(), "获取摄像头权限失败，请重试");
			}

			@Override
			public void onCanceled() {
				ToastUtil.showToast(getContext(), "人脸采集必须使用摄像头");
			}
		});
	}

	@Override
	public void faceCollectSuccess(Bitmap imgInfo) {
		// Returns early if a PicCollectionPiece is already in the box, so repeated callbacks don't
		// stack a second one.
		for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
			if (piece instanceof PicCollectionPiece) {
				return;
			}
		}
		Boxes.getInstance().getBox(0)
				.add(new PicCollectionPiece(entity, imgInfo), (result, piece) -> {
					Result ignored = Result.OK;
				});
	}

	/**
	 * Unregisters from faceInputPort so a destroyed piece no longer receives face results.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		APPConfig.getInstance(Activities.getInstance().getContext());
		APPConfig.faceInputPort.removeOutputPort(this);
	}

	@Override
	public void getUserInfoSuccess(UserInfoEntity response) {
		this.entity = response;
		// Clears the list and rebuilds it on every fetch; adding, removing or reordering rows
		// shifts the positions the click handler in onCreate checks.
		adapter.list.clear();
		adapter.list.add(new NormalViewModel("姓名", entity.userName, true, -1, false));
		NormalViewModel statusModel;
		adapter.list.add(statusModel = new NormalViewModel("采集状态",
				entity.faceStatus.byteValue() == 5 ? "已采集" : "未采集",
				true, -1, false));
		// Index 2, the row that starts face collection when tapped.
		adapter.list.add(new RightImageViewModel("用户头像", entity.faceUrl, true));
		adapter.list.add(new NormalViewModel("学校", entity.supplierName, true, Color.parseColor("#4a4a75"), false));
		adapter.list.add(new NormalViewModel("班级", entity.orgName, true, -1, false));
		adapter.list.add(new NormalViewModel("紧急联系人电话", entity.faceLinkmanMobile, true, Color.parseColor("#4a4a75"), true));
		NormalViewModel withholdModel;
		adapter.list.add(withholdModel = new NormalViewModel(
				"付款账户",
				entity.withholdStatus ? "已签约小额免密支付" : "未签约",
				true,
				-1,
				true));
		// Index 7, which opens RechargeListPager; it has an empty value.
		adapter.list.add(new NormalViewModel("充值记录", "", true, -1, true));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getUserInfoFailed(String errorMsg) {
		// Shows the error and then closes this piece, because the rows cannot be built without the
		// info.
		ToastUtil.showToast(getContext(), errorMsg);
		remove();
	}

	@Override
	public void startGetAgreementSign() {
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
		// The server's sign string is appended to a fixed custom-scheme URI. If no installed app
		// handles it, startActivity throws, and the catch shows the install prompt.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES" +
					"&sign_params=" + sign;
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			Activities.getInstance().getActivity().startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast(getContext(), "请先安装支付宝客户端");
		}
	}

	@Override
	public void getIcbcAgreementSignSuccess(String url) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		// Opens the returned URL in a web view piece and refetches the user info when that piece
		// reports any result, so the payment account row shows the new status.
		WebViewPager webViewPager = new WebViewPager(url);
		Boxes.getInstance().getBox(0).add(webViewPager, new ResultCallback<GuiPiece>() {
			@Override
			public void onResult(Result result, GuiPiece identifier) {
				userInfoUseCase.getUserInfo(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId);
			}
		});
	}

	@Override
	public void getBestpayAgreementSignSuccess(String contrUrl) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		// Same pattern as the custom-scheme launch above, but the whole URI comes from the server.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(contrUrl);
			intent.setData(uri);
			Activities.getInstance().getActivity().startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast(getContext(), "请先安装翼支付客户端");
		}
	}

	@Override
	public void getUnionpayAgreementSignSuccess(String supplierId, String appId, String planId, String userId) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		try {
			int nRet;
			// Maps the boolean from nonSecertSigning to 0 or -1; -1 shows a parameter error and
			// registers no result handler.
			if (UPAuthStart.nonSecertSigning(Activities.getInstance().getActivity(), appId, "upapi_contract", planId)) {
				nRet = 0;
			} else {
				nRet = -1;
			}
			if (nRet != 0) {
				ToastUtil.showToast(getContext(), "签约失败,参数错误");
			} else {
				// Receives the signing app's result. Only request code 2 is handled and consumed
				// by returning true; any other request code returns false.
				Activities.getInstance().setResultHandler(new ActivityResultHandler() {
					@Override
					public boolean onResult(int requestCode, int resultCode, Intent data) {
						if (2 == requestCode) {
							HashMap<String, String> map = UPAuthStart.UPAuthActivityResult(data);
							if (map != null) {
								String respCode = map.get("status_code");
								String authcode = map.get("authcode");
								String errormsg = map.get("errormsg");
								int status;
								// Maps status_code "00", "01" and "02" to 0, 1 and 2, and anything
								// else to -1, which shows nothing. For example, "01" gives status
								// 1 and the cancel toast.
								switch (respCode) {
									case "00":
										status = 0;
										break;
									case "01":
										status = 0x01;
										break;
									case "02":
										status = 0x02;
										break;
									default:
										status = -1;
										break;
								}
								switch (status) {
									case 0:
										//认证成功
										signUseCase.signUnionpayAgreementSign(supplierId, userId, authcode);
										break;
									case 0x01:
										//用户取消
										ToastUtil.showToast(getContext(), "用户取消");
										break;
									case 0x02:

										// Falls back to a generic failure text when the result
										// carries no error message.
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
							return true;
						}
						return false;
					}
				});
			}
		} catch (Exception e) {
			ToastUtil.showToast(getContext(), "请先安装云闪付客户端");
		}
	}

	/**
	 * Refetches the user info so the payment account row changes to signed. If mChildInfo is null,
	 * it only logs.
	 */
	@Override
	public void signUnionpayAgreementSuccess() {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		if (mChildInfo != null) {
			userInfoUseCase.getUserInfo(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId);
		} else {
			Logs.get().e("mChildInfo为空!");
		}
	}

	@Override
	public void getAgreementSignFailed(String errMsg) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		ToastUtil.showToast(getContext(), errMsg);
	}

	/**
	 * Ignores `message` and adds the dialog to box 0 directly rather than through add().
	 */
	@Override
	public void showLoading(String message) {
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

	@Override
	public void showConfirmDialog(final List<BindChildren> bindChildren, final String signTypeName) {
		String content;
		// With more than one bound child, the text names the first child and the total count. For
		// example, three children give the first name followed by a count of 3; with one child it
		// names only that child.
		if (bindChildren.size() > 1) {
			content = "当前手机号已经签约" + bindChildren.get(0).userName + "等" + bindChildren.size() +
					"个用户；\n建议复用此签约协议，复用协议后他们将使用相同签约号" + signTypeName + "刷脸支付；\n绑定新的协议，请点击签约新协议";
		} else {
			content = "当前手机号已经签约" + bindChildren.get(0).userName + "；\n建议复用此签约协议，复用协议后他们将使用相同签约号" + signTypeName + "刷脸支付；\n绑定新的协议，请点击签约新协议";
		}
		// The positive button reuses an existing agreement, and the negative button starts signing
		// a new one.
		ExtensibleDialog extensibleDialog = new ExtensibleDialog("您已签约", content, "复用协议号", "签约新协议");
		extensibleDialog.setOnNegativeListener(new ExtensibleDialog.OnNegativeListener() {
			@Override
			public void onNegative() {
				// Only the three listed type names start a new sign; any other name, including one
				// for the app-launch flow, does nothing.
				switch (signTypeName) {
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
		// Reuse clones the agreement of the first bound child onto this user; the result comes
		// back through showSuccessMessage or showFailedMessage.
		extensibleDialog.setOnPositiveListener(new ExtensibleDialog.OnPositiveListener() {
			@Override
			public void onPositive() {
				//调用复用协议的接口
				cloneAgreementUseCase.getWithholdConfig(String.valueOf(entity.supplierId), bindChildren.get(0).userId, entity.supplierUserId);
			}
		});
		Boxes.getInstance().getBox(0).add(extensibleDialog);
	}

	/**
	 * Refreshes the rows and shows a fixed success text; the `message` argument is not shown.
	 */
	@Override
	public void showSuccessMessage(String message) {
		userInfoUseCase.getUserInfo(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId);
		Toast.makeText(getContext(), "签约成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFailedMessage(String errorMessage) {
		Toast.makeText(getContext(), "签约失败: " + errorMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The only sign request that also sends the user code.
	 */
	@Override
	public void alipaySign() {
		signUseCase.getAgreementSign(String.valueOf(entity.supplierId), entity.supplierUserId, entity.userCode);
	}

	@Override
	public void icbcSign() {
		signUseCase.getIcbcAgreementSign(String.valueOf(entity.supplierId), entity.supplierUserId);
	}

	@Override
	public void bestpaySign() {
		signUseCase.getBestpayAgreementSign(String.valueOf(entity.supplierId), entity.supplierUserId);
	}

	@Override
	public void unionpaySign() {
		signUseCase.getUnionpayAgreementSignInfo(String.valueOf(entity.supplierId), entity.supplierUserId);
	}

	/**
	 * Shows a fixed notice and ignores both arguments.
	 */
	@Override
	public void hasnotWithholdConfig(boolean requiredListResult, String resultCode) {
		ToastUtil.showToast(getContext(), "商户未开启代扣");
	}

	@Override
	public void withholdEnable() {

	}

	@Override
	public void withholdDisable() {

	}

	@Override
	public void startCancleAgreement() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
		}
		add(loadingDialog);
	}

	/**
	 * Second step of unbinding a signed user: once the cancel succeeds, unbind runs with the
	 * constructor's ids, and its result arrives in unbindSuccess or unbindFailed.
	 */
	@Override
	public void cancleAgreementSuccess() {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		//调用解绑用户的接口
		ChildInfo childInfo = mChildInfo;
		mUseCase.unbind(String.valueOf(childInfo.supplierId), childInfo.supplierUserId);
	}

	/**
	 * Leaves the user bound and shows the server's message.
	 */
	@Override
	public void cancleAgreementFailed(String errMsg) {
		if (loadingDialog != null) {
			getBox().remove(loadingDialog);
		}
		ToastUtil.showToast(getContext(), errMsg);
	}
}
