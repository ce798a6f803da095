/*
 * Broadcasts a pay result code to each registered listener, in the order they were added.
 */
package com.syvotro.android.boot.wxpay.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXPayUseCase implements WXPayInputPort {

    /**
     * Listeners can add or remove themselves during a broadcast; the running loop keeps iterating
     * its snapshot.
     */
    private List<WXPayOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutputPort(WXPayOutputPort outputPort) {
        // Duplicates are kept, so a port added twice is called twice.
        outputPorts.add(outputPort);
    }

    @Override
    public void removeOutputPort(WXPayOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    @Override
    public void wxpayResult(int errCode) {
        for (WXPayOutputPort outputPort : outputPorts) {
            outputPort.wxpayResult(errCode);
        }
    }
}
