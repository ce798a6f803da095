/*
 * Input boundary for loading the child list; it takes no arguments.
 */
package com.syvotro.android.boot.child.interactor;

public interface IChildListInputPort {
    void getChildList();
}
