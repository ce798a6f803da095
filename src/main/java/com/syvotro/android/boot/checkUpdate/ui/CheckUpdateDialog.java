/*
 * Popup that offers to install a newer version described by a CheckUpdateEntity. It inflates
 * check_update_dialog, shows the entity's version name and sends both buttons to onClick. Either
 * button removes every CheckUpdateDialog from box 0. The confirm button then starts UpdateService
 * with the app name and download URL and shows a toast.
 */
package com.syvotro.android.boot.checkUpdate.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.checkUpdate.UpdateService;
import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.syvotro.android.boot.utils.ToastUtil;

public class CheckUpdateDialog extends GuiPiece implements View.OnClickListener {

    private TextView tv_update_content;

    private Button bt_update_cancle,bt_update_commit;

    private CheckUpdateEntity mEntity;

    public CheckUpdateDialog(CheckUpdateEntity entity) {
        mEntity=entity;
    }



    @Override
    public int layout() {
        return R.layout.check_update_dialog;
    }


    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        // initView reads the inherited view, so it runs after super.onCreateView.
        initView(view);

        // Only versionName is shown; the entity's content text is not used here.
        tv_update_content.setText("检查到新版本 ver."+mEntity.versionName+"，确定要立即更新吗？");

    }

    private void initView(View view) {

        tv_update_content=view.findViewById(R.id.tv_update_content);

        bt_update_cancle=view.findViewById(R.id.bt_update_cancle);
        bt_update_commit=view.findViewById(R.id.bt_update_commit);

        bt_update_cancle.setOnClickListener(this);
        bt_update_commit.setOnClickListener(this);

    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onClick(View v) {

        // Every CheckUpdateDialog in box 0 is removed, not just this one, so any other instances
        // close as well.
        for (GuiPiece guiPiece : Boxes.getInstance().getBox(0).getPieces()) {
            if (guiPiece instanceof CheckUpdateDialog) {
                Boxes.getInstance().getBox(0).remove(guiPiece);
            }
        }

        // Cancel only closes the dialog; the commit button also starts the download.
        if (v.getId() == R.id.bt_update_commit) {
            downloadNewestAPK();
        }

    }

    private void downloadNewestAPK() {

        Intent mIntent = new Intent(getContext(), UpdateService.class);//所有的升级都走更新服务
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extras use the plain keys appname and updateurl, which the service must read under
        // the same names.
        mIntent.putExtra("appname", mEntity.appName);
        mIntent.putExtra("updateurl", mEntity.appUrl);
        getContext().startService(mIntent);

        ToastUtil.showToast(getContext(), "开始下载");

    }

}
