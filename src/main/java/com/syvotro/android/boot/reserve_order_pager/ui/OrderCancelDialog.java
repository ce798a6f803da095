/*
 * Confirmation dialog that cancels one order id, with a batch flag handed to the HTTP gateway.
 * Confirm passes the id to the cancel use case, which reports back through this object's
 * output-port callbacks: the start callback adds the loading dialog to box 0, and success or
 * failure removes it again. On success the dialog closes with an OK result, the wait-pay and
 * success order lists are refreshed through the app-wide input port, and a toast is shown. On
 * failure the error message is toasted instead.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.gateway.HTTPOrderCancelGateway;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderCancelOutputPort;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderCancelUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.http.all.singleton.HttpTools;

public class OrderCancelDialog extends GuiPiece implements View.OnClickListener,IOrderCancelOutputPort {
    private String orderId;

    private boolean isBatch;
    private Button bt_exit_cancle;
    private Button bt_exit_commit;
    private LoadingDialog loading;
    private IOrderCancelUseCase mCancelUseCase;


    public OrderCancelDialog(String orderId, boolean isBatch){
        this.orderId = orderId;
        this.isBatch = isBatch;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // The use case and button listeners are only wired here, so clicks and callbacks depend on
        // the view having been created first.
        initView(view);
    }

    private void initView(View view) {
        loading = new LoadingDialog();
        // The dialog passes itself as the output port, so progress and results come back to the
        // three callbacks at the end of the class.
        mCancelUseCase = new IOrderCancelUseCase(new HTTPOrderCancelGateway(HttpTools.getInstance(),isBatch),this);
        bt_exit_cancle = view.findViewById(R.id.bt_exit_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_exit_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);

    }

    @Override
    public int layout() {
        return R.layout.order_cancel_dialog;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_exit_cancle :
                // Cancel removes this piece from box 0 without passing a result, unlike the
                // success path, which calls remove with OK.
                Boxes.getInstance().getBox(0).remove(this);
                break;
            case R.id.bt_exit_commit :
                mCancelUseCase.startOrderCancel(orderId);
                break;
        }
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
    public void toStartOrderCancel() {
        Boxes.getInstance().getBox(0).add(loading);
    }

    @Override
    public void orderCancelSuccess() {
        Boxes.getInstance().getBox(0).remove(loading);
        remove(Result.OK);
        AppContext.orderListInputPort.notifyWaitPayList();
        AppContext.orderListInputPort.notifySuccessList();
        ToastUtil.showToast(Activities.getInstance().getContext(),"取消成功");

    }

    @Override
    public void orderCancelFailed(String errMsg) {
        // The dialog itself stays open on failure, so confirm can be tapped again for the same
        // order id.
        Boxes.getInstance().getBox(0).remove(loading);
        ToastUtil.showToast(Activities.getInstance().getContext(),errMsg);

    }
}
