// Stand-in for HoloColorPicker's ValueBar (com.larswerkman.holocolorpicker), written from the app's
// calls: a horizontal bar (ColorBar) for the picker's value (brightness).
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ValueBar extends ColorBar {

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float amount() {
        return hsv()[2];
    }

    @Override
    void pick(float amount) {
        picker.setValue(amount);
    }

    @Override
    int startColor() {
        return Color.BLACK;
    }

    @Override
    int endColor() {
        float[] hsv = hsv();
        return Color.HSVToColor(new float[] {hsv[0], hsv[1], 1f});
    }
}
