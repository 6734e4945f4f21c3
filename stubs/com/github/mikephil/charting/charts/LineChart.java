// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), written from the
// app's calls: it keeps the data it is given and draws each data set as a line through its entries,
// scaled to the view, with a circle at each entry, plus the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    /**
     * The axes are handed out for settings but never read, so no axis labels or grid lines are
     * drawn, unlike the library.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private boolean drawBorders;
    private boolean drawGridBackground = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    /** Called after setData (its shrunk name; what it stands for is not known): redraws the chart from its data. */
    public void s() {
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    public void setDragEnabled(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    public void setScaleEnabled(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    public void setPinchZoom(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        // This stand-in only draws; it takes no gestures and highlights nothing.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        float left = textSize, top = textSize, right = getWidth() - textSize;
        float bottom = getHeight() - 2 * textSize;
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (data == null || right <= left || bottom <= top) {
            return;
        }
        // One scale for all sets: the smallest and largest x and y of all entries.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        // Values fill the area from the smallest to the largest, with none of the spare room the
        // library's axes leave; one distinct value gives a span of 1, so with every y at 5, y
        // becomes bottom - (5 - 5) / 1 * height, the bottom edge.
        float spanX = maxX > minX ? maxX - minX : 1f;
        float spanY = maxY > minY ? maxY - minY : 1f;
        float legendX = left;
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry entry = set.getEntryForIndex(n);
                float x = left + (entry.getX() - minX) / spanX * (right - left);
                float y = bottom - (entry.getY() - minY) / spanY * (bottom - top);
                if (n == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColorCount() == 0 ? set.getColor()
                        : set.getCircleColor(n % set.getCircleColorCount()));
                // Circles are drawn before the set's line, so the line passes over them; the
                // library draws them on top, with a hole.
                canvas.drawCircle(x, y, set.getCircleRadius(), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setPathEffect(set.getDashPathEffect());
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            paint.setStrokeWidth(0);
            // Legend: the set's form and label in a row below the chart.
            paint.setStyle(Paint.Style.FILL);
            float formSize = legend.getFormSize() * getResources().getDisplayMetrics().density;
            // Every legend form is drawn as a circle in the last line colour, whatever the
            // legend's form setting; the library's default form is a square.
            canvas.drawCircle(legendX + formSize / 2, getHeight() - textSize / 2 - formSize / 2,
                    formSize / 2, paint);
            paint.setColor(Color.BLACK);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, legendX + formSize * 1.5f, getHeight() - textSize / 2, paint);
            legendX += formSize * 2 + paint.measureText(label) + textSize;
        }
        String text = description == null ? null : description.getText();
        if (text != null && !text.isEmpty()) {
            paint.setColor(Color.BLACK);
            canvas.drawText(text, right - paint.measureText(text),
                    getHeight() - textSize / 2, paint);
        }
    }
}
