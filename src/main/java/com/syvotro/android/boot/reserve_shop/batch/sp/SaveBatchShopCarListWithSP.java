/*
 * Persists each order's food list in a private SharedPreferences file as JSON, keyed by order
 * code, with the reservation time stored alongside. Saving wraps the list in a one-entry map from
 * that time to the list's JSON. Reading unwraps it, and deletes the entry instead of returning it
 * once fifteen minutes have passed since that time.
 */
package com.syvotro.android.boot.reserve_shop.batch.sp;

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

public class SaveBatchShopCarListWithSP implements ISaveBatchShopCarList
{
    private SharedPreferences mSp;
    
    public SaveBatchShopCarListWithSP(Context mContext){
        //实例化SharedPreferences对象,参数1:是存储文件的名称,参数2:是文件的打开方式
        mSp=mContext.getSharedPreferences("zys_batch_shop_car_list", Context.MODE_PRIVATE);
    }
    
    @Override
    public void saveBatchShopCarList(String orderCode, long reserveTime, List<ZysFoodVoListEntity> list){
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = mSp.edit();
        Map<Long,String> id_map=new HashMap<>();
        
        //过滤数量为0的菜品不进行存储
        for(int i=list.size()-1;i>=0;i--){
            ZysFoodVoListEntity entity = list.get(i);
            if(entity.getNum()<=0){
                list.remove(i);
            }
        }
          
        Gson gson = new Gson();
        // The map holds one entry, so the stored string is a JSON object whose single key is the
        // reservation time and whose value is itself a JSON string of the list.
        id_map.put(reserveTime,gson.toJson(list));
        String id_json = gson.toJson(id_map);
        editor.putString(orderCode, id_json);
        editor.apply();
    }

    @Override
    public List<ZysFoodVoListEntity> getBatchShopCarList(String orderCode){
        List<ZysFoodVoListEntity> list=new ArrayList<>();
        Gson gson=new Gson();
        String json=mSp.getString(orderCode,"");
        if(TextUtils.isEmpty(json)){
            return null;
        }
        Map<Long,String> map=gson.fromJson(json,new TypeToken<Map<Long,String>>(){}.getType());
        if(map!=null){
            //遍历集合map
            for(Long key:map.keySet())
            {
                //增加时间判断，若超过15分钟，则删除存储的批量点菜数据
                long currentTimeMillis = System.currentTimeMillis();
                // Fifteen minutes is 900000 ms. With a key of 1000000, any current time above
                // 1900000 counts as expired, so the stored entry is removed and null is returned,
                // the same result as when nothing was stored.
                if(currentTimeMillis>key+15*60*1000){
                    deleteBatchShopCarList(orderCode);
                    return null;
                }else{
                    List<ZysFoodVoListEntity> foodList=gson.fromJson(map.get(key), new TypeToken<ArrayList<ZysFoodVoListEntity>>(){}.getType());
                    list.addAll(foodList);
                }
            }
            return list;
        }else{
            return null;
        }
    }

    @Override
    public void deleteBatchShopCarList(String orderCode){
        SharedPreferences.Editor editor = mSp.edit();
        editor.remove(orderCode);
        editor.commit();
    }
    
    @Override
    public void clear(){
        SharedPreferences.Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }
}
