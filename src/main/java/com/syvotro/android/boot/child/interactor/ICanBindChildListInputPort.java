/*
 * Input boundary for looking up bindable children by an ID card number.
 */
package com.syvotro.android.boot.child.interactor;

public interface ICanBindChildListInputPort {
    void getCanBindChildList(String idCard);
}
