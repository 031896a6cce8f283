/* Stand-in for iFlytek MSC's Setting: the engine's log switch. */
package com.iflytek.cloud;

public class Setting {
    private static boolean sShowLog = true;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }
}
