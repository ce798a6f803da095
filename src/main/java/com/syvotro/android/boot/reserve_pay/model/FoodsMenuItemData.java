/*
 * One menu section: a display name, the shop's dish entities listed under it, and a hasSelector
 * flag.
 */
package com.syvotro.android.boot.reserve_pay.model;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.ArrayList;
import java.util.List;

public class FoodsMenuItemData {
    public String mItemName;
    /**
     * Starts empty, so a section can exist before any dishes are added to it.
     */
    public List<ZysFoodVoListEntity> mFoodsList = new ArrayList<ZysFoodVoListEntity>();
    public boolean hasSelector;
}
