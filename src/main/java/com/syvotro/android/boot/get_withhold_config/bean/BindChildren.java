/*
 * One user entry from the withhold-agreement lookup response.
 */
package com.syvotro.android.boot.get_withhold_config.bean;

public class BindChildren {
    /**
     * 姓名
     */
    public String userName;
    /**
     * 签约用户id
     */
    public String userId;
}
