/*
 * Checks that SaveBatchShopCarListWithSP gives a stored cart back while its saved time is under
 * fifteen minutes old and null after that, with times taken from the wall clock as the store reads
 * it.
 */
package com.syvotro.android.boot.reserve_shop;

import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.reserve_shop.batch.sp.SaveBatchShopCarListWithSP;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rule of the batch home's stored carts that no screen shows within a test: the store reads the
 * wall clock, and a day's cart kept while another day is shown lasts fifteen minutes.
 */
public class ShopCartRulesTest extends AppTestBase {

    @Test
    public void storedCartLastsFifteenMinutes() {
        SaveBatchShopCarListWithSP store = new SaveBatchShopCarListWithSP(RuntimeEnvironment.getApplication());
        ZysFoodVoListEntity food = new ZysFoodVoListEntity();
        // One spec with num 1 gives the cart a counted item.
        food.specList.add(new FoodSpecListEntity());
        food.specList.get(0).num = 1;
        List<ZysFoodVoListEntity> cart = new ArrayList<>();
        cart.add(food);
        long now = System.currentTimeMillis();
        // Saved 14 minutes ago the one-item cart comes back; saving the same key 16 minutes ago
        // replaces it, and the read gives null.
        store.saveBatchShopCarList("k", now - 14 * 60 * 1000, cart);
        assertEquals(1, store.getBatchShopCarList("k").size());
        store.saveBatchShopCarList("k", now - 16 * 60 * 1000, cart);
        assertNull(store.getBatchShopCarList("k"));
    }
}
