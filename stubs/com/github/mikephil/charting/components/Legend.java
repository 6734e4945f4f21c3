// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): the settings the app makes
// (position, form and its size); the chart draws the legend below itself, each
// form a circle of the form size.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
        LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
        ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
        PIECHART_CENTER
    }

    /** The app uses only CIRCLE; this stand-in draws every form as a circle. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;

    /** Kept as set; the chart draws the legend below itself whatever the position. */
    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm shape) {
        form = shape;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** A styling setter whose constant argument was removed when the library was shrunk (its shrunk name). */
    public void x() {
    }
}
