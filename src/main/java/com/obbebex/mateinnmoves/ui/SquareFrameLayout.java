/*
 * A FrameLayout squared in onMeasure; whatever height the parent offers, wrap_content or
 * match_parent, is ignored in favour of the width constraint.
 */
package com.obbebex.mateinnmoves.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One square of a preview row: as high as it is wide.
 */
public class SquareFrameLayout extends FrameLayout {

	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width decides both sides, so the children are measured square as well.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
