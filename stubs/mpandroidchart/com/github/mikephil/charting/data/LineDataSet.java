/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet {
    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
