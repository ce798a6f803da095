/*
 * Shows a read-only summary of one order and lets the user write an appeal for it. onCreateView
 * calls initView, initListener, initControl and initData in that order. Views are looked up first
 * because the listeners use btn_commit. The use case built in initControl is used only later,
 * after the confirm dialog returns OK. On success the order's appealStatus is set to 2 and the
 * pager closes with Result.OK.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpAppealSubmitGateway;
import com.syvotro.android.boot.reserve_order_pager.intercator.AppealSubmitOutputPort;
import com.syvotro.android.boot.reserve_order_pager.intercator.AppealSubmitUseCase;
import com.syvotro.android.boot.utils.ChangeMoneyUtil;
import com.syvotro.android.boot.utils.FaceLoader;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 订单申诉类
 */
public class OrderAppealPager extends BackBaseView {

    /**
     * Holds the same object the constructor received, so the success callback writes appealStatus
     * on the caller's instance rather than on a copy.
     */
    private OrderListBean.ListBean order;
    private TextView mTv_order_info;
    private LinearLayout mLl_face;
    private ImageView mIv_face;
    private EditText messageEdiText;
    private TextView text_count_number;
    private TextView mNotes1,mNotes2;
    private Button btn_commit;
    private LoadingDialog mLoadingDialog;
    private AppealSubmitUseCase mSubmitUseCase;

    public OrderAppealPager(OrderListBean.ListBean order) {
        this.order = order;
    }

    @Override
    public int layout() {
        return R.layout.pager_order_appeal;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        initView(view);
        initListener();
        initControl();
        initData();
    }

    private void initControl() {
        mLoadingDialog = new LoadingDialog();
        mSubmitUseCase = new AppealSubmitUseCase(new HttpAppealSubmitGateway(), new AppealSubmitOutputPort() {
            @Override
            public void startRequest() {
                // Adds the loading dialog to box 0 when the request starts; both outcome callbacks
                // remove it before doing anything else.
                Boxes.getInstance().getBox(0).add(mLoadingDialog);
            }

            @Override
            public void appealSubmitSuccess() {
                mLoadingDialog.remove();
                // appealStatus is updated before remove(Result.OK), so code that handles that
                // result already sees the new value.
                order.appealStatus = 2;
                remove(Result.OK);
                ToastUtil.showToast(getContext(),"申诉提交成功，请等待管理员处理");
            }

            @Override
            public void AppealSubmitFailed(String msg) {
                mLoadingDialog.remove();
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    private void initListener() {
        mNotes1 = findViewById(R.id.tv_notes1);
        mNotes1.setOnClickListener(v -> appendMessage(mNotes1));
        mNotes2 = findViewById(R.id.tv_notes2);
        mNotes2.setOnClickListener(v -> appendMessage(mNotes2));
        // Nothing is submitted unless the confirmation dialog returns OK, and the message is
        // trimmed before it is sent.
        btn_commit.setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(new ConfirmDialog("确定提交申诉吗？"), (result, data) -> {
                if (result == Result.OK){
                    mSubmitUseCase.toAppealSubmit(order.getOrderId(),messageEdiText.getText().toString().trim());
                }
            });
        });
    }

    private void appendMessage(TextView textView) {
        // A tap restyles the preset as selected and appends its text plus a space; tapping the
        // same preset again appends it again.
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.shap_yuanjiaokuang1));
        textView.setTextColor(Color.rgb(69,157,255));
        StringBuilder sb = new StringBuilder(messageEdiText.getText().toString());
        sb.append(textView.getText().toString());
        sb.append(" ");
        messageEdiText.setText(sb);
    }

    private void initData() {
        List<String> orderInfo = new ArrayList<>();
        orderInfo.add(order.getShopName() + " - " + order.getDinnerTypeName());
        final SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        // Long.valueOf turns the dinner date into a millisecond count, which SimpleDateFormat
        // renders as yyyy-MM-dd in the default time zone.
        String orderDinerDate = formater.format(Long.valueOf(order.getDinnerDate()));
        String dinnertimestart = TimeUtil.getHour(order.getDinnerTimeStart());
        String dinnertimeend = TimeUtil.getHour(order.getDinnerTimeEnd());
        orderInfo.add("取餐时间：" + orderDinerDate + "  " + dinnertimestart+"-"+dinnertimeend);

        String orderDetailDesc = order.getOrderDetailDesc();
        //去掉括号及括号内的内容
        orderDetailDesc = Pattern.compile("\\(([^)]*)\\)").matcher(orderDetailDesc).replaceAll("");
        // Only ASCII parentheses are matched, so "Rice(large)x1" becomes "Ricex1" while full-width
        // brackets stay.
        orderInfo.add("菜肴信息：" + orderDetailDesc);

        String orderMoney = ChangeMoneyUtil.changeFenToYuan(order.getTotalPayAmount());
        orderInfo.add("实付金额：¥" + orderMoney);

        String combineInfoStr = "";
        for(int i =0; i< orderInfo.size(); i++){
            // Entries are joined with a newline between each pair and none at the end, so four
            // entries give four lines with three separators.
            combineInfoStr += orderInfo.get(i)+ (i<orderInfo.size()-1 ? "\n" : "");
        }
        mTv_order_info.setText(combineInfoStr);
        // The face section is made visible only when a picture URL is present; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(order.picUrl)){
            mLl_face.setVisibility(View.VISIBLE);
            FaceLoader.loadFace(mIv_face, order.picUrl);
        }
    }

    private void initView(View view) {
        setTitleName("订单申诉");

        text_count_number = view.findViewById(R.id.text_count_number);
        messageEdiText = view.findViewById(R.id.et_appeal_message);
        messageEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the untrimmed length, while the checks below use the trimmed
                // length; "  ok  " shows 6 but counts as 2 when deciding whether submit is
                // enabled.
                text_count_number.setText(String.valueOf(messageEdiText.getText().toString().length()));
                // From 1 to 100 trimmed characters submit is enabled. Empty text disables it. Over
                // 100 also switches the counter to the font_kui colour.
                if (messageEdiText.getText().toString().trim().length() > 0 && messageEdiText.getText().toString().trim().length() <= 100) {
                    btn_commit.setEnabled(true);
                    text_count_number.setTextColor(getContext().getResources().getColor(R.color.txt_color_gray));
                } else {
                    btn_commit.setEnabled(false);
                    if (messageEdiText.getText().toString().trim().length() > 100) {
                        text_count_number.setTextColor(getContext().getResources().getColor(R.color.font_kui));
                    }
                }
            }
        });
        mTv_order_info = (TextView) findViewById(R.id.tv_appeal_order_info);
        mLl_face = (LinearLayout) findViewById(R.id.ll_appeal_face);
        mIv_face = (ImageView) findViewById(R.id.iv_appeal_face);
        // btn_commit is looked up after the watcher is attached. The watcher touches it only when
        // the text changes, and no text is set during this method.
        btn_commit = (Button) findViewById(R.id.btn_appeal_commit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
