package com.syvotro.android.boot.reserve_shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_pay.model.FoodsMenuItemData;
import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodsEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.gateway.HttpFoodsGetway;
import com.syvotro.android.boot.reserve_shop.interactor.ShopCarDataUseCase;
import com.syvotro.android.boot.reserve_shop.sp.SaveShopCarListWithSP;
import com.syvotro.android.boot.reserve_shop.ui.PackageSelectPager;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeBookingTypeAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.syvotro.android.boot.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart's rules, on the foods the backend stand-in serves for the seed shop. */
public class ShopCartRulesTest extends AppTestBase {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login("u1"));
    }

    /** Today's lunch menu of shop 1, by food id, bookable. */
    private static Map<Integer, ZysFoodVoListEntity> menu() {
        Map<Integer, ZysFoodVoListEntity> foods = new HashMap<>();
        for (FoodsEntity type : new HttpFoodsGetway(HttpTools.getInstance())
                .getFoods("1", "1", "1", DAY.format(new Date()), true, true).foodsList) {
            for (ZysFoodVoListEntity food : type.foodList) {
                food.canBooking = true;
                foods.put(food.foodId, food);
            }
        }
        return foods;
    }

    @Test
    public void aLineIsOnePerFoodSpecAndTypeButEachPackageBoughtIsItsOwn() {
        Map<Integer, ZysFoodVoListEntity> foods = menu();
        ShopCarDataUseCase cart = new ShopCarDataUseCase();
        cart.addFood(foods.get(1));
        cart.addFood(foods.get(1).copyEntity());
        ZysFoodVoListEntity small = foods.get(5).copyEntity();
        small.specList.remove(1);
        ZysFoodVoListEntity big = foods.get(5).copyEntity();
        big.specList.remove(0);
        cart.addFood(small);
        cart.addFood(big);
        cart.addFood(foods.get(6).copyEntity());
        cart.addFood(foods.get(6).copyEntity());
        assertEquals(5, cart.getShopCarList().size());
    }

    @Test
    public void listStepsHalfPortionsAndStopsAtTheStock() {
        Map<Integer, ZysFoodVoListEntity> foods = menu();
        FoodsMenuItemData hot = new FoodsMenuItemData();
        hot.mFoodsList.addAll(Arrays.asList(foods.get(1), foods.get(2), foods.get(6)));
        ShopHomeFoodsListAdapter adapter = new ShopHomeFoodsListAdapter(activity, Collections.singletonList(hot),
                activity.getWindow().getDecorView(), true, false);
        adapter.setShopOpenBooking(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.addContentView(list, new ViewGroup.LayoutParams(-1, -1));

        tap(list, 0, R.id.iv_item_foods_list_add);
        tap(list, 0, R.id.iv_item_foods_list_add);
        assertEquals(1.0, foods.get(1).getNum(), 0);
        assertEquals(1, AppContext.shopCarDataInputPort.getShopCarList().size());
        tap(list, 0, R.id.iv_item_foods_list_reduce);
        assertEquals("0.5", text(list, 0, R.id.tv_item_foods_list_num));
        tap(list, 0, R.id.iv_item_foods_list_reduce);
        assertTrue(AppContext.shopCarDataInputPort.getShopCarList().isEmpty());

        // A package is bought on its selection page; minus at count 1 takes it out of the cart.
        tap(list, 2, R.id.iv_item_foods_list_add);
        item(activity.findViewById(R.id.rv_package_select), "红烧肉").findViewById(R.id.iv_package_item_add).performClick();
        activity.findViewById(R.id.btn_shop_car_sure).performClick();
        assertEquals(1, AppContext.shopCarDataInputPort.getShopCarList().size());
        tap(list, 2, R.id.iv_item_foods_list_reduce);
        assertTrue(AppContext.shopCarDataInputPort.getShopCarList().isEmpty());

        tap(list, 1, R.id.iv_item_foods_list_add);
        tap(list, 1, R.id.iv_item_foods_list_add);
        assertEquals("仅剩2份", text(list, 1, R.id.tv_item_food_list_limit));
        assertFalse(row(list, 1).findViewById(R.id.iv_item_foods_list_add).isEnabled());
    }

    @Test
    public void packageTakesAtMostEachTypesCountAndCommitsOnceOneIsChosen() {
        ZysFoodVoListEntity set = menu().get(6);
        Result[] result = new Result[1];
        Boxes.getInstance().getBox(0).add(new PackageSelectPager(set, false), (r, piece) -> result[0] = r);
        RecyclerView grid = activity.findViewById(R.id.rv_package_select);
        laidOut(grid);
        View commit = activity.findViewById(R.id.btn_shop_car_sure);
        assertFalse(commit.isEnabled());

        item(grid, "红烧肉").findViewById(R.id.iv_package_item_add).performClick();
        item(grid, "番茄炒蛋").findViewById(R.id.iv_package_item_add).performClick();
        assertFalse(item(grid, "红烧肉").findViewById(R.id.iv_package_item_add).isEnabled());
        assertTrue(item(grid, "清炒时蔬").findViewById(R.id.iv_package_item_add).isEnabled());
        item(grid, "清炒时蔬").findViewById(R.id.iv_package_item_add).performClick();
        assertFalse(item(grid, "番茄炒蛋").findViewById(R.id.iv_package_item_add).isEnabled());
        assertTrue(commit.isEnabled());
        commit.performClick();
        assertEquals(Result.OK, result[0]);
    }

    @Test
    public void mealIsBookableBetweenItsHoursBeforeStartAndEndOrFromItsWeeksStart() throws Exception {
        BookingTypeDto dto = new BookingTypeDto();
        dto.startTime = 690;
        dto.endTime = 780;
        dto.reserveStartHour = 24;
        dto.reserveEndHour = 1.5;
        ShopHomeBookingTypeAdapter adapter = new ShopHomeBookingTypeAdapter(activity, false);
        BookingTypeEntity meal = new BookingTypeEntity(dto);
        adapter.list.add(meal);
        adapter.refreshBookingState("2030-03-06");
        assertEquals("2030-03-05 11:30", meal.startBookingTime);
        assertEquals("2030-03-06 11:30", meal.endBookingTime);
        assertFalse(meal.canBooking);

        Date today = new Date();
        adapter.refreshBookingState(DAY.format(TimeUtil.offsetDays(today, 1)));
        assertTrue(meal.canBooking == today.after(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(meal.startBookingTime)));

        meal.reserveRule = 2;
        adapter.refreshBookingState("2030-03-06");
        String weekStart = TimeUtil.dateFormat(TimeUtil.getFirstDayOfWeek(DAY.parse("2030-03-06")), "yyyy-MM-dd");
        assertEquals(DAY.format(TimeUtil.offsetDays(DAY.parse(weekStart), -1)) + " 00:00", meal.startBookingTime);
        assertEquals(DAY.format(TimeUtil.offsetDays(DAY.parse(weekStart), -1)) + " 22:30", meal.endBookingTime);
    }

    @Test
    public void storedCartLastsFifteenMinutes() {
        SaveShopCarListWithSP store = new SaveShopCarListWithSP(activity);
        List<ZysFoodVoListEntity> cart = new ArrayList<>(menu().values());
        long now = System.currentTimeMillis();
        store.saveShopCarList("k", now - 14 * 60 * 1000, cart);
        assertEquals(cart.size(), store.getShopCarList("k").size());
        store.saveShopCarList("k", now - 16 * 60 * 1000, cart);
        assertNull(store.getShopCarList("k"));
    }

    private static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView grid, String name) {
        laidOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_package_item_name);
            if (label != null && label.getText().toString().equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }
}
