/*
 * Stand-in for MPAndroidChart: one line's points and how it is drawn.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private List<Entry> values;
    private final String label;
    private int color;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    /**
     * Only replaces the list; MPAndroidChart also recalculates the set's minimum and maximum.
     */
    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }
}
