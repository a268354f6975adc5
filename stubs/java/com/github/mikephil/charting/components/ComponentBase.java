/*
 * Stand-in for MPAndroidChart: a part of a chart that can be turned off.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
