/*
 * Persists one switch configuration as a JSON string in a private SharedPreferences file and reads
 * it back. When nothing has been stored, it returns a default object.
 */
package com.syvotro.android.boot.switch_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;

public class SwitchConfigWithSP implements SwitchConfig {

    private SharedPreferences mSp;

    public SwitchConfigWithSP(Context mContext) {
        mSp=mContext.getSharedPreferences("zys_reserve_switch_config", Context.MODE_PRIVATE);
    }

    @Override
    public void storeSwitchConfig(SwitchConfigDto entity) {
        // Gson writes the whole object, nested module entries included, under the single
        // "switch_config" key, and apply() commits it asynchronously.
        SharedPreferences.Editor edit = mSp.edit();
        Gson gson=new Gson();
        String gsonString=gson.toJson(entity);
        edit.putString("switch_config",gsonString);
        edit.apply();
    }

    @Override
    public SwitchConfigDto getSwitchConfig() {
        Gson gson=new Gson();
        // With no stored value the default "" is parsed and Gson returns null, so the check below
        // substitutes a fresh default object.
        SwitchConfigDto switchConfigDto = gson.fromJson(mSp.getString("switch_config", ""), SwitchConfigDto.class);
        if(switchConfigDto==null){
            switchConfigDto = new SwitchConfigDto();
        }
        return switchConfigDto;
    }
}
