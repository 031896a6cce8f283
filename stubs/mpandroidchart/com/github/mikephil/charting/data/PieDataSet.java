/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float space) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setSelectionShift(float shift) {
    }
}
