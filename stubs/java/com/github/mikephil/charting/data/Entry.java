/*
 * Stand-in for MPAndroidChart: one point.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
