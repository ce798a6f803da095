/*
 * Shows a refreshable list of kitchen cameras and plays one camera's RTSP live stream, either
 * inside the tapped list row or in a full-screen overlay. onCreateView wires the views, starts an
 * automatic refresh and asks for the running-camera count; HikCameraListUseCase reports back
 * through the IHikCameraListOutputPort methods. Tapping a row requests authorization; on success
 * the stream starts on a background thread, and HikVideoPlayer reports its status through
 * onPlayerStatus, which moves back to the UI executor. mPlayerStatus is shared by all these paths,
 * and most stop and restart decisions depend on it. Surface and visibility callbacks stop a
 * playing stream by setting STOPPING, and resume it when a surface becomes available again.
 */
package com.syvotro.android.boot.kitchen_stove.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraAuthResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraCountResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraEntity;
import com.syvotro.android.boot.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.syvotro.android.boot.kitchen_stove.interactor.HikCameraListUseCase;
import com.syvotro.android.boot.kitchen_stove.interactor.IHikCameraListOutputPort;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.SpaceItemDecoration;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list pager, the use case's output port, the player's status callback and the surface
 * listener for both the overlay TextureView and whichever row TextureView is selected.
 */
public class KitchenCameraListPager extends BackBaseView implements IHikCameraListOutputPort, HikVideoPlayerCallback,
        TextureView.SurfaceTextureListener
{
    /**
     * 日志Tag
     */
    private static final String TAG = "HikVideo";

    RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView cameraCountLabel;
    private FrameLayout actionBgView;
    private ImageView fullScreen;
    private TextView playHintText;

    /**
     * Set by getPreviewUri even when the value is then rejected, and read by startRealPlay on its
     * worker thread.
     */
    private String mUri;

    /**
     * Full-screen overlay container; its visibility is the flag several methods use to decide
     * whether playback targets the overlay (VISIBLE) or the selected row.
     */
    private FrameLayout frameLayout;
    private TextureView topTextureView;
    /**
     * Surface of the selected row, replaced on each row tap; null until the first tap.
     */
    private TextureView textureView;
    /**
     * Starts as the overlay's progress bar and is replaced by the selected row's bar on each row
     * tap.
     */
    private ProgressBar progressBar;
    /**
     * Entity whose row reflects the current stream; startRealPlay and setStopUI find its row with
     * indexOf.
     */
    HikCameraEntity currentCameraEntity;
    private ImageView stopBtn;


    HikCameraListAdapter adapter;
    private HikVideoPlayer mPlayer;
    /**
     * Row whose background placeholder is cleared while it plays and restored when another row is
     * tapped.
     */
    private HikCameraListNormalViewHolder currentHolder;

    private HikCameraListUseCase hikCameraListUseCase;

    /**
     * Moves IDLE to LOADING in startRealPlay, then to SUCCESS, FAILED or EXCEPTION in
     * onPlayerStatus, and to STOPPING when a surface is destroyed while playing.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;

    private boolean isFullScreen = false;

    /**
     * Created on the construction thread's looper and used only for the viewing-time-limit timer,
     * so removeCallbacksAndMessages(null) cancels that timer.
     */
    private Handler mHandler=new Handler();
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        // The views must exist before initView looks them up, so the base call comes first.
        super.onCreateView(parent, context);
        initView();
        initRecyclerView();
        // The count request needs the use case created in initView, so it runs after both init
        // steps.
        getCameraCount();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        topTextureView = (TextureView) findViewById(R.id.texture_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playHintText = (TextView) findViewById(R.id.result_hint_text);
        // The overlay surface reports to this pager too, so its availability and destruction go
        // through the same resume and stop logic as the row surfaces.
        topTextureView.setSurfaceTextureListener(this);

        cameraCountLabel = (TextView) findViewById(R.id.camera_count);
        actionBgView = (FrameLayout) findViewById(R.id.action_bg_view);
        fullScreen = (ImageView) findViewById(R.id.iv_screen_control);
        // Switches between portrait row playback and landscape overlay playback; see
        // changeFullScreen.
        fullScreen.setOnClickListener(v->{
            changeFullScreen();
        });
        hikCameraListUseCase = new HikCameraListUseCase(new HttpHikCameraListGateway(HttpTools.getInstance()), this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove();
            }
        });

        stopBtn = (ImageView) findViewById(R.id.stop_action_btn);
        // Closes the overlay without restarting in the row: it restores portrait and the 250 dp
        // collapsed height, hides the overlay, and lets setStopUI stop the stream if it reached
        // SUCCESS.
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activities.getInstance().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // 250 dp becomes pixels through dip2px; at density 2.0 that is 500.
                layoutParams.height = dip2px(getContext(),250);

                frameLayout.setLayoutParams(layoutParams);
                frameLayout.invalidate();
                frameLayout.setVisibility(View.GONE);
                setStopUI();
            }
        });

        topTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay video toggles its control bar between VISIBLE and INVISIBLE.
                actionBgView.setVisibility(actionBgView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
    }


    private void initRecyclerView() {
        mRefreshLayout = view.findViewById(R.id.camera_list_refresh);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A playing stream is stopped before the list is rebuilt, so no row keeps showing as
            // live after the data changes.
            setStopUI();
            hikCameraListUseCase.resetPage();
            ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
            // Page 1 with an empty string; the supplier user id is null when no child info is
            // stored.
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(),
                    childInfo != null ? childInfo.supplierUserId : null);
        });
        // Sends the same arguments as a refresh; which page comes next is left to the use case,
        // since resetPage is called only on refresh.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            setStopUI();
            ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
            hikCameraListUseCase.getHikCameraList(1, "", getSupplierId(),
                    childInfo != null ? childInfo.supplierUserId : null);
        });


        adapter = new HikCameraListAdapter();



        adapter.setOnChlidClickListener(new HikCameraListAdapter.OnVideoChlidClickListener() {
            @Override
            public void onChildItemCLick(HikCameraListNormalViewHolder holder) {

                // getLayoutPosition indexes adapter.list directly, so the list and the displayed
                // rows must stay in step.
                HikCameraEntity hikCameraEntity = adapter.list.get(holder.getLayoutPosition());
                // Offline cameras are refused with a toast before any state changes, so the
                // current stream and selection stay as they were.
                if (!hikCameraEntity.cameraRunStatus) {
                    ToastUtil.showToast(getContext(), "该摄像头已离线");
                    return;
                }
                if(currentHolder != null) {
                    // The previous row gets its placeholder image back, because changeFullScreen
                    // clears it when play resumes in a row.
                    currentHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                }
                currentHolder=holder;

                Map<String, String> para = new HashMap<>();
                para.put("kitchenCameraId", "" + hikCameraEntity.kitchenCameraId);
                para.put("supplierId", getSupplierId());
                ChildInfo supplierUser = ChildInfoStorage.getInstance(getContext()).getChildInfo();
                if(supplierUser!= null) {
                    // Prefixing with an empty string turns the field into a String whatever its
                    // declared type.
                    para.put("supplierUserId", "" + supplierUser.supplierUserId);
                }
                para.put("appChannelType", "1");
                // setStopUI must run before textureView and progressBar are switched to the new
                // row, because it hides the progress bar of the row that was playing.
                setStopUI();
                textureView = holder.mTextureView;
                // The new row's surface now reports to this pager, so leaving and returning to the
                // page can resume play on it.
                textureView.setSurfaceTextureListener(KitchenCameraListPager.this);
                progressBar = holder.mProgressBar;
                currentCameraEntity = hikCameraEntity;

                // Authorization comes first; playback starts only in getHikCameraAuthSuccess, with
                // this entity passed back.
                hikCameraListUseCase.getAuth(para, hikCameraEntity);
            }

            @Override
            public void onStopClick(HikCameraListNormalViewHolder holder) {
                // getAdapterPosition is negative (NO_POSITION) when the row is no longer bound to
                // an item, so such taps are ignored.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                HikCameraEntity entity = adapter.list.get(index);
                // Only a row flagged as playing can be stopped; the status goes to IDLE whatever
                // it was, and only the tapped row's views are reset.
                if(entity.isPlaying) {
                    // 还原为空闲状态
                    mPlayerStatus = PlayerStatus.IDLE;
                    progressBar.setVisibility(View.GONE);
                    // 更新播放状态
                    for (HikCameraEntity model : adapter.list) {
                        model.isPlaying = false;
                    }
                    // 停止播放
                    mPlayer.stopPlay();
                    holder.statusView.setVisibility(View.INVISIBLE);
                    holder.liveLabel.setVisibility(View.INVISIBLE);
                    holder.actionBgView.setVisibility(View.INVISIBLE);
                    holder.startBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScreenChange(HikCameraListNormalViewHolder holder) {
                changeFullScreen();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.camera_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // autoRefresh is posted to the UI executor, so it runs after setup finishes and its
        // refresh listener loads the first page.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> mRefreshLayout.autoRefresh());
    }

    public void changeFullScreen() {
        // Leaving full screen: portrait, overlay collapsed and hidden, stream stopped, then
        // restarted on the selected row's surface.
        if(isFullScreen) {
            Activities.getInstance().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = dip2px(getContext(),250);

            frameLayout.setLayoutParams(layoutParams);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.GONE);
            mPlayer.stopPlay();
            // The restart waits 500 ms so the orientation and layout changes can apply first; it
            // also clears the row's placeholder so the video shows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startRealPlay(textureView.getSurfaceTexture());
                    currentHolder.videoBgImageView.setBackgroundResource(0);
                }
            },500);
        } else {
            // Entering full screen: landscape, overlay sized to match its parent and shown, stream
            // stopped and restarted on the overlay surface after 500 ms.
            Activities.getInstance().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            isFullScreen = true;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            frameLayout.setLayoutParams(layoutParams);
            frameLayout.invalidate();
            frameLayout.setVisibility(View.VISIBLE);
            mPlayer.stopPlay();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRealPlay(topTextureView.getSurfaceTexture());
                }
            },500);
        }
    }

    /**
     * Does nothing unless a stream has reached SUCCESS, so LOADING, FAILED or STOPPING streams are
     * not stopped here.
     */
    private void setStopUI() {
        // 若正在播放，则停止
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            // 还原为空闲状态
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
            // 更新播放状态
            for (HikCameraEntity model : adapter.list) {
                model.isPlaying = false;
            }
            // 停止播放
            mPlayer.stopPlay();

            // indexOf is -1 if the entity is no longer in the list, and findViewByPosition then
            // returns null, which takes the full-rebind path.
            int index = adapter.list.indexOf(currentCameraEntity);

            View v = recyclerView.getLayoutManager().findViewByPosition(index);

            // When the row is off screen or missing, rebinding the whole list shows the cleared
            // isPlaying flags; otherwise the visible row is updated directly.
            if(v == null) {
                adapter.notifyDataSetChanged();
            } else {
                HikCameraListNormalViewHolder hikHolder = (HikCameraListNormalViewHolder) recyclerView.getChildViewHolder(v);
                hikHolder.statusView.setVisibility(View.INVISIBLE);
                hikHolder.liveLabel.setVisibility(View.INVISIBLE);
                hikHolder.actionBgView.setVisibility(View.INVISIBLE);
                hikHolder.startBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    private void getCameraCount() {
        Map<String, String> para = new HashMap<>();
        // Asks only for cameras with status "1"; the answer fills the "running" label in
        // getHikCameraCountSuccess.
        para.put("cameraStatus", "1");
        para.put("supplierId", getSupplierId());
        para.put("appChannelType", "1");
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        if (childInfo != null) {
            para.put("supplierUserId", childInfo.supplierUserId);
        }
        hikCameraListUseCase.getCameraCount(para);
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void getHikCameraListSuccess(List<HikCameraEntity> list, int currentPage) {
        // Page 1 replaces the list, any later page is appended; the refresh and load-more
        // indicators are stopped in endRequest, not here.
        if (currentPage == 1) {
            adapter.list.clear();
            adapter.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHikCameraListFailed(String errorMsg) {
        // The indicators are stopped before the toast so a failed load does not leave the list
        // spinning.
        endRequest();
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void endRequest() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void isLasePage() {
        // Reaching the last page also ends both indicators and tells the user there is no more
        // data.
        endRequest();
        ToastUtil.showToast(getContext(), "没有更多数据了");
    }

    @Override
    public void getHikCameraCountSuccess(HikCameraCountResponse cameraCountResponse) {
        // The count is shown followed by a fixed label saying that many are running.
        cameraCountLabel.setText(cameraCountResponse.cameraCount + "个正在运行");
    }

    @Override
    public void getHikCameraCountFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void startAuthRequest() {
        // 开启转圈动画
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    @Override
    public void getHikCameraAuthSuccess(HikCameraAuthResponse cameraAuthResponse, HikCameraEntity cameraEntity) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // After 200 ms, a new stream starts only if none is already in SUCCESS and the camera
        // address passes getPreviewUri.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPlayerStatus != PlayerStatus.SUCCESS) {
                    if (getPreviewUri(cameraEntity.cameraAddress)) {
                        startRealPlay(textureView.getSurfaceTexture());
                    }
                }

                // Any earlier viewing-limit timer is cancelled, so at most one is pending, tied to
                // the latest authorization.
                mHandler.removeCallbacksAndMessages(null);
                if (cameraAuthResponse.disableStartTime >= 0) {
                    // The difference is treated as minutes and turned into milliseconds: 30 and 25
                    // give 5 * 60 * 1000 = 300000 ms; a negative result makes Handler run the task
                    // as soon as possible.
                    long time = (cameraAuthResponse.disableStartTime - cameraAuthResponse.currentTime) * 60 * 1000;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the limit is reached, only a stream in SUCCESS is stopped; this
                            // entity's flag is cleared and the list rebound so its row stops
                            // showing as live.
                            if (mPlayerStatus == PlayerStatus.SUCCESS) {
                                // 还原为空闲状态
                                mPlayerStatus = PlayerStatus.IDLE;
                                progressBar.setVisibility(View.GONE);
                                // 停止播放
                                mPlayer.stopPlay();
                                ToastUtil.showToast(getContext(), "当前时间被限制观看，请稍后再试");
                                cameraEntity.isPlaying = false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, time);
                }
            }
        }, 200);


    }

    @Override
    public void getHikCameraAuthFailed(String errorMsg) {
        // The loading dialog is removed here as well, so a failed authorization does not leave it
        // on screen.
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        ToastUtil.showToast(getContext(), errorMsg);
    }

    /**
     * 开始播放
     */
    private void startRealPlay(SurfaceTexture surface) {
        // 开始播放则显示加载进度圈
        mPlayerStatus = PlayerStatus.LOADING;
        // The progress bar is the selected row's bar after a row tap, or the overlay's before any
        // tap.
        progressBar.setVisibility(View.VISIBLE);
        playHintText.setVisibility(View.GONE);
        // 设置播放显示的surfaceTexture
        mPlayer.setSurfaceTexture(surface);
        // 播放
        new Thread(() -> {
            // Runs on a new thread; a false return cancels the viewing-limit timer and reports
            // FAILED with the player's last error, which onPlayerStatus shows on the UI thread.
            if (!mPlayer.startRealPlay(mUri, KitchenCameraListPager.this)) {
                mHandler.removeCallbacksAndMessages(null);
                onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, mPlayer.getLastError());
            } else {
                // While the overlay is visible the list row is left alone, since the stream shows
                // in the overlay.
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set first so that a full rebind, used when the row is off
                        // screen, draws the row as live.
                        currentCameraEntity.isPlaying = true;
                        int index = adapter.list.indexOf(currentCameraEntity);

                        View v = recyclerView.getLayoutManager().findViewByPosition(index);
                        if (v == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        HikCameraListNormalViewHolder holder = (HikCameraListNormalViewHolder) recyclerView.getChildViewHolder(v);
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.liveLabel.setVisibility(View.VISIBLE);
                        holder.startBtn.setVisibility(View.INVISIBLE);
                    }
                });
            }

        }).start();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Returning to the page while in full screen re-offers the overlay surface after 500 ms;
        // the restart happens only if onHidden left the status at STOPPING.
        if(frameLayout.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSurfaceTextureAvailable(topTextureView.getSurfaceTexture(), topTextureView.getWidth(), topTextureView.getHeight());
                }
            },500);
            return;
        }
        // Otherwise the selected row's surface is re-offered, if one was chosen and is still
        // available.
        if (textureView != null && textureView.isAvailable()) {
            Log.e(TAG, "onResume: onSurfaceTextureAvailable");
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Leaving the page goes through the same path as surface destruction, so a stream in
        // SUCCESS becomes STOPPING and can resume in onShown.
        if(frameLayout.getVisibility() == View.VISIBLE) {
            onSurfaceTextureDestroyed(topTextureView.getSurfaceTexture());
            return;
        }
        if (textureView != null && textureView.isAvailable()) {
            Log.e(TAG, "onPause: onSurfaceTextureDestroyed");
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    @Override
    public int layout() {
        return R.layout.kitchen_camera_list_piece;
    }

    /**
     * 获取URI地址
     */
    private boolean getPreviewUri(String _uri) {
        // mUri is set before checking, so a rejected address still replaces the stored one, though
        // startRealPlay is then not called.
        mUri = _uri;
        if (TextUtils.isEmpty(_uri)) {
            ToastUtil.showToast(getContext(), "URI不能为空");
            return false;
        }
        // Any address containing "rtsp" passes; empty or null gives a "URI cannot be empty" toast
        // and false.
        if (!_uri.contains("rtsp")) {
            ToastUtil.showToast(getContext(), "非法URI");
            return false;
        }
        return true;
    }

    /**
     * SurfaceTexture准备就绪
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 当前处于退出则重新播放
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startRealPlay(surface);
            Log.d(TAG, "onSurfaceTextureAvailable: startRealPlay");
        }
    }

    /**
     * SurfaceTexture尺寸发生变化
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * SurfaceTexture即将被销毁
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // 正在播放则停止
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            // 停止播放
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
            Log.d(TAG, "onSurfaceTextureDestroyed: stopPlay");
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    /**
     * SurfaceTexture
     * 通过SurfaceTexture更新预览图像
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 播放状态回调
     */
    @Override
    public void onPlayerStatus(@NonNull Status status, int errorCode) {
        // Player callbacks can arrive off the UI thread, so all view and state changes are moved
        // onto the UI executor.
        ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden for every status, including any not handled by the switch.
                progressBar.setVisibility(View.GONE);
                switch (status) {
                    case SUCCESS: {
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        playHintText.setVisibility(View.GONE);
                        // Keep-screen-on is set on the selected row's surface, also when playing
                        // in the overlay.
                        textureView.setKeepScreenOn(true);
                        break;
                    }

                    case FAILED: {
                        mPlayerStatus = PlayerStatus.FAILED;
                        ToastUtil.showToast(getContext(),
                                MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    }

                    case EXCEPTION: {
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        // After a stream exception the player is stopped explicitly; after FAILED
                        // nothing was playing, so no stop is issued.
                        mPlayer.stopPlay();
                        ToastUtil.showToast(getContext(),
                                MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    }
                }
            }
        });
    }

    private String getSupplierId() {
        // Returns the stored supplier id as a String, or an empty string when no child info
        // exists; requests then send that empty string.
        ChildInfo childInfo = ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo();
        if(childInfo != null) {
            return "" + childInfo.supplierId;
        }
        return "";
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 250 dp at density 1.5 gives
        // 375.5, which truncates to 375.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean consumeBack() {
        // In full screen, Back leaves full screen and is consumed; otherwise it passes to the
        // normal back handling.
        if (isFullScreen) {
            changeFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public boolean back() {
        // Cancels the viewing-limit timer so it cannot fire after the page closes, then stops a
        // stream that reached SUCCESS.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            // 还原为空闲状态
            mPlayerStatus = PlayerStatus.IDLE;
            progressBar.setVisibility(View.GONE);
            // 停止播放
            mPlayer.stopPlay();
        }

        return true;
    }


}
