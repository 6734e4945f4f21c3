/*
 * An ImageView with only the two standard constructors, so it can be built in code or inflated
 * from XML, with no added behaviour.
 */
package com.obbebex.mateinnmoves.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Win, loss or score icon next to the puzzle's score.
 */
public class ScoreImage extends ImageView {

	public ScoreImage(Context context) {
		super(context);
	}

	public ScoreImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
