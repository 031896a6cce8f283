package com.galrovio.canboss;

/**
 * 一些定义
 */
public final class Manifest {
    /**
     * 权限
     */
    public static final class permission {
        /**
         * JPush 权限
         */
        public static final String JPUSH_MESSAGE = "com.galrovio.canboss.time.permission.JPUSH_MESSAGE";
    }
}
