/*
 * Plain mutable fields with getters and setters, no checks or synchronisation; the single instance
 * is created empty by ApplicationModule, so every String reads null and tenantId 0 until set. The
 * HTTP interceptor reads the session id on each request, so values set after the client is built
 * take effect on the next call.
 */
package com.galrovio.canboss.common;

/**
 * The signed-in session: who is signed in, for which tenant and store. One per process
 * (ApplicationModule), written by LoginActivity and read by the screens and the HTTP client.
 */
public class StoreHolder {
    /**
     * Null or empty means requests go out without the session header.
     */
    private String sessionId;
    private long tenantId;
    private String userId;
    private String userName;
    private String pwd;
    private String roleId;
    private String storeId;
    private String storeName;
    private String mobile;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
