// Stand-in for HoloColorPicker's OpacityBar (com.larswerkman.holocolorpicker), written from the app's
// calls: a horizontal bar (ColorBar) for the picker's opacity.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class OpacityBar extends ColorBar {

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float amount() {
        return Color.alpha(color) / 255f;
    }

    @Override
    void pick(float amount) {
        picker.setOpacity(Math.round(amount * 255));
    }

    @Override
    int startColor() {
        return color & 0x00FFFFFF;
    }

    @Override
    int endColor() {
        return color | 0xFF000000;
    }
}
