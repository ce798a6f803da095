/*
 * startRequest turns the loading state on and finishRequest turns it off.
 */
package com.syvotro.android.boot;

/** An output port that shows a loading state while its request runs. */
public interface IRequestLoadingOutPort {
    void startRequest();

    void finishRequest();
}
