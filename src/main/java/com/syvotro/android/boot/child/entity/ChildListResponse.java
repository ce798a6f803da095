/*
 * Result of a child-list query: the list plus a success flag and an error message.
 */
package com.syvotro.android.boot.child.entity;

import java.util.List;

public class ChildListResponse {

    public List<ChildInfo> list;

    public boolean success;

    public String errMsg;
}
