/*
 * Static, process-wide store for the logged-in user's permission flags, department, store, area
 * and inventory details, most of it held in public fields that other code assigns and reads
 * directly. A few values are also persisted in the "shared_mealtime_pad" SharedPreferences file,
 * reached through CanBossAppContext.getInstance(), so those methods need the Application's
 * onCreate to have run. userStoreId and financeFileUrl are cached in their static fields and
 * reloaded from preferences when unset, while the four boolean flags are read from preferences on
 * every call. The plain fields are lost when the process ends; the persisted ones survive.
 */
package com.galrovio.canboss.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.model.bean.LoginBean;

import java.util.List;

/**
 * 权限集合
 */
public class PermissionsHolder {
    /**
     * Feature permission flags default to false until assigned; the has* methods below return them
     * unchanged.
     */
    public static boolean sRevenuePermission;
    public static boolean sCostPermission;
    public static boolean sExpensePermission;
    public static boolean sPiPermission;
    public static boolean sFinancePermission;
    public static boolean isForeground = false;
    public static int departmentType;
    public static int topDepartmentType;
    public static String mobile;
    public static long departmentId;
    public static long topDepartmentId;
    public static String departmentName;
    public static String userName;
    public static String roleId;
    public static List<LoginBean.RoleResponseListBean> roleResponseList;
    public static LoginBean.PiStoreListBean storePermission;
    public static List<Integer> reimbursementAuthority;
    public static List<Integer> piAuthority;
    public static List<Integer> operatingAuthority;
    public static List<LoginBean.PiStoreListBean> piStoreList;
    public static List<LoginBean.AreaListBean> areaList;
    public static long piStoreId;
    public static String piStoreName;
    /**
     * Boxed Long fields start as null, whereas the primitive long fields start at 0.
     */
    public static Long sRawCountId;
    public static int sCurrentInventoryJurisdiction;
    public static long sInventoryDepartmentId;
    /**
     * Starts as an empty string, unlike the other String fields, which start null.
     */
    public static String sInventoryDepartmentName="";
    public static int sInventoryRawState;
    public static int sInventoryEasyState;
    public static int sInventoryFixedState;
    public static Long userStoreId;
    public static String financeFileUrl;
    public static Long sFixedCountId;
    public static Long sEasyCountId;
    public static boolean isCheckForPurchase;

    public static boolean hasRevenuePermission() {
        return sRevenuePermission;
    }

    public static boolean hasCostPermission() {
        return sCostPermission;
    }

    public static boolean hasExpensePermission() {
        return sExpensePermission;
    }

    public static boolean hasPiPermission() {
        return sPiPermission;
    }

    public static boolean hasFinancePermission() {
        return sFinancePermission;
    }

    public static boolean isSmartManager() {
        // Reads the preference on every call with false as the default, so a flag that was never
        // set reads as false.
        return CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).getBoolean("smartManager", false);
    }

    public static void setSmartManager(boolean smartManager) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putBoolean("smartManager",smartManager).apply();
    }


    public static Long getUserStoreId() {
        // Null and 0 both count as unset. Example: after a restart the field is null, so
        // preferences are read; if nothing was stored the result is 0L, the field becomes 0 and
        // the next call reads preferences again.
        if (userStoreId == null || userStoreId == 0L){
            userStoreId =  CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).getLong("userStoreId",0L);
        }
        return userStoreId;
    }

    public static void setUserStoreId(Long userStoreId) {
        // The field is set before the write, so a later getUserStoreId sees the value at once even
        // though apply() writes in the background; a null argument throws NullPointerException
        // when unboxed for putLong, after the field is already set.
        PermissionsHolder.userStoreId = userStoreId;
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putLong("userStoreId",userStoreId).apply();
    }

    public static String getFinanceFileUrl() {
        // Null or empty triggers a reload; a missing key yields an empty string, so the lookup
        // repeats on later calls.
        if (TextUtils.isEmpty(financeFileUrl)){
            SharedPreferences preRecord = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE) ;
            financeFileUrl = preRecord.getString("financeFileUrl","");
        }
        return financeFileUrl;
    }

    public static void setFinanceFileUrl(String financeFileUrl) {
        // Updates the cached field first, then persists the value with apply().
        PermissionsHolder.financeFileUrl = financeFileUrl;
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putString("financeFileUrl",financeFileUrl).apply();
    }

    /**
     * Read from preferences on each call like isSmartManager, defaulting to false.
     */
    public static boolean isHeadquarters() {
        return CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).getBoolean("headquarters", false);
    }

    public static void setHeadquarters(boolean headquarters) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putBoolean("headquarters",headquarters).apply();
    }


    /**
     * Persisted under its own key in the same preferences file, defaulting to false when never
     * set.
     */
    public static boolean isMoreShowSmartManager() {
        return CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).getBoolean("moreShowSmartManager", false);
    }

    public static void setMoreShowSmartManager(boolean moreShowSmartManager) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putBoolean("moreShowSmartManager",moreShowSmartManager).apply();
    }

    public static boolean isMoreShowPi() {
        return CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).getBoolean("moreShowPi", false);
    }

    public static void setMoreShowPi(boolean moreShowPi) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", Context.MODE_PRIVATE).edit()
                .putBoolean("moreShowPi",moreShowPi).apply();
    }



}
