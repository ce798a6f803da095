package com.syvotro.android.boot.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpBindSupplierChildGateway;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementInfoGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementSignGateway;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.CanBindChildListPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.clone_agreement.gateway.HttpCloneAgreementGateway;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.face.FaceLivenessExpActivity;
import com.syvotro.android.boot.get_withhold_config.gateway.HttpCheckMobileHasBindingAccountGateway;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.medium_manager.MediumManager;
import com.syvotro.android.boot.mine.dto.UserInfoDto;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.ui.PicCollectionPiece;
import com.syvotro.android.boot.mine.ui.SignAcountPiece;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BindingApi;

/** The children area's jobs: pick, bind, face, agreements, user deleted, switches, medium. */
public class ChildrenTest extends AppTestBase {

    private MyActivity activity;
    private Box<GuiPiece> box;
    private final HttpTools http = HttpTools.getInstance();

    @Before
    public void setUp() {
        activity = startApp();
        box = Boxes.getInstance().getBox(0);
        String token = login("u1");
        http.getHttpTool().addHeader("Authorization", token);
        LoginResponse login = new LoginResponse();
        login.account = new UserInfo(token, 0, "u1");
        UserInfoStorage.getInstance(activity).saveAccount(login);
    }

    private static Bitmap face() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    /** The user of school 1 as the user-detail screen has it. */
    private static UserInfoEntity user(String supplierUserId) {
        UserInfoDto dto = new UserInfoDto();
        dto.supplierId = 1;
        dto.supplierCode = 1001;
        dto.supplierUserId = supplierUserId;
        return new UserInfoEntity(dto);
    }

    private static ChildInfo child(List<ChildInfo> list, String id) {
        for (ChildInfo child : list) {
            if (child.supplierUserId.equals(id)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void addChildByIdCardWithFaceAndContactPhone() {
        // A parent of its own, so the seeded parent's children stay as they are.
        JsonObject parent = new JsonObject();
        parent.addProperty("userId", "u-add");
        Backend.table("accounts").add(parent);
        http.getHttpTool().addHeader("Authorization", login("u-add"));
        AddChildPiece piece = new AddChildPiece();
        box.add(piece);
        ((EditText) piece.view.findViewById(R.id.et_child_card_id)).setText(" 110101201501010011 ");
        piece.view.findViewById(R.id.btn_search_child_from_id).performClick();
        waitForNetwork();
        // Pick: the user bound by another parent can't be chosen, the free one can.
        CanBindChildListPiece list = (CanBindChildListPiece) top();
        RecyclerView rows = list.view.findViewById(R.id.can_bind_child_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(1).performClick();
        assertEquals("该用户已被他人绑定", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        list.view.findViewById(R.id.bind_child_next).performClick();
        waitForNetwork();

        // The camera sees the test's face; the liveness screen hands it over, then it is uploaded.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        piece.view.findViewById(R.id.btn_add_child_start_collect).performClick();
        FaceSDKManager.getInstance().initialize(activity, "id", "license");
        FaceSDKManager.getInstance().setFaceInView(face());
        Robolectric.setupActivity(FaceLivenessExpActivity.class);
        FaceSDKManager.getInstance().setFaceInView(null);
        waitForNetwork();
        piece.view.findViewById(R.id.btn_add_child_binding).performClick();
        waitForNetwork();
        ((EditText) piece.view.findViewById(R.id.et_child_contact_phone)).setText("13912345678");
        piece.view.findViewById(R.id.btn_add_child_sure).performClick();
        waitForNetwork();

        assertEquals("恭喜您，用户绑定成功啦！", top().view
                .<android.widget.TextView>findViewById(R.id.tv_add_child_result).getText().toString());
        ChildInfo bound = child(new HttpChildListGateway(http).getList().list, "s1");
        assertTrue(Backend.find("faces", "url", bound.faceImageUrl) != null);
        assertEquals("13912345678", bound.faceLinkmanMobile);
        assertEquals("s1", ChildInfoStorage.getInstance(activity).getChildInfo().supplierUserId);
        assertEquals("该用户已被他人绑定", new HttpBindSupplierChildGateway(http).bindSupplierChild("2", "s2").errMsg);
    }

    @Test
    public void idCardWithoutBindableChildIsNotFound() {
        AddChildPiece piece = show(new AddChildPiece());
        type(piece, R.id.et_child_card_id, "000");
        click(piece, R.id.btn_search_child_from_id);
        assertEquals("没有找到该学生", ShadowToast.getTextOfLatestToast());
        assertSame(piece, top());
    }

    @Test
    public void recollectedFaceIsUploadedAndSavedFromPicCollection() {
        UserInfoEntity user = user("c2");
        List<Result> results = new ArrayList<>();
        box.add(new PicCollectionPiece(user, null), (result, piece) -> results.add(result));
        GuiPiece page = top();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        page.view.findViewById(R.id.btn_add_child_recollect).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), started.getComponent().getClassName());

        // The camera sees the test's face; the liveness screen hands it over and closes.
        Bitmap face = face();
        FaceSDKManager.getInstance().initialize(activity, "id", "license");
        FaceSDKManager.getInstance().setFaceInView(face);
        FaceLivenessExpActivity liveness = Robolectric.setupActivity(FaceLivenessExpActivity.class);
        assertTrue(liveness.isFinishing());
        waitForNetwork();

        page.view.findViewById(R.id.btn_add_child_binding).performClick();
        waitForNetwork();
        assertEquals("照片采集成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[OK]", results.toString());
        String url = child(new HttpChildListGateway(http).getList().list, "c2").faceImageUrl;
        assertTrue(Backend.find("faces", "url", url) != null);
        FaceSDKManager.getInstance().setFaceInView(null);
    }

    @Test
    public void signingStaysUnsignedUntilTheBankConfirms() {
        HttpGetAgreementSignGateway sign = new HttpGetAgreementSignGateway(http);
        HttpGetAgreementInfoGateway info = new HttpGetAgreementInfoGateway(http);
        assertTrue(sign.getAgreementSign("1", "c2", "C2").contains("external_agreement_no=AG"));
        assertFalse(info.getAgreementInfo("1", "c2").withholdStatus);
        BindingApi.markSigned("c2");
        assertTrue(info.getAgreementInfo("1", "c2").withholdStatus);
        Backend.table("agreements").remove(Backend.find("agreements", "supplierUserId", "c2"));
    }

    @Test
    public void existingAgreementIsCloned() {
        assertEquals("c1", new HttpCheckMobileHasBindingAccountGateway().check("1").bindChildrenList.get(0).userId);
        assertFalse(new HttpCloneAgreementGateway().cloneAgreement("1", "c2", "c1").succees);
        assertTrue(new HttpCloneAgreementGateway().cloneAgreement("1", "c1", "c2").succees);
        assertTrue(new HttpGetAgreementInfoGateway(http).getAgreementInfo("1", "c2").withholdStatus);
        Backend.table("agreements").remove(Backend.find("agreements", "supplierUserId", "c2"));
    }

    @Test
    public void agreementIsCancelledAfterConfirmation() {
        JsonObject agreement = Backend.find("agreements", "supplierUserId", "c1").deepCopy();
        agreement.addProperty("supplierUserId", "c3");
        Backend.table("agreements").add(agreement);
        UserInfoEntity user = user("c3");
        SignAcountPiece sign = new SignAcountPiece(user);
        box.add(sign);
        sign.view.findViewById(R.id.btn_unbind_submit).performClick();
        top().view.findViewById(R.id.bt_update_commit).performClick();
        waitForNetwork();
        assertEquals("解约成功", ShadowToast.getTextOfLatestToast());
        assertFalse(box.getPieces().contains(sign));
        assertFalse(new HttpGetAgreementInfoGateway(http).getAgreementInfo("1", "c3").withholdStatus);
    }

    @Test
    public void paymentMediumOfTheChildsSchoolIsStored() {
        assertEquals(MediumManager.MEDIUM_UNKNOWN, AppContext.mediumInfo.getMediumStatus());
        http.getHttpTool().addParam("supplierId", "1");
        new MediumManager().updateMedium();
        waitForNetwork();
        assertEquals(MediumManager.MEDIUM_OPEN, AppContext.mediumInfo.getMediumStatus());
    }
}
