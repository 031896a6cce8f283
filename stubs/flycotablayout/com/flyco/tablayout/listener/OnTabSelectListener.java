/*
 * Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout, not served for the support library).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
