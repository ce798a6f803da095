/*
 * Saves the medium status under one key in the private "mkb_parent_reserve" preferences file,
 * using an asynchronous apply.
 */
package com.syvotro.android.boot.medium_manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveMediumInfoWithSP implements SaveMediumInfo {
    private SharedPreferences mSp;
    public SaveMediumInfoWithSP(Context mContext){
        mSp = mContext.getSharedPreferences("mkb_parent_reserve", Context.MODE_PRIVATE);
    }
    @Override
    public void saveMediumStatus(String mediumStatus) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.putString("medium_status", mediumStatus);
        edit.apply();
    }

    @Override
    public String getMediumStatus() {
        // Before any save this returns MediumManager.MEDIUM_UNKNOWN rather than null.
        return mSp.getString("medium_status", MediumManager.MEDIUM_UNKNOWN);
    }
}
