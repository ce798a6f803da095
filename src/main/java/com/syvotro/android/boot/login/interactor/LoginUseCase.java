/*
 * Runs a login attempt off the UI thread and then decides where to navigate. login() posts
 * startRequest to the UI executor, calls the gateway on the task executor, and hops back to the UI
 * executor to report the result. On success it sets the HTTP header and saves the credentials. It
 * then fetches the child list on the task executor again and routes by list size. The isWorking
 * flag is the only guard against overlapping attempts.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.child.entity.ChildListResponse;
import com.syvotro.android.boot.child.gateway.IChildListGateway;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.gateway.ILoginHttpGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class LoginUseCase implements ILoginInputPort {
    /**
     * Set when an attempt starts and cleared once the gateway call returns or throws; while it is
     * set, further login calls are dropped.
     */
    private boolean isWorking;
    private ILoginHttpGateway gateway;
    private IChildListGateway childListGateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private ILoginOutputPort outputPort;
    /**
     * When true, a single child leads to gotoHome; when false, to closeLogin.
     */
    private boolean isFromStart;

    public LoginUseCase(
            ILoginHttpGateway gateway,
            IChildListGateway childListGateway,
            ExecutorService taskExecutor,
            Executor uiExecutor,
            ILoginOutputPort outputPort,
            boolean isFromStart) {
        this.gateway = gateway;
        this.childListGateway = childListGateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
        this.isFromStart = isFromStart;
    }

    @Override
    public void login(String mobile, String mobileCode, String password) {
        if (isWorking) {
            /*
            这里不进行UI的提示
             */
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            LoginResponse response;
            try {
                response = gateway.login(mobile, mobileCode, password);
            } catch (Exception e) {
                // Cleared before reporting so the user can retry after a thrown error; the
                // exception message is passed to loginFailed.
                isWorking = false;
                uiExecutor.execute(() -> outputPort.loginFailed(e.getMessage()));
                return;
            }
            uiExecutor.execute(() -> {
                if (response.success) {
                    outputPort.setHttpHeader(response);
                    outputPort.saveLoginInfo(mobile, password);
                    // The child list is requested only after setHttpHeader and saveLoginInfo have
                    // run on the UI executor, and it is fetched off the UI thread.
                    taskExecutor.execute(() -> {
                        ChildListResponse childListResponse = childListGateway.getList();
                        // Routing: zero children or a failed or null list gives gotoHome(null),
                        // exactly one child uses the first entry, and two or more pass the whole
                        // list.
                        if (childListResponse.success && childListResponse.list != null) {
                            if (childListResponse.list.size() == 0) {
                                uiExecutor.execute(() -> outputPort.gotoHome(null));
                            } else if (childListResponse.list.size() == 1) {
                                if (isFromStart) {
                                    uiExecutor.execute(() -> outputPort.gotoHome(childListResponse.list.get(0)));
                                } else {
                                    uiExecutor.execute(() -> outputPort.closeLogin(childListResponse.list.get(0)));
                                }
                            } else {
                                uiExecutor.execute(() -> outputPort.gotoChildList(childListResponse.list));
                            }
                        } else {
                            uiExecutor.execute(() -> outputPort.gotoHome(null));
                        }
                    });
                } else {
                    outputPort.loginFailed(response.errorMsg);
                }
            });
            // Runs on the task thread as soon as the result has been posted, before the posted UI
            // work or the child-list fetch has necessarily finished.
            isWorking = false;
        });
    }
}
