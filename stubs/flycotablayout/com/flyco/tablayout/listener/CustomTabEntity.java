/*
 * Stand-in for FlycoTabLayout (the served 3.0.0 is AndroidX-only): a row of tab titles; a tap
 * selects a tab and tells the listener, which switches the page.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
