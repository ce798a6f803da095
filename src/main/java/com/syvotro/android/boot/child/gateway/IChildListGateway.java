/*
 * Contract for fetching the related child list, taking no arguments.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.ChildListResponse;

public interface IChildListGateway {
    ChildListResponse getList();
}
