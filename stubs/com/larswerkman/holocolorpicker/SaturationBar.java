// Stand-in for HoloColorPicker's SaturationBar (com.larswerkman.holocolorpicker), written from the app's
// calls: a horizontal bar for the picker's saturation; a touch at a point of the bar sets it from 0 at
// the left to the full amount at the right.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SaturationBar extends View {

    private ColorPicker picker;
    private int color = Color.RED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SaturationBar(Context context) {
        super(context);
    }

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorPicker(ColorPicker picker) {
        this.picker = picker;
    }

    public void setColor(int color) {
        showColor(color);
    }

    void showColor(int color) {
        this.color = color;
        invalidate();
    }

    // The amount the bar stands at, from 0 to 1.
    private float amount() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (picker != null && getWidth() > 0
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            float amount = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            picker.setSaturation(amount);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        int start = Color.HSVToColor(new float[] {hsv[0], 0f, hsv[2]});
        int end = Color.HSVToColor(new float[] {hsv[0], 1f, hsv[2]});
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, start, end, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        float x = amount() * getWidth();
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
    }
}
