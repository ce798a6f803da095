package com.syvotro.android.boot.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.checkUpdate.UpdateService;
import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.syvotro.android.boot.checkUpdate.gateway.HTTPCheckUpdateGateway;
import com.syvotro.android.boot.checkUpdate.ui.CheckUpdateDialog;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUnbindGateway;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUnbindOutputPort;
import com.syvotro.android.boot.mine.interactor.UnbindUseCase;
import com.syvotro.android.boot.mine.ui.AcountItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The mine page's parts that are in the build: its account cards with the user info from the
 * backend, unbinding, and the update dialog.
 */
public class MineTest extends MineTestBase {

    private List<ChildInfo> children() {
        return new HttpChildListGateway(HttpTools.getInstance()).getList().list;
    }

    @Test
    public void cardsShowBalancesAndDisabledUsers() {
        child("c2").addProperty("userStatus", 0);
        List<ChildInfo> children = children();
        UserInfoEntity info = new HttpUserInfoGateway(HttpTools.getInstance()).getUserInfo("1", "c1");
        assertEquals(2, info.supplementList.size());
        assertTrue(info.withholdStatus);

        // As MinePiece fills the adapter: a ChildInfo row per user, then the user info of the
        // enabled ones in their place.
        AcountItemAdapter adapter = new AcountItemAdapter(RuntimeEnvironment.getApplication(), "c1");
        adapter.mList.addAll(Arrays.asList(info, children.get(1)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AcountItemAdapter.AcountItemViewHolder first = (AcountItemAdapter.AcountItemViewHolder) adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(first, 0);
        assertEquals("小明", first.mTvUserName.getText().toString());
        assertEquals("123.45", first.mTvCashAmount.getText().toString());
        assertEquals("20", first.mTvCreditAmount.getText().toString());
        assertEquals("8.5", first.mTvSupplementAmount.getText().toString());
        assertEquals("已签约小额免密支付", first.withholdStatus.getText().toString());
        assertEquals(View.GONE, first.mTvUnenable.getVisibility());

        AcountItemAdapter.AcountItemViewHolder second = (AcountItemAdapter.AcountItemViewHolder) adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("小红", second.mTvUserName.getText().toString());
        assertEquals(View.VISIBLE, second.mTvUnenable.getVisibility());
        assertFalse(second.mClBg.isEnabled());
    }

    @Test
    public void unbindRemovesTheUser() {
        String[] result = new String[1];
        new UnbindUseCase(new HttpUnbindGateway(HttpTools.getInstance()), new IUnbindOutputPort() {
            public void startRequest() {
            }

            public void unbindSuccess() {
                result[0] = "ok";
            }

            public void unbindFailed(String errorMsg) {
                result[0] = errorMsg;
            }
        }).unbind("1", "c2");
        waitForNetwork();
        assertEquals("ok", result[0]);
        assertEquals(1, children().size());
        assertEquals("c1", children().get(0).supplierUserId);
        assertEquals(null, new HttpUserInfoGateway(HttpTools.getInstance()).getUserInfo("1", "c2"));
    }

    @Test
    public void updateDialogStartsTheDownload() {
        CheckUpdateEntity newest = new HTTPCheckUpdateGateway(HttpTools.getInstance()).toStartCheckUpdate();
        CheckUpdateDialog dialog = show(new CheckUpdateDialog(newest));
        assertEquals("检查到新版本 ver.2.2.4，确定要立即更新吗？",
                ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        click(dialog, R.id.bt_update_commit);
        assertFalse(isShown(dialog));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(newest.appUrl, started.getStringExtra("updateurl"));

        // The service downloads the package and offers it to the installer.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        waitForNetwork();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk").length() > 0);
    }
}
