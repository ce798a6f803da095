/*
 * Callbacks for an appeal submission: a start notice, then success or a failure message.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface AppealSubmitOutputPort {
    public void appealSubmitSuccess();
    public void AppealSubmitFailed(String errorMessage);
    public void startRequest();
}
