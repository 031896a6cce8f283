/*
 * Stand-in for FlycoTabLayout's tab entry (com.flyco.tablayout, not served for the support library).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
