package com.galrovio.canboss.widget.timepicker.listener;

import android.view.View;

/** Binds the buttons of the picker's own layout. */
public interface CustomListener {
    void customLayout(View v);
}
