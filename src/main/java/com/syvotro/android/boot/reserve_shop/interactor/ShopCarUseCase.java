/*
 * Relays cart view commands to every registered IShopCarCheckView. Each call is posted as its own
 * task on the UI executor from ExecutorProvider, so views run on that executor rather than on the
 * caller's thread. The class holds no cart state, only a copy-on-write listener list that may
 * change while a dispatch loop runs.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCarUseCase implements IShopCarInputPort {

    private List<IShopCarCheckView> outPortList = new CopyOnWriteArrayList<>();

    @Override
    public void addOutput(IShopCarCheckView IShopCarCheckView) {
        outPortList.add(IShopCarCheckView);
    }

    @Override
    public void removeOutput(IShopCarCheckView IShopCarCheckView) {
        outPortList.remove(IShopCarCheckView);
    }

    @Override
    public void showShopCarListView() {
        // The size check only skips the loop; with no listeners, the command is simply dropped.
        if (outPortList.size() > 0) {
            for (IShopCarCheckView outPort : outPortList) {
                // The lambda captures this listener, so a listener removed after the task is
                // posted still receives the call.
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.showShopCarListView());
            }
        }
    }

    @Override
    public void showFoodDetailView(ZysFoodVoListEntity foodVoListEntity) {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView outPort : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.showFoodDetailView(foodVoListEntity));
            }
        }
    }

    @Override
    public void updateBtnStatus(boolean status, String shopId) {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView outPort : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.updateBtnStatus(status, shopId));
            }
        }
    }

    @Override
    public void closeShopCarList() {
        if (outPortList.size() > 0) {
            for (IShopCarCheckView outPort : outPortList) {
                ExecutorProvider.getInstance().uiExecutor().execute(() -> outPort.closeShopCarList());
            }
        }
    }
}
