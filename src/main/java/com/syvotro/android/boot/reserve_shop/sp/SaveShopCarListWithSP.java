/*
 * Keeps one shopping cart per table number in SharedPreferences. Each value is the JSON of a map
 * from save time in milliseconds to the JSON of the food list. getShopCarList decodes that map and
 * returns the foods. If the save is over 15 minutes old, it deletes the key first and returns
 * null. saveShopCarList replaces the whole value, so each key holds one timestamp.
 */
package com.syvotro.android.boot.reserve_shop.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences 存储购物车
 */
public class SaveShopCarListWithSP implements ISaveShopCarList {

    private SharedPreferences mSp;

    public SaveShopCarListWithSP(Context mContext) {
        mSp = mContext.getSharedPreferences("mkb_parent_shop_car_list", Context.MODE_PRIVATE);
    }

    @Override
    public void saveShopCarList(String mealDeviceNumber, long time, List<ZysFoodVoListEntity> foods) {
        SharedPreferences.Editor edit = mSp.edit();
        Map<Long, String> map = new HashMap<>();
        Gson gson = new Gson();
        // The food list is itself a JSON string inside the outer map, so reading needs two
        // decoding passes.
        map.put(time, gson.toJson(foods));
        String gsonString = gson.toJson(map);
        edit.putString(mealDeviceNumber, gsonString);
        edit.apply();
    }

    @Override
    public List<ZysFoodVoListEntity> getShopCarList(String mealDeviceNumber) {
        List<ZysFoodVoListEntity> data = new ArrayList<>();
        Gson gson = new Gson();
        String s = mSp.getString(mealDeviceNumber, "");
        // No stored value gives null, not an empty list.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Map<Long, String> map = gson.fromJson(s, new TypeToken<Map<Long, String>>() {
        }.getType());
        if (map != null) {
            for (Long key : map.keySet()) {
                long time = System.currentTimeMillis();

                // 15 minutes is 900000 ms: saved at 1000, a read at 901001 or later drops the
                // cart.
                if (time > key + (15 * 60 * 1000)) {
                    deleteShopCarList(mealDeviceNumber);
                    return null;
                } else {
                    String s1 = map.get(key);
                    ArrayList<ZysFoodVoListEntity> list = gson.fromJson(s1, new TypeToken<ArrayList<ZysFoodVoListEntity>>() {
                    }.getType());
                    data.addAll(list);
                }
            }
            return data;
        }
        return null;
    }

    @Override
    public void deleteShopCarList(String mealDeviceNumber) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.remove(mealDeviceNumber);
        // commit writes synchronously, so the key is gone before getShopCarList returns null.
        edit.commit();
    }

    @Override
    public void updateShopCarList(String mealDeviceNumber) {

    }

}
