// Stand-in for HoloColorPicker's ColorPicker (com.larswerkman.holocolorpicker), written from the
// app's calls: a hue wheel whose touch sets the hue; the attached bars set saturation, value and
// opacity.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {

    /** The colour chosen so far. */
    private int mColor = Color.RED;
    private OpacityBar mOpacityBar;
    private SaturationBar mSaturationBar;
    private ValueBar mValueBar;

    private final float[] hsv = new float[] {0f, 1f, 1f};
    private int alpha = 255;
    private int oldCenterColor = Color.RED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOpacityBar(OpacityBar bar) {
        mOpacityBar = bar;
        mOpacityBar.setColorPicker(this);
        mOpacityBar.setColor(mColor);
    }

    public void addSaturationBar(SaturationBar bar) {
        mSaturationBar = bar;
        mSaturationBar.setColorPicker(this);
        mSaturationBar.setColor(mColor);
    }

    public void addValueBar(ValueBar bar) {
        mValueBar = bar;
        mValueBar.setColorPicker(this);
        mValueBar.setColor(mColor);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        mColor = color;
        if (mOpacityBar != null) mOpacityBar.setColor(color);
        if (mSaturationBar != null) mSaturationBar.setColor(color);
        if (mValueBar != null) mValueBar.setColor(color);
        invalidate();
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    void setHue(float hue) {
        hsv[0] = hue;
        update();
    }

    void setSaturation(float saturation) {
        hsv[1] = saturation;
        update();
    }

    void setValue(float value) {
        hsv[2] = value;
        update();
    }

    void setOpacity(int opacity) {
        alpha = opacity;
        update();
    }

    // The bars draw their ranges around the current colour, so each one learns it.
    private void update() {
        mColor = Color.HSVToColor(alpha, hsv);
        if (mOpacityBar != null) mOpacityBar.showColor(mColor);
        if (mSaturationBar != null) mSaturationBar.showColor(mColor);
        if (mValueBar != null) mValueBar.showColor(mColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            setHue((float) ((angle + 360) % 360));
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[] {i * 60 % 360, 1f, 1f});
        }
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        // A filled disc with no pointer shows the hues here, while HoloColorPicker draws a ring
        // with a pointer that marks the chosen hue.
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        // Centre: the old colour on the left half, the new one on the right.
        paint.setColor(oldCenterColor);
        canvas.drawRect(cx - radius / 2, cy - radius / 4, cx, cy + radius / 4, paint);
        paint.setColor(mColor);
        canvas.drawRect(cx, cy - radius / 4, cx + radius / 2, cy + radius / 4, paint);
    }
}
