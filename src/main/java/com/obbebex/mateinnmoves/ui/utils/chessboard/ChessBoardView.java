/*
 * Lays out a square chess board inside a FrameLayout that hosts a BoardTextureView, and paints it
 * in drawBoard. The squares are either flat light and dark colors or two tile bitmaps loaded by
 * theme number from drawable resources, and rank and file labels are drawn over them. Setters
 * record the mode, theme, colors or orientation and call redraw, and a themed draw loads the tiles
 * lazily while themeChanged is set. Subclasses supply the surface callbacks the texture view
 * forwards. Theme and orientation are saved and restored through a Bundle.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Base chess board view. Drawing surface callbacks are implemented by subclasses.
 */
abstract public class ChessBoardView extends FrameLayout {

	protected DrawThread drawThread;
	protected Paint paint;
	/**
	 * Created on the constructing thread, so it posts to that thread's Looper.
	 */
	protected Handler mHandler = new Handler();
	protected boolean standardOrientation = true;
	protected boolean enabled = true;
	public boolean showCoordinates = true;

	protected int boardSize;
	protected int squareSize;

	/**
	 * whiteTheme and blackTheme are the decoded tiles at resource size; the scaled pair are their
	 * copies fitted to squareSize.
	 */
	private Bitmap whiteTheme, blackTheme, scaledWhiteTile, scaledBlackTile;
	private int theme;
	/**
	 * Starts true so the first themed draw loads the tile bitmaps.
	 */
	private boolean themeChanged = true;
	private int mode;
	private int lightColor, darkColor;
	private int labelDarkColor;
	private int labelLightColor;
	protected CanvasHolder boardDrawingView;
	private float labelTextSize;

	public ChessBoardView(Context context) {
		super(context);

		init();
	}

	public ChessBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setFilterBitmap(true);

		// 18 dp in pixels; at a density of 2.0 this is 36 px.
		labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources()
				.getDisplayMetrics());
		BoardTextureView textureView = new BoardTextureView(this);
		boardDrawingView = textureView;
		addView(textureView);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// Super state is nested under its own key so onRestoreInstanceState can hand it back
		// unchanged.
		bundle.putParcelable("instance_state", super.onSaveInstanceState());
		bundle.putInt("square_theme", theme);
		bundle.putBoolean("standard_orientation", standardOrientation);

		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			int theme = bundle.getInt("square_theme");
			// 0 is the field default and means no theme was set; loadTheme would reject it.
			if (theme != 0)
				loadTheme(theme);

			setOrientation(bundle.getBoolean("standard_orientation"));

			// Unwraps the nested super state, because the parent class only reads its own state
			// object.
			state = bundle.getParcelable("instance_state");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Fits the smaller inner side and rounds down to a multiple of 8 so every square is a
		// whole pixel size, e.g. 1003 x 1200 gives 1000 and squares of 125.
		int size = (w <= h ? w : h) / 8 * 8;
		setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(),
				size + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		boardSize = Math.min(w, h);
		squareSize = boardSize / 8;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseBitmaps();
	}

	private static boolean isDarkSquare(int x, int y) {
		// Dark when x + y is odd, so the top-left square (0, 0) is light.
		return x % 2 == 0 && y % 2 != 0 || x % 2 != 0 && y % 2 == 0;
	}

	protected final short mirrorIndex(short index) {
		// When not in standard orientation the board turns a half turn: 0 maps to 63 and 10 to 53.
		return (short) (standardOrientation ? index : 64 - (int) index - 1);
	}

	public void setOrientation(boolean standard) {
		standardOrientation = standard;
		redraw();
	}

	public void setBoardTheme(int themeNumber) {
		mode = BoardMode.THEMED;
		theme = themeNumber;
		themeChanged = true;
		redraw();
	}

	public final void setSquareColors(int lightSquareColor, int darkSuareColor) {
		mode = BoardMode.COLORS;
		lightColor = lightSquareColor;
		darkColor = darkSuareColor;
		redraw();
	}

	public final void setLabelColors(int labelDarkColor_, int labelLightColor_) {
		labelDarkColor = labelDarkColor_;
		labelLightColor = labelLightColor_;
		redraw();
	}

	private void loadTheme(int themeNumber) {
		// Only themes 1 to 5 are accepted.
		if (themeNumber <= 0 || themeNumber > 5)
			throw new IllegalArgumentException("themeNumber = " + themeNumber + ". It can be from 1 to 5!");

		theme = themeNumber;
		Resources res = getResources();

		// Tiles are looked up by resource name at runtime, e.g. theme 3 uses drawables
		// white_theme_3 and black_theme_3.
		String whiteSquare = "white_theme_" + themeNumber;
		String blackSquare = "black_theme_" + themeNumber;
		String packageName = getContext().getPackageName();
		
		int whiteSquareResId = res.getIdentifier(whiteSquare, "drawable", packageName);
		int blackSquareResId = res.getIdentifier(blackSquare, "drawable", packageName);

		// The previous tiles are recycled before the fields are overwritten so their memory is
		// freed.
		recycleBitmap(whiteTheme);
		recycleBitmap(blackTheme);

		whiteTheme = BitmapFactory.decodeResource(res, whiteSquareResId);
		blackTheme = BitmapFactory.decodeResource(res, blackSquareResId);

		redraw();
	}

	public void redraw() {
	}

	/**
	 * Scales uniformly so the image fits a tileSize square and keeps its aspect ratio: a 200 x 100
	 * source with tileSize 50 gives scale 0.25 and a 50 x 25 result.
	 */
	protected static Bitmap scaleBitmap(Bitmap src, int tileSize) {
		int width = src.getWidth();
		int height = src.getHeight();

		float scaleWidth = (float) tileSize / width;
		float scaleHeight = (float) tileSize / height;
		float scale = Math.min(scaleWidth, scaleHeight);

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
	}

	protected static void recycleBitmap(Bitmap bitmap) {
		// Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
		// nothing.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	/**
	 * Pixel x of a square's column: square 10 is column 2, at 2 * squareSize.
	 */
	protected final int columnOffset(short square) {
		return (short) (square % 8) * squareSize;
	}

	/**
	 * Pixel y of a square's row: square 10 is row 1, at squareSize.
	 */
	protected final int rowOffset(short square) {
		return (short) (square / 8) * squareSize;
	}

	protected void releaseBitmaps() {
		recycleBitmap(scaledWhiteTile);
		scaledWhiteTile = null;

		recycleBitmap(scaledBlackTile);
		scaledBlackTile = null;

		recycleBitmap(whiteTheme);
		whiteTheme = null;

		recycleBitmap(blackTheme);
		blackTheme = null;
		// The next draw, say one already posted, loads the tiles again.
		themeChanged = true;
	}

	/**
	 * Called from the draw thread; synchronized on the view so it does not overlap other
	 * synchronized calls on this view.
	 */
	public synchronized void drawBoard(Canvas canvas) {
		// Clears the whole surface first, so no part of the last frame remains where squares are
		// skipped.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// The label lets the themed branch break straight to the label drawing.
		squares:
		if (mode == BoardMode.COLORS) {
			int light = lightColor;
			int dark = darkColor;

			// Drops scaled tiles left from themed mode, unless a scaled tile is the theme bitmap
			// itself.
			if (scaledWhiteTile != whiteTheme)
				recycleBitmap(scaledWhiteTile);
			
			if (scaledBlackTile != blackTheme)
				recycleBitmap(scaledBlackTile);

			int y = 0, x = 0;

			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);

			for (int j = 0; j < 8; j++, y += squareSize) {
				x = 0;
				for (int i = 0; i < 8; i++, x += squareSize) {
					boolean darkSquare = isDarkSquare(i, j);
					paint.setColor(darkSquare ? dark : light);
					canvas.drawRect(x, y, x + squareSize, y + squareSize, paint);
				}
			}
		}
		else {
			int themeNumber = this.theme;
			if (themeChanged) {
				// No theme set yet: skip the squares, labels are still drawn
				if (themeNumber == 0)
					break squares;

				loadTheme(themeNumber);
				themeChanged = false;
			}

			// Bitmap.createBitmap can return its source when no scaling is needed, so a scaled
			// tile identical to the theme bitmap is not recycled.
			if (scaledWhiteTile != whiteTheme)
				recycleBitmap(scaledWhiteTile);
			
			if (scaledBlackTile != blackTheme)
				recycleBitmap(scaledBlackTile);

			// Tiles are rescaled on every themed draw to the current squareSize.
			scaledWhiteTile = scaleBitmap(whiteTheme, squareSize);
			scaledBlackTile = scaleBitmap(blackTheme, squareSize);

			int y = 0, x;

			for (int j = 0; j < 8; j++, y += squareSize) {
				x = 0;
				for (int i = 0; i < 8; i++, x += squareSize)
					canvas.drawBitmap(isDarkSquare(i, j) ? scaledBlackTile : scaledWhiteTile, x, y,
							paint);
			}
		}
		if (showCoordinates) {
			paint.setTextSize(labelTextSize);
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);

			Rect textBounds = new Rect();

			// Labels are inset 2 px from the board edges; ranks run down the left side, files
			// along the bottom from right to left.
			float startX = 0f + 2;
			float startY = 0f + 2;
			float endX = squareSize * 8 - 2;
			float endY = squareSize * 8 - 2;

			for (short i = 0; i < 8; i++) {
				// Standard orientation labels the top row 8 and flipped labels it 1; either way
				// the label on a light square gets labelLightColor, since the light top-left
				// square holds rank 8 (even) in standard orientation and rank 1 (odd) when
				// flipped.
				int rank = standardOrientation ? (8 - i) : (i + 1);

				/** Draw rank indicator */
				if (standardOrientation)
					paint.setColor((rank & 1) == 0 ? labelLightColor : labelDarkColor);
				else paint.setColor((rank & 1) == 0 ? labelDarkColor : labelLightColor);
				String s = String.valueOf(rank);
				paint.getTextBounds(s, 0, s.length(), textBounds);
				// Shifting the bounds so top is 0 makes bottom the glyph height, and a baseline at
				// startY plus that height puts the glyph top at startY.
				textBounds.offset(0, -textBounds.top);
				canvas.drawText(s, startX, startY + textBounds.bottom, paint);
				startY += squareSize;

				/** Draw file indicator */
				s = "" + (char) (rank + 'a' - 1);
				// The file letter comes from the same number, 1 giving 'a' and 8 giving 'h', and
				// is right-aligned in its column with the baseline raised by the descent.
				paint.getTextBounds(s, 0, s.length(), textBounds);
				canvas.drawText(s, endX - paint.measureText(s), endY - textBounds.bottom, paint);
				endX -= squareSize;
			}
		}
	}

	/**
	 * Package-private accessor the draw thread uses to find the surface it locks.
	 */
	CanvasHolder getBoardDrawingView() {
		return boardDrawingView;
	}

	/**
	 * Called by BoardTextureView when its surface becomes available.
	 */
	abstract void onSurfaceAvailable();

	abstract void onSurfaceSizeChanged();

	abstract void onSurfaceDestroyed();
}
