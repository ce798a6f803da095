/*
 * Keeps a list of listeners and tells each registered one when a user is deleted, most recently
 * added first.
 */
package com.syvotro.android.boot.child_deleted.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserDeletedUseCase implements IUserDeletedInputPort {
    /**
     * Copy-on-write, so adding or removing listeners from another thread does not disturb an
     * iteration in progress.
     */
    private List<IUserDeletedOutputPort> outputPorts = new CopyOnWriteArrayList<>();
    @Override
    public void addOutput(IUserDeletedOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void removeOutput(IUserDeletedOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    @Override
    public void notifyUserDeleted() {
        // Walking from the end means a listener that removes itself does not shift the indices
        // still to be visited.
        for (int i = outputPorts.size() - 1; i >= 0; --i) {
            outputPorts.get(i).notifyUserDeleted();
        }
    }
}
