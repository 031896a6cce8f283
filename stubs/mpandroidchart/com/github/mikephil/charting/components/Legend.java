/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {SQUARE, CIRCLE, LINE}

    private boolean mEnabled = true;
    private LegendForm mForm = LegendForm.SQUARE;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
