/*
 * Result of a bindable-children query: the list plus a success flag and an error message.
 */
package com.syvotro.android.boot.child.entity;

import java.util.List;

public class CanBindChildResponse {

    public List<CanBindChildEntity> list;

    public boolean success;

    public String errMsg;
}
