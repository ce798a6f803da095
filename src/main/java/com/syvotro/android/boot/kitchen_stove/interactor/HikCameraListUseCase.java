/*
 * Runs camera list, auth and count requests on the network executor and hands their results to one
 * output port on the UI executor. A single isWorking flag is shared by all three operations, so
 * while any one is in flight the others are ignored rather than queued. Paging state for the list
 * lives in page, which advances only after a successful, non-empty reply.
 */
package com.syvotro.android.boot.kitchen_stove.interactor;

import com.syvotro.android.boot.entity.Page;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraAuthResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraCountResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraEntity;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraListResponse;
import com.syvotro.android.boot.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class HikCameraListUseCase implements IHikCameraListInputPort {

    private HttpHikCameraListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private boolean isWorking;
    private IHikCameraListOutputPort outputPort;
    /**
     * Tracks the current page and whether the end has been reached. Once the end is reached, list
     * calls only report isLasePage until resetPage is called.
     */
    private Page page = new Page();



    public HikCameraListUseCase(HttpHikCameraListGateway gateway, IHikCameraListOutputPort outputPort){
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();

        this.outputPort = outputPort;
    }

    public void resetPage() {
        page.reset();
    }


    @Override
    public void getHikCameraList(int cameraStatus,String cameraName , String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }
        if (page.isLastPage()) {
            uiExecutor.execute(() -> {
                outputPort.isLasePage();
            });
            return;
        }
        isWorking = true;
        uiExecutor.execute(()->{
            outputPort.startRequest();
        });
        // endRequest is posted as soon as this task is submitted, not after the reply, so it does
        // not wait for the success or failure callback.
        taskExecutor.execute(()->{
            final HikCameraListResponse hikCameraList;
            try {
                hikCameraList = gateway.getHikCameraList(page.getCurrentPage(), cameraStatus,cameraName ,page.getItemPerPage(), supplierId, supplierUserId);
            } catch (RuntimeException e) {
                uiExecutor.execute(()->{
                    isWorking = false;
                    outputPort.getHikCameraListFailed(e.getMessage());
                });
                return;
            }

            uiExecutor.execute(()->{
                if(hikCameraList.success){
                    outputPort.getHikCameraListSuccess(hikCameraList.list, page.getCurrentPage());
                    // With 20 items per page, a reply of 20 items advances the page and leaves
                    // more to fetch, 7 items advance it and mark the last page, and 0 items mark
                    // the last page without advancing.
                    if (hikCameraList.list.size() > 0) {
                        page.incrementPage();
                    }
                    if (hikCameraList.list.size() < page.getItemPerPage()) {
                        page.reachLastPage();
                    }
                }else{
                    outputPort.getHikCameraListFailed(hikCameraList.errMsg);
                }
                // Cleared in the UI callback, after the page has been advanced.
                isWorking = false;
            });
        });
        uiExecutor.execute(()->{
            outputPort.endRequest();
        });
    }

    /**
     * The camera entity is passed back with the auth result so the output port knows which camera
     * it belongs to.
     */
    public void getAuth(Map para ,final HikCameraEntity cameraEntity) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(()->{
            outputPort.startAuthRequest();
        });
        taskExecutor.execute(()->{
            HikCameraAuthResponse cameraAuthResponse = gateway.getCameraAuth(para);

            uiExecutor.execute(()->{
                if (cameraAuthResponse != null){
                    outputPort.getHikCameraAuthSuccess(cameraAuthResponse,cameraEntity);
                }else {
                    outputPort.getHikCameraAuthFailed(gateway.getErrorMsg());
                }
            });
            // Here the flag is cleared on the network thread right after posting, not inside the
            // UI callback.
            isWorking = false;
        });

    }

    /**
     * Unlike the other two operations, no start callback is sent before the count request.
     */
    public void getCameraCount(Map para) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        taskExecutor.execute(()->{
            HikCameraCountResponse cameraCountResponse = gateway.getCameraCount(para);

            uiExecutor.execute(()->{
                if (cameraCountResponse != null) {
                    outputPort.getHikCameraCountSuccess(cameraCountResponse);
                }else {
                    outputPort.getHikCameraCountFailed(gateway.getCountErrmsg());
                }
            });
            isWorking = false;
        });
    }

}
