/*
 * Stand-in for MPAndroidChart: the chart's legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
