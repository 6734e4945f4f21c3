/*
 * A View whose two setters store the page count and the marker position and invalidate; onDraw
 * turns them into a light track and a dark marker one slot wide.
 */
package com.obbebex.mateinnmoves.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under a ViewPager: pageCount slots and a marker at a fractional page position,
 * e.g. 2.5 draws the marker halfway between the third and the fourth slot.
 */
public class PagerPositionStrip extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int pageCount;

	private float position;

	public PagerPositionStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setPosition(float position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pages the slot width would divide by zero, so nothing is drawn, not even the
		// track.
		if (pageCount <= 0) {
			return;
		}
		float slot = (float) getWidth() / pageCount;
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.DKGRAY);
		// The marker's left edge is position slots in: with a 300 px width and 4 pages a slot is
		// 75 px, so position 2.5 spans 187.5 to 262.5.
		canvas.drawRect(position * slot, 0, (position + 1) * slot, getHeight(), paint);
	}
}
