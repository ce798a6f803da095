/*
 * Keeps the logged-in account, a remember-password flag, a login field map and the selected
 * company in the private "account" preferences file, behind one lazily created shared instance.
 * saveAccount writes the token, user id and expiry time, and getAccount reads them back.
 * getAccount treats an empty token as no account, so clearToken alone makes it return null while
 * the user id and expiry stay stored. The login map and the company are stored as Gson JSON
 * strings and parsed again on read.
 */
package com.syvotro.android.boot.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.entity.LoginResponse;

import java.util.Map;

public class UserInfoStorage {

    public static final String KEY_TOKEN = "jwtToken";

    public static final String KEY_EXPIRE_TIME = "expireTime";

    public static final String KEY_USER_ID = "userId";

    private SharedPreferences sharedPreferences;

    /**
     * Created once under the class lock in getInstance and reused after that; volatile makes the
     * published reference visible to other threads.
     */
    private static volatile UserInfoStorage accountStorage;

    private UserInfoStorage(Context context) {
        sharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the preferences; later calls return the same instance
     * whatever context they pass.
     */
    public static UserInfoStorage getInstance(Context context) {
        synchronized (UserInfoStorage.class) {
            if (accountStorage == null) {
                accountStorage = new UserInfoStorage(context);
            }
        }
        return accountStorage;
    }

    /**
     * Each key gets its own editor and apply, so the three writes are separate. For a null
     * response, putting null removes the token and user id keys and sets expiry to 0, after which
     * getAccount returns null.
     */
    public void saveAccount(LoginResponse loginResponse) {
        sharedPreferences.edit()
                .putString(KEY_TOKEN, loginResponse == null ? null : loginResponse.account.jwtToken)
                .apply();

        sharedPreferences.edit()
                .putString(KEY_USER_ID, loginResponse == null ? null : loginResponse.account.userId)
                .apply();

        sharedPreferences.edit()
                .putLong(KEY_EXPIRE_TIME, loginResponse == null ? 0 : loginResponse.account.expireTime)
                .apply();
    }

    public UserInfo getAccount() {
        String token = sharedPreferences.getString(KEY_TOKEN, "");
        String userId = sharedPreferences.getString(KEY_USER_ID, "");
        long expireTime = sharedPreferences.getLong(KEY_EXPIRE_TIME, 0);
        // A missing token and one blanked by clearToken both read as empty, so both yield null
        // here.
        if (token.isEmpty()) {
            return null;
        } else {
            return new UserInfo(token, expireTime, userId);
        }
    }


    public void clearToken(){
        sharedPreferences.edit()
                .putString(KEY_TOKEN, "")
                .apply();

    }




    public void saveIsRememberPwd(boolean isRememberPwd) {
        sharedPreferences.edit()
                .putBoolean("isRememberPwd", isRememberPwd)
                .apply();
    }

    public boolean getIsRememberPwd() {
        return sharedPreferences.getBoolean("isRememberPwd", false);
    }

    public void saveLoginInfo(Map<String, String> loginInfo) {
        sharedPreferences.edit()
                .putString("loginInfo", new Gson().toJson(loginInfo))
                .apply();
    }

    /**
     * When nothing was saved the stored string is empty and Gson returns null, so callers get null
     * rather than an empty map.
     */
    public Map<String, String> getLoginInfo() {
        Map<String, String> loginInfo = new Gson().fromJson(
                sharedPreferences.getString("loginInfo", ""),
                Map.class
        );
        return loginInfo;
    }

    /**
     * 保存切换组织的到本地
     */
    public void saveCompany(CompanyVoDto companyVoDto) {
        Gson gson = new Gson();
        String companyStr = gson.toJson(companyVoDto);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("companyInfo",companyStr);
        // commit writes synchronously, unlike the apply calls elsewhere here, so the value is
        // stored before the read-back below logs it.
        editor.commit();
        String content = sharedPreferences.getString("companyInfo", "");
        Log.i("",content);
    }

    //读取
    public CompanyVoDto getCompanyVoDto(){
        // 读取数据
        String content = sharedPreferences.getString("companyInfo", "");
        if (TextUtils.isEmpty(content)){
            return null;
        }
        Gson gson = new Gson();
        CompanyVoDto companyVoDto = gson.fromJson(sharedPreferences.getString("companyInfo", ""), CompanyVoDto.class);

        return companyVoDto;
    }

    //清除
    public  void  clearCompanyVoDto(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("companyInfo");
        editor.apply();
    }



}
