/*
 * Holds the app's switch configuration: raw server fields, the parsed module entries and the
 * derived feature flags. All fields are public and are filled by the gateway or by Gson.
 */
package com.syvotro.android.boot.switch_config.dto;

public class SwitchConfigDto {

    public String appType;

    public String confJson; //配置序列化后的String

    public ModuleConfigDto module;

    public String supplierModules;  //功能开关


    /**
     * These four flags start false and are turned on by the gateway from supplierModules.
     */
    public boolean dinnerOfferEnable=false;    //订餐
    public boolean newsEnable=false;    //资讯
    public boolean cabinetEnable=false;     //智柜
    public boolean cameraEnable=false;     //人脸识别

    public boolean dynamicRechargeEnable=false; //在线充值

    /**
     * Gson skips static fields, so these thresholds are never written to or read from stored JSON.
     */
    public static int SWITCH_VERSION_CODE_RECHARGE = 20041601;//在线充值开关的versionCode
    public static int SWITCH_VERSION_CODE_PRIVATEFACE = 21060101;//个人人脸录入开关的versionCode

    public SwitchConfigDto() {
        module=new ModuleConfigDto();
        supplierModules=null;
    }

    public class SwitchConfig {

        public String name = "";
        public boolean value = false;
        public String url = "";
        public int code = 0;
    }

    public class ModuleConfigDto {

        /**
         * version is left null here, so readers must check it before use, as the gateway does.
         */
        public ModuleConfigDto() {
            function_mine_walletRecord = new SwitchConfig();
            api_getOrderInfo = new SwitchConfig();
        }

        public SwitchConfig version;
        public SwitchConfig function_mine_walletRecord;
        public SwitchConfig api_getOrderInfo;
    }
}
