// Stand-in for HoloColorPicker's SaturationBar (com.larswerkman.holocolorpicker), written from the app's
// calls: a horizontal bar (ColorBar) for the picker's saturation.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class SaturationBar extends ColorBar {

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float amount() {
        return hsv()[1];
    }

    @Override
    void pick(float amount) {
        picker.setSaturation(amount);
    }

    @Override
    int startColor() {
        float[] hsv = hsv();
        return Color.HSVToColor(new float[] {hsv[0], 0f, hsv[2]});
    }

    @Override
    int endColor() {
        float[] hsv = hsv();
        return Color.HSVToColor(new float[] {hsv[0], 1f, hsv[2]});
    }
}
