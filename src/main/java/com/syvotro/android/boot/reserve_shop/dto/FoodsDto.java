/*
 * One food category with its foods, passed as input to FoodsResponse.setEntity.
 */
package com.syvotro.android.boot.reserve_shop.dto;

import java.util.List;

/**
 * 菜品列表
 */
public class FoodsDto {

    public int foodTypeId;
    public String foodTypeName;
    public List<ZysFoodVoListDto> zysFoodVoList;

}
