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

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;

    /** Sets the alignments, orientation and drawing inside that the position stands for. */
    public void setPosition(LegendPosition position) {
        switch (position) {
            case LEFT_OF_CHART:
            case LEFT_OF_CHART_CENTER:
            case LEFT_OF_CHART_INSIDE:
                horizontalAlignment = LegendHorizontalAlignment.LEFT;
                verticalAlignment = position == LegendPosition.LEFT_OF_CHART_CENTER
                        ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.TOP;
                orientation = LegendOrientation.VERTICAL;
                break;
            case RIGHT_OF_CHART:
            case RIGHT_OF_CHART_CENTER:
            case RIGHT_OF_CHART_INSIDE:
                horizontalAlignment = LegendHorizontalAlignment.RIGHT;
                verticalAlignment = position == LegendPosition.RIGHT_OF_CHART_CENTER
                        ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.TOP;
                orientation = LegendOrientation.VERTICAL;
                break;
            case ABOVE_CHART_LEFT:
            case ABOVE_CHART_RIGHT:
            case ABOVE_CHART_CENTER:
                horizontalAlignment = horizontalOf(position, LegendPosition.ABOVE_CHART_LEFT, LegendPosition.ABOVE_CHART_RIGHT);
                verticalAlignment = LegendVerticalAlignment.TOP;
                orientation = LegendOrientation.HORIZONTAL;
                break;
            case BELOW_CHART_LEFT:
            case BELOW_CHART_RIGHT:
            case BELOW_CHART_CENTER:
                horizontalAlignment = horizontalOf(position, LegendPosition.BELOW_CHART_LEFT, LegendPosition.BELOW_CHART_RIGHT);
                verticalAlignment = LegendVerticalAlignment.BOTTOM;
                orientation = LegendOrientation.HORIZONTAL;
                break;
            case PIECHART_CENTER:
                horizontalAlignment = LegendHorizontalAlignment.CENTER;
                verticalAlignment = LegendVerticalAlignment.CENTER;
                orientation = LegendOrientation.VERTICAL;
                break;
        }
        drawInside = position == LegendPosition.LEFT_OF_CHART_INSIDE || position == LegendPosition.RIGHT_OF_CHART_INSIDE;
    }

    private static LegendHorizontalAlignment horizontalOf(LegendPosition position, LegendPosition left, LegendPosition right) {
        return position == left ? LegendHorizontalAlignment.LEFT
                : position == right ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.CENTER;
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
