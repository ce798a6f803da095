/*
 * Loads orders page by page on the network executor and reports each page through an output port
 * on the UI executor. The Page object tracks which page to request next and whether the end was
 * reached; resetPage rewinds it for a refresh. isWorking drops calls that overlap a running fetch,
 * and a call after the last page only reports isLasePage.
 */
package com.syvotro.android.boot.consume.interactor;

import com.syvotro.android.boot.consume.entity.OrderListResponse;
import com.syvotro.android.boot.consume.gateway.HttpOrderListGateway;
import com.syvotro.android.boot.entity.Page;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderListUseCase implements IOrderListInputPort {

    private HttpOrderListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IOrderListOutputPort outputPort;
    private Page page = new Page();
    private boolean isWorking;

    public OrderListUseCase(HttpOrderListGateway gateway, IOrderListOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void getOrderList(final String suppilerId, final String buyerId) {
        if (isWorking) {
            return;
        }
        // Once the last page is reached, no request is made until resetPage is called.
        if (page.isLastPage()) {
            uiExecutor.execute(() -> {
                outputPort.isLasePage();
            });
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });
        taskExecutor.execute(() -> {
            final OrderListResponse orderList;
            try {
                orderList = gateway.getOrderList(
                        String.valueOf(page.getCurrentPage()), suppilerId, buyerId);
            } catch (Exception e) {
                isWorking = false;
                uiExecutor.execute(() -> outputPort.getOrderListFailed(e.getMessage()));
                return;
            }
            uiExecutor.execute(() -> {
                if (orderList.success) {
                    // The page number passed out is the one just requested, because it is read
                    // before incrementPage runs.
                    outputPort.getOrderListSuccess(orderList.list, page.getCurrentPage());
                    if (orderList.list.size() > 0) {
                        page.incrementPage();
                    }
                    // A short page ends paging: with a page size of 10, a response of 7 items
                    // advances the page and then marks it last, while an empty response marks it
                    // last without advancing.
                    if (orderList.list.size() < page.getItemPerPage()) {
                        page.reachLastPage();
                    }
                } else {
                    outputPort.getOrderListFailed(orderList.errMsg);
                }
                // Cleared in the UI callback, after the page has been advanced.
                isWorking = false;
            });
        });
    }

    public void resetPage() {
        page.reset();
    }
}
