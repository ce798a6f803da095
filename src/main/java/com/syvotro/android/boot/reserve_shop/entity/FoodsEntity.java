/*
 * One category of converted foods; setEntity fills foodId with the category's type id and
 * foodMenuName with its name.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import java.util.ArrayList;
import java.util.List;

public class FoodsEntity {

    public int foodId;
    public String foodMenuName;
    public List<ZysFoodVoListEntity> foodList = new ArrayList<>();

}
