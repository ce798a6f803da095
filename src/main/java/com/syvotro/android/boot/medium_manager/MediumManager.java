/*
 * Wires MediumUseCase to an HTTPMediumGateway on the shared HttpTools and registers itself as the
 * output port. updateMedium starts a background fetch. The gateway stores the resulting status
 * itself, so success needs no action here, and a failure shows the error message as a toast.
 */
package com.syvotro.android.boot.medium_manager;

import com.syvotro.android.boot.medium_manager.gateway.HTTPMediumGateway;
import com.syvotro.android.boot.medium_manager.interactor.MediumOutputPort;
import com.syvotro.android.boot.medium_manager.interactor.MediumUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.http.all.singleton.HttpTools;

public class MediumManager implements MediumOutputPort {
    private MediumUseCase mUseCase;
    public final static String MEDIUM_OPEN = "open";
    public final static String MEDIUM_CLOSE = "close";
    public final static String MEDIUM_UNKNOWN = "unknown";
    public MediumManager(){
        mUseCase = new MediumUseCase(new HTTPMediumGateway(HttpTools.getInstance()),this);
    }
    public void updateMedium(){
        mUseCase.toGetMedium();
    }
    @Override
    public void getMediumSuccess() {

    }

    @Override
    public void getMediumFailed(String errMsg) {
        ToastUtil.showToast(Activities.getInstance().getContext(),errMsg);
    }
}
