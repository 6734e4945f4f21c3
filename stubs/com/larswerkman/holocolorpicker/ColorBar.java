// Stand-in part shared by HoloColorPicker's bars (SaturationBar, ValueBar, OpacityBar): a
// horizontal bar showing one amount of the picker's colour, from 0 at the left to the full amount
// at the right; a touch at a point of the bar sets that amount in the picker.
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

abstract class ColorBar extends View {

    ColorPicker picker;
    int color = Color.RED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorBar(Context context, AttributeSet attrs) {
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

    // The hue, saturation and value of the colour.
    float[] hsv() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    // The amount the bar stands at, from 0 to 1.
    abstract float amount();

    // Sets the amount, from 0 to 1, in the picker.
    abstract void pick(float amount);

    // The colours at the left and right ends of the bar.
    abstract int startColor();

    abstract int endColor();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (picker != null && getWidth() > 0
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            pick(Math.max(0f, Math.min(1f, event.getX() / getWidth())));
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor(), endColor(), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        float x = amount() * getWidth();
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
    }
}
