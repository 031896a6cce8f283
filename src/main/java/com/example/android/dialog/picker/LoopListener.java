package com.example.android.dialog.picker;

/**
 * A wheel stopped on another item.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
