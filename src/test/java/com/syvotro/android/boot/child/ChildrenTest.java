/*
 * Walks the children screens against the test Backend. It covers finding and binding a school user
 * by ID card, collecting a face through the liveness activity, signing the withholding agreement
 * from the user detail, reusing a sibling's agreement, and cancelling an agreement. setUp starts
 * the app signed in and keeps box 0 and MainPiece for the tests. Each test pushes or clicks pieces
 * onto that box and waits for the network after every request. Tests that switch school 1's wallet
 * rely on tearDown to put it back. Face tests give the SDK a bitmap and clear it once the liveness
 * screen has taken it.
 */
package com.syvotro.android.boot.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementInfoGateway;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.CanBindChildListPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.face.FaceLivenessExpActivity;
import com.syvotro.android.boot.mine.dto.UserInfoDto;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.ui.PicCollectionPiece;
import com.syvotro.android.boot.mine.ui.SignAcountPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BindingApi;

/** The children area's jobs: pick, bind, face, agreements, user deleted, switches. */
public class ChildrenTest extends AppTestBase {

    private MyActivity activity;
    private Box<GuiPiece> box;
    private MainPiece main;
    /**
     * The one shared client: a test may change its Authorization header, and tests call gateways
     * with it directly to read the server's state.
     */
    private final HttpTools http = HttpTools.getInstance();
    /** School 1's withholding config: a test may switch its wallet, tearDown puts it back. */
    private JsonObject config;
    /**
     * The seed wallet value, read in setUp before any test changes it.
     */
    private String wallet;

    /** u1 logged in with c1 chosen, as login leaves them: the app starts on MainPiece. */
    @Before
    public void setUp() {
        // The config row is a live Backend object, so changes to it reach the server the app talks
        // to.
        config = Backend.find("withholdConfigs", "supplierId", "1");
        wallet = config.get("withholdWallet").getAsString();
        activity = startApp("u1", "c1");
        box = Boxes.getInstance().getBox(0);
        main = (MainPiece) top();
    }

    @After
    public void tearDown() {
        config.addProperty("withholdWallet", wallet);
    }

    private GuiPiece mineTab() {
        click(main, R.id.rb_main_mine);
        // The tab just clicked is the last piece of MainPiece's tab sub-box.
        List<GuiPiece> tab = main.getSubBoxes().get(0).getPieces();
        return tab.get(tab.size() - 1);
    }

    /** 我的 → the user's row: the user detail, and its row 6 "付款账户". */
    private View paymentAccountOfUser(int position) {
        // The wait covers the user detail's load before its rows are read.
        row((RecyclerView) mineTab().findViewById(R.id.rv_mine_list), position).performClick();
        waitForNetwork();
        return row((RecyclerView) top().findViewById(R.id.user_detail_recycler), 6);
    }

    /** The state of row 6 "付款账户" of the user detail on top. */
    private static String paymentAccount() {
        // The content text of the row shows the signing state.
        return text(row((RecyclerView) top().findViewById(R.id.user_detail_recycler), 6), R.id.tv_normal_holder_content);
    }

    /** The user leaves for the signing app and comes back: the host pauses and resumes the activity. */
    private void backFromTheSigningApp() {
        // The activity is paused and then resumed, and the wait lets any requests started on
        // resume finish before the caller checks the screen.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        waitForNetwork();
    }

    /** 我的 → 添加用户: binds s3 of school 1 with its face and contact phone on file; signing follows. */
    private AddChildPiece bindS3() {
        click(mineTab(), R.id.tv_mine_add_child);
        AddChildPiece piece = (AddChildPiece) top();
        // The card number is read from the server's own row for s3, so the search is sure to find
        // that user.
        type(piece, R.id.et_child_card_id, Backend.find("supplierUsers", "userId", "s3").get("idCard").getAsString());
        click(piece, R.id.btn_search_child_from_id);
        // The first bindable row is picked; what happens after the final submit depends on school
        // 1's wallet.
        row((RecyclerView) top().findViewById(R.id.can_bind_child_recycler), 0).performClick();
        click(top(), R.id.bind_child_next);
        click(piece, R.id.btn_add_child_binding);
        click(piece, R.id.btn_add_child_sure);
        return piece;
    }

    /** Lets the agreement polling (one request every 500 ms) ask the server the given number of times more. */
    private static void polls(int times) {
        // Each pass advances the main looper 500 ms so that one poll fires, then waits for that
        // poll's request.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            waitForNetwork();
        }
    }

    private static Bitmap face() {
        // A blank 8×8 bitmap is enough, since the tests only check that a face is uploaded and
        // stored.
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    /** The user of school 1 as the user-detail screen has it. */
    private static UserInfoEntity user(String supplierUserId) {
        // supplierId 1 and code 1001 tie the entity to school 1, whose withholding config the
        // tests change.
        UserInfoDto dto = new UserInfoDto();
        dto.supplierId = 1;
        dto.supplierCode = 1001;
        dto.supplierUserId = supplierUserId;
        return new UserInfoEntity(dto);
    }

    /**
     * The first entry with that supplierUserId, or null when the list has none.
     */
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
        // The test registers the account itself, then sends later requests as u-add by setting the
        // header on the shared client.
        parent.addProperty("userId", "u-add");
        Backend.table("accounts").add(parent);
        http.getHttpTool().addHeader("Authorization", login("u-add"));
        AddChildPiece piece = new AddChildPiece();
        box.add(piece);
        ((EditText) piece.view.findViewById(R.id.et_child_card_id)).setText(" 110101201501010011 ");
        // The number is typed with spaces around it, and the search still lists users for it.
        piece.view.findViewById(R.id.btn_search_child_from_id).performClick();
        waitForNetwork();
        // Pick: the user bound by another parent can't be chosen, the free one can.
        CanBindChildListPiece list = (CanBindChildListPiece) top();
        RecyclerView rows = list.view.findViewById(R.id.can_bind_child_recycler);
        // The recycler is measured and laid out by hand so that it creates row views for
        // getChildAt to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Row 1 is already bound by another parent, so clicking it only shows a toast.
        rows.getChildAt(1).performClick();
        assertEquals("该用户已被他人绑定", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        list.view.findViewById(R.id.bind_child_next).performClick();
        waitForNetwork();

        // The camera sees the test's face; the liveness screen hands it over, then it is uploaded.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        piece.view.findViewById(R.id.btn_add_child_start_collect).performClick();
        // The face is set before the liveness activity is built and cleared right after, so the
        // activity hands over this bitmap and later tests do not.
        FaceSDKManager.getInstance().initialize(activity, "id", "license");
        FaceSDKManager.getInstance().setFaceInView(face());
        Robolectric.setupActivity(FaceLivenessExpActivity.class);
        FaceSDKManager.getInstance().setFaceInView(null);
        waitForNetwork();
        piece.view.findViewById(R.id.btn_add_child_binding).performClick();
        waitForNetwork();
        ((EditText) piece.view.findViewById(R.id.et_child_contact_phone)).setText("13912345678");
        // The contact phone typed here is sent with the bind, and the bound user read back below
        // must carry it.
        piece.view.findViewById(R.id.btn_add_child_sure).performClick();
        waitForNetwork();

        assertEquals("恭喜您，用户绑定成功啦！", top().view
                .<android.widget.TextView>findViewById(R.id.tv_add_child_result).getText().toString());
        // The server's list is read as u-add to check the bound user's face URL and contact phone.
        ChildInfo bound = child(new HttpChildListGateway(http).getList().list, "s1");
        assertTrue(Backend.find("faces", "url", bound.faceImageUrl) != null);
        assertEquals("13912345678", bound.faceLinkmanMobile);
        // The newly bound user becomes the chosen child.
        assertEquals("s1", ChildInfoStorage.getInstance(activity).getChildInfo().supplierUserId);
    }

    @Test
    public void idCardWithoutBindableChildIsNotFound() {
        AddChildPiece piece = show(new AddChildPiece());
        // No seeded user has this card number.
        type(piece, R.id.et_child_card_id, "000");
        click(piece, R.id.btn_search_child_from_id);
        assertEquals("没有找到该学生", ShadowToast.getTextOfLatestToast());
        assertSame(piece, top());
    }

    @Test
    public void recollectedFaceIsUploadedAndSavedFromPicCollection() {
        UserInfoEntity user = user("c2");
        List<Result> results = new ArrayList<>();
        // The listener collects each result the piece returns when it closes.
        box.add(new PicCollectionPiece(user, null), (result, piece) -> results.add(result));
        GuiPiece page = top();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        page.view.findViewById(R.id.btn_add_child_recollect).performClick();
        // Robolectric only records the started intent, so the test builds the liveness activity
        // itself below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), started.getComponent().getClassName());

        // The camera sees the test's face; the liveness screen hands it over and closes.
        Bitmap face = face();
        FaceSDKManager.getInstance().initialize(activity, "id", "license");
        FaceSDKManager.getInstance().setFaceInView(face);
        FaceLivenessExpActivity liveness = Robolectric.setupActivity(FaceLivenessExpActivity.class);
        // The liveness screen finishes itself once it has handed over the face.
        assertTrue(liveness.isFinishing());
        waitForNetwork();

        page.view.findViewById(R.id.btn_add_child_binding).performClick();
        waitForNetwork();
        assertEquals("照片采集成功", ShadowToast.getTextOfLatestToast());
        // Exactly one OK is returned, and it comes only after the upload.
        assertEquals("[OK]", results.toString());
        String url = child(new HttpChildListGateway(http).getList().list, "c2").faceImageUrl;
        assertTrue(Backend.find("faces", "url", url) != null);
        // The face is cleared so that later tests' liveness screens find none.
        FaceSDKManager.getInstance().setFaceInView(null);
    }

    @Test
    public void withholdingSignedFromTheUserDetailShowsOnceTheBankConfirms() {
        // The user detail at row 1 is c2, which has an agreement row but is not signed yet.
        View account = paymentAccountOfUser(1);
        assertEquals("未签约", paymentAccount());
        account.performClick();
        waitForNetwork();
        // School 1 signs through Alipay: the app hands the agreement the server opened to the Alipay app.
        String agreementNo = Backend.find("agreements", "supplierUserId", "c2").get("thirdAgreementNo").getAsString();
        // The started intent's data is the link handed to the signing app, and it must carry the
        // agreement number from the server's row.
        String alipay = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(alipay, alipay.startsWith("alipays://platformapi/startapp?appId=60000157&"));
        assertTrue(alipay, alipay.contains("external_agreement_no=" + agreementNo));

        backFromTheSigningApp();
        // Returning before the bank confirms leaves the row unsigned.
        assertEquals("未签约", paymentAccount());
        // markSigned plays the bank's confirmation, which only the next return picks up.
        BindingApi.markSigned("c2");
        backFromTheSigningApp();
        assertEquals("已签约小额免密支付", paymentAccount());
    }

    @Test
    public void agreementOfASignedUserIsReused() {
        // With the "unionpay" wallet, the app looks for an agreement the same phone has already
        // signed.
        config.addProperty("withholdWallet", "unionpay");
        paymentAccountOfUser(1).performClick();
        waitForNetwork();
        // c1 of the same school has signed: its agreement is offered to c2.
        GuiPiece dialog = top();
        assertEquals("您已签约", text(dialog, R.id.tv_confirm_title));
        assertTrue(text(dialog, R.id.tv_confirm_message).startsWith("当前手机号已经签约小明；"));
        // Accepting reuses c1's agreement for c2 without opening any signing app.
        click(dialog, R.id.bt_confirm_positive);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签约小额免密支付", paymentAccount());
    }

    @Test
    public void signingAfterABindIsConfirmedOnTheWayBack() {
        AddChildPiece piece = bindS3();
        // With the seed wallet, the bind's submit opens the signing link at once.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("alipays://"));
        backFromTheSigningApp();
        assertEquals("已完成签约？", text(top(), R.id.tv_confirm_message));
        // Answering yes starts the polling.
        click(top(), R.id.bt_confirm_positive);
        // Asked every 500 ms; the bank has not confirmed, so the app gives up after ten answers.
        polls(10);
        assertEquals("未查询到签约信息，请重试", ShadowToast.getTextOfLatestToast());
        assertSame(piece, top());

        BindingApi.markSigned("s3");
        // Submitting again opens signing anew; since the agreement is now marked signed, the check
        // after the return passes.
        click(piece, R.id.btn_add_child_sure);
        backFromTheSigningApp();
        click(top(), R.id.bt_confirm_positive);
        // The bind has ended with MainPiece at the bottom of box 0 and the result shown above it.
        assertTrue(box.getPieces().get(0) instanceof MainPiece);
        assertEquals("签约成功", text(top(), R.id.tv_add_child_result));
    }

    @Test
    public void unionPayAnswerAfterABindLeadsToTheSameQuestion() {
        config.addProperty("withholdWallet", "unionpay");
        bindS3();
        // c1 has signed: the user asks for a new agreement instead, which UnionPay signs.
        click(top(), R.id.bt_confirm_negative);
        ShadowActivity shadow = shadowOf(activity);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        // RESULT_OK with status code 00 and an auth code plays a successful signing, and the code
        // has to reach the appsign request.
        shadow.receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("status_code", "00").putExtra("authcode", "auth-1"));
        waitForNetwork();
        // The last recorded appsign call is the one this test caused, since earlier tests may have
        // made some.
        List<Backend.Call> sent = Backend.calls("/pay/api/v1/unionpay/withhold/appsign");
        assertEquals("auth-1", sent.get(sent.size() - 1).form.get("code"));

        assertEquals("已完成签约？", text(top(), R.id.tv_confirm_message));
        BindingApi.markSigned("s3");
        click(top(), R.id.bt_confirm_positive);
        assertEquals("签约成功", text(top(), R.id.tv_add_child_result));
    }

    @Test
    public void agreementIsCancelledAfterConfirmation() {
        // A copy of c1's agreement is made for c3, so cancelling it leaves c1's agreement
        // untouched.
        JsonObject agreement = Backend.find("agreements", "supplierUserId", "c1").deepCopy();
        agreement.addProperty("supplierUserId", "c3");
        Backend.table("agreements").add(agreement);
        UserInfoEntity user = user("c3");
        SignAcountPiece sign = new SignAcountPiece(user);
        box.add(sign);
        sign.view.findViewById(R.id.btn_unbind_submit).performClick();
        // The submit opened a confirmation, and this click confirms it; only then is the cancel
        // sent.
        top().view.findViewById(R.id.bt_update_commit).performClick();
        waitForNetwork();
        assertEquals("解约成功", ShadowToast.getTextOfLatestToast());
        assertFalse(box.getPieces().contains(sign));
        // The server is asked afresh and reports that c3 no longer withholds.
        assertFalse(new HttpGetAgreementInfoGateway(http).getAgreementInfo("1", "c3").withholdStatus);
    }
}
