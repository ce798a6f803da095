/*
 * Holds an appid and a planId for a signing request, both plain strings.
 */
package com.syvotro.android.boot.child.dto;

public class UnionPaySigningInfoDto {
    /**
     * 银联appid（如果sdk初始化设置了默认appid则此处可不传）
     */
    public String appid;
    /**
     * 签约计划号 (不包含后缀)
     */
    public String planId;
}
