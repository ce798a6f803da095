/*
 * Outcome of the binding check; has is true only when bindChildrenList holds at least one user.
 */
package com.syvotro.android.boot.get_withhold_config.dto;

import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;

import java.util.List;

public class CheckConfigDto {
    public boolean has;
    public List<BindChildren> bindChildrenList;
}
