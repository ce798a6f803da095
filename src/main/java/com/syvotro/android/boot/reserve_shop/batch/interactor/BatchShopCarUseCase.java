/*
 * Fans out batch-cart view commands to registered IBatchShopCarCheckView listeners. Each call is
 * posted as its own task on the UI executor from ExecutorProvider, so views run there whatever
 * thread the caller is on. The methods return as soon as the tasks are queued. For-each over the
 * CopyOnWriteArrayList iterates a snapshot, so adding or removing a view mid-broadcast does not
 * throw.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopCarUseCase implements IBatchShopCarInputPort {

    private List<IBatchShopCarCheckView> outPortList;

    public BatchShopCarUseCase(){
        outPortList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addOutput(IBatchShopCarCheckView IShopCarCheckView) {
        outPortList.add(IShopCarCheckView);
    }

    @Override
    public void removeOutput(IBatchShopCarCheckView IShopCarCheckView) {
        outPortList.remove(IShopCarCheckView);
    }

    @Override
    public void showBatchShopCarListView() {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView port : outPortList) {
                // One task per view; the lambda captures that view for when the task runs later.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> port.showBatchShopCarListView());
            }
        }
    }

    /**
     * 展示 餐品详情界面
     */
    @Override
    public void showBatchFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity) {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView port : outPortList) {
                // The entity reference is captured, so the view sees the object as it is when the
                // task runs, not when it was queued.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> port.showBatchFoodDetailView(zysFoodVoListEntity));
            }
        }
    }

    /**
     * 更新批量下单按钮状态
     */
    @Override
    public void updateBatchBtnStatus(boolean canBooking, String message) {
            if (outPortList.size() > 0) {
                for (IBatchShopCarCheckView port : outPortList) {
                    // Both arguments are captured at call time, so later calls cannot change what
                    // this task delivers.
                    ExecutorProvider.getInstance().uiExecutor().execute(() -> port.updateBatchBtnStatus(canBooking,message));
                }
        }
    }

    @Override
    public void clearBatchShopCarList() {
        if (outPortList.size() > 0) {
            for (IBatchShopCarCheckView port : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(() -> port.clearBatchShopCarList());
            }
        }
    }

}
