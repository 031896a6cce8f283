package com.example.android.dialog.picker;

/** Told the index a LoopView settles on after the user turns it. */
public interface LoopListener {
    void onItemSelect(int item);
}
