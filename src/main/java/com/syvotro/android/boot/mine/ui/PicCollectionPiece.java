/*
 * Shows a captured face bitmap and lets the user upload it or capture a new one. Uploading chains
 * two use cases: the image upload, then a request that attaches the image URL to the user. Only
 * after the second succeeds does the piece close with Result.OK. Recapture asks for the camera
 * permission and launches FaceLivenessExpActivity. The new bitmap returns through the
 * faceInputPort output port, which this piece joins in onCreate and leaves in onDestroy, and
 * replaces the shown and uploaded image.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.syvotro.android.block.Result;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.gateway.HttpUpdateFaceImageUrlGateway;
import com.syvotro.android.boot.child.gateway.HttpUploadFaceImageGateway;
import com.syvotro.android.boot.child.interactor.UpdateFaceImageUrlUseCase;
import com.syvotro.android.boot.child.interactor.UploadFaceImageUseCase;
import com.syvotro.android.boot.child.ui.IUpdateFaceImageUrlView;
import com.syvotro.android.boot.child.ui.IUploadFaceImageView;
import com.syvotro.android.boot.child.ui.UpdateFaceImageUrlPresenter;
import com.syvotro.android.boot.child.ui.UploadFaceImagePresenter;
import com.syvotro.android.boot.face.FaceLivenessExpActivity;
import com.syvotro.android.boot.face.interactor.FaceCollectOutputPort;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.http.all.singleton.HttpTools;

public class PicCollectionPiece extends BackBaseView implements IUpdateFaceImageUrlView, FaceCollectOutputPort, IUploadFaceImageView {

    private String path;
    private UserInfoEntity mUserInfoEntity;
    private ImageView mIvUserHeader;
    private LoadingDialog loadingDialog;
    private UploadFaceImageUseCase uploadFaceImageUseCase;
    private UpdateFaceImageUrlUseCase updateFaceImageUrlUseCase;
    /**
     * Set by the imageUrl callback and sent in the second step. It stays null if that callback has
     * not run by the time the upload succeeds.
     */
    private String imageUrl;
    /**
     * Comes first from the constructor and is replaced by each later capture. The same bitmap is
     * both displayed and uploaded.
     */
    private Bitmap faceInfo;

    public PicCollectionPiece(UserInfoEntity userInfoEntity, Bitmap faceInfo) {
        mUserInfoEntity = userInfoEntity;
        this.faceInfo = faceInfo;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadFaceImageUseCase = new UploadFaceImageUseCase(
                new HttpUploadFaceImageGateway(HttpTools.getInstance()),
                new UploadFaceImagePresenter(this)
        );
        updateFaceImageUrlUseCase = new UpdateFaceImageUrlUseCase(
                new HttpUpdateFaceImageUrlGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new UpdateFaceImageUrlPresenter(this)
        );
        // Registered on the shared APPConfig instance, so this piece must be removed in onDestroy
        // or it keeps receiving captures.
        APPConfig.getInstance(Activities.getInstance().getContext()).faceInputPort.addOutputPort(this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("照片采集");
        showBack(true);
        mIvUserHeader = (ImageView) view.findViewById(R.id.iv_add_child_header);
        view.findViewById(R.id.btn_add_child_binding).setOnClickListener(v -> startUploadImg());
        view.findViewById(R.id.btn_add_child_recollect).setOnClickListener(v -> startCollection());
        loadUserHeader();
    }


    /**
     * Run again after each capture so the new bitmap gets the same circular clip. The oval uses
     * the image view's current size.
     */
    private void loadUserHeader() {
        mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= 21) {
                    outline.setOval(0, 0, mIvUserHeader.getWidth(), mIvUserHeader.getHeight());
                }
            }
        });
        mIvUserHeader.setClipToOutline(true);
        mIvUserHeader.setImageBitmap(faceInfo);
    }


    private void startUploadImg() {
        // Both ids go through String.valueOf, so a null value is sent as the text "null".
        uploadFaceImageUseCase.uploadFaceImage(String.valueOf(mUserInfoEntity.supplierId), String.valueOf(mUserInfoEntity.supplierCode), faceInfo);

    }


    private void startCollection() {
        // On grant, the capture activity starts from the current activity. Denial and cancellation
        // show different toasts and start nothing.
        Permissions.getInstance().requestPermission("android.permission.CAMERA", new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                Activities.getInstance().getActivity().startActivity(new Intent(Activities.getInstance().getContext(), FaceLivenessExpActivity.class));
            }

            @Override
            public void onDenied(String[] permissions) {
                ToastUtil.showToast(PicCollectionPiece.this.getContext(), "获取摄像头权限失败，请重试");
            }

            @Override
            public void onCanceled() {
                ToastUtil.showToast(PicCollectionPiece.this.getContext(), "人脸采集必须使用摄像头");
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.pager_pic_collection;
    }

    @Override
    public void startRequest() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        add(loadingDialog);
    }

    @Override
    public void endRequest() {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
    }

    @Override
    public void uploadFaceImageSuccess(String path) {
        this.path = path;
        // The path from the upload is stored, but the update request sends the URL delivered
        // through imageUrl, not this path.
        updateFaceImageUrlUseCase.updateFaceImageUrl(String.valueOf(mUserInfoEntity.supplierId), mUserInfoEntity.supplierUserId, imageUrl);
    }

    @Override
    public void imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void uploadFaceImageFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void updateImageSuccess() {
        ToastUtil.showToast(getContext(), "照片采集成功");
        // Closes this piece with Result.OK, so a caller that added it with a result listener
        // learns that the capture was saved.
        remove(Result.OK);
    }

    @Override
    public void updateImageFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void faceCollectSuccess(Bitmap imgInfo) {
        // Once the bitmap is swapped, the next upload sends the new capture. loadUserHeader
        // redraws it straight away.
        this.faceInfo = imgInfo;
        loadUserHeader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        APPConfig.getInstance(Activities.getInstance().getContext()).faceInputPort.removeOutputPort(this);
    }
}
