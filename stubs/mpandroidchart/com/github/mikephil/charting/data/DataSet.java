/*
 * Stand-in for MPAndroidChart 2.x (not served): the members the app calls. The chart draws its
 * data set(s) itself: a pie as coloured slices, a line chart as one polyline per data set.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
    private final List<Entry> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();

    protected DataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
