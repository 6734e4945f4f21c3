/*
 * Custom View that draws a solid colour swatch; setColor stores the colour and invalidates, and
 * onDraw paints it.
 */
package com.obbebex.mateinnmoves.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colour swatch of one settings target: the saved colour inside a thin grey border.
 */
public class ColorPanelView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int color = Color.BLACK;

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One pixel of grey border, the colour inside it.
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(color);
		// The one-pixel inset on each side leaves the grey rectangle showing as the border; a view
		// less than two pixels wide shows no colour.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
