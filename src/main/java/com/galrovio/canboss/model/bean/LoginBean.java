/*
 * Holds the read-only sign-in answer. It has scalar user and session fields, three lists of
 * integer authority codes, and nested lists of roles, stores and areas. There are only getters, so
 * nothing in this class changes these values once they are filled. None of the list fields is
 * initialized here, so any of them stays null if nothing fills it.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * What sign-in answers: the user, the session, the authorities and the stores the user may see.
 */
public class LoginBean {
    private String sessionId;
    /**
     * tenantId and departmentId are primitive longs and read 0 when absent, while userStoreId
     * below is a boxed Long that can be null.
     */
    private long tenantId;
    private String userId;
    private String userName;
    private String mobile;
    private String roleId;
    /**
     * This store id is text, unlike userStoreId and the ids in piStoreList, which are numbers.
     * Convert one side before comparing them.
     */
    private String storeId;
    /**
     * Boxed: unboxing it when null throws NullPointerException.
     */
    private Long userStoreId;
    private String financeFileUrl;
    private long departmentId;
    private int departmentType;
    /**
     * Primitive, so it reads false when the value was never filled.
     */
    private boolean haveAccount;
    /**
     * Lists of Integer codes; contains needs a boxed value, and remove(int) would treat the
     * argument as an index, not a code.
     */
    private List<Integer> operatingAuthority;
    private List<Integer> piAuthority;
    private List<Integer> reimbursementAuthority;
    private List<RoleResponseListBean> roleResponseList;
    private List<PiStoreListBean> piStoreList;
    private List<AreaListBean> areaList;

    public String getSessionId() {
        return sessionId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getStoreId() {
        return storeId;
    }

    public Long getUserStoreId() {
        return userStoreId;
    }

    public String getFinanceFileUrl() {
        return financeFileUrl;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public int getDepartmentType() {
        return departmentType;
    }

    public boolean isHaveAccount() {
        return haveAccount;
    }

    public List<Integer> getOperatingAuthority() {
        return operatingAuthority;
    }

    public List<Integer> getPiAuthority() {
        return piAuthority;
    }

    public List<Integer> getReimbursementAuthority() {
        return reimbursementAuthority;
    }

    public List<RoleResponseListBean> getRoleResponseList() {
        return roleResponseList;
    }

    public List<PiStoreListBean> getPiStoreList() {
        return piStoreList;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    /**
     * A store the user may see; its id is a long, unlike the String storeId of the outer bean.
     */
    public static class PiStoreListBean {
        private long storeId;
        private String storeName;

        public long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }
    }

    public static class RoleResponseListBean {
        private String roleId;
        private String roleName;
    }

    public static class AreaListBean {
        private String areaId;
        private String areaName;
    }
}
