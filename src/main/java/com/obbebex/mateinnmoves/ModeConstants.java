/*
 * Defines two integer mode values, 1 and 2, and a private array holding both.
 */
package com.obbebex.mateinnmoves;

public final class ModeConstants {

	public final static int MODE_1 = 1;
	public final static int MODE_2 = 2;

	private final static int[] MODES = {MODE_1, MODE_2};

	protected ModeConstants() {
		super();
	}
	
}
