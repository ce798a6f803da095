/*
 * Delivers each token-invalid report to every registered output port, in the order the ports were
 * added.
 */
package com.syvotro.android.boot.interactor.token_invalid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserTokenInvalidUseCase implements UserTokenInvalidInputPort {

    private List<UserTokenInvalidOutputPort> outputPorts;

    public UserTokenInvalidUseCase() {
        // Copy-on-write iteration runs over a snapshot, so a port added during delivery is not
        // called by that loop.
        outputPorts = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addOutputPort(UserTokenInvalidOutputPort userTokenInvalidOutputPort) {
        outputPorts.add(userTokenInvalidOutputPort);
    }

    @Override
    public void userTokenInvalid(String errorMessage) {
        for (UserTokenInvalidOutputPort output : outputPorts) {
            output.userTokenInvalid(errorMessage);
        }
    }
}
