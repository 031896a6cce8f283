/*
 * Holds the base URL constant handed to the Retrofit module at startup.
 */
package com.galrovio.canboss;

/**
 * 常量存放类
 */
public final class C {

    /**
     * 系统配置
     */
    public static final class sysConfig {
        public static final String baseUrl = "https://app.example/";
    }

}
