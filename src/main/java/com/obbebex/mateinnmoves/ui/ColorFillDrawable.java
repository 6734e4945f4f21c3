/*
 * A LayerDrawable tinted by one multiply filter; mutate() comes first so that the filter changes
 * only this instance's state, not state it shares with others.
 */
package com.obbebex.mateinnmoves.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The given layers filled with one colour: the colour is multiplied in, so a white shape shows the
 * colour itself and its grey border a darker shade of it.
 */
public class ColorFillDrawable extends LayerDrawable {

	public ColorFillDrawable(Drawable[] layers, int color) {
		super(layers);
		mutate();
		setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
}
