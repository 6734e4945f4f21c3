/*
 * Chess board view that keeps a 64-entry piece array indexed by model square and turns squares
 * into pixels with mirrorIndex, columnOffset and rowOffset. Every state change goes through
 * redraw, which schedules FiguresUpdateTask on the UI handler, and the DrawThread calls drawBoard
 * to put that layer together with the moving and the dragged piece. Touches select a piece, drag
 * it and ask the listener for a move. An animation carries one piece from node.file to node.rank;
 * when it ends, the array is updated, the listener is told, and the next animation starts with the
 * PositionNode parent. drawBoard and postDrawBoard are synchronized on the view, so the layer is
 * never copied while it is being rebuilt.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Board with pieces, highlights, move hints, move animations and touch input. The squares, labels,
 * highlights and resting pieces are drawn into an off-screen layer on the UI thread; the draw thread
 * copies that layer to the surface and adds the moving or dragged piece.
 */
public class ChessBoardWithFigures extends ChessBoardView {

	/** Alpha of the hint arrows, one per hint rank */
	public static int[] arrowAlphas = { 0xA0, 0x70, 0x40 };

	/**
	 * Length of one animated move in milliseconds; startAnimation uses 0 instead when animation is
	 * off or no draw thread is running.
	 */
	private static final long ANIMATION_DURATION = 250L;

	/**
	 * True once the board has a size or a surface; GameObserver waits for it before animating.
	 */
	public boolean ready;
	/**
	 * True from startAnimation until completeAnimation; touches are refused while it is set, and
	 * finishAnimation loops on it.
	 */
	public boolean animating;
	/**
	 * When set, dragging also fills the drop square's whole rank and file with fileAndRankColor.
	 */
	public boolean highlightFileAndRank;
	/**
	 * When set, postDrawBoard fills every square in legalTargets with possibleMovesColor.
	 */
	public boolean showPossibleMoves;
	/** Wrong-move squares, shown by applyHighlight */
	public short highlightFrom = -1, highlightTo = -1;
	/** Targets of the selected piece, filled by the action listener */
	public List<Short> legalTargets = new ArrayList<Short>();
	/**
	 * Arrow colours indexed by MoveHint.rank: the light list for hints whose from square holds a
	 * white piece or nothing, the dark list for black pieces. A rank past the end of its list is
	 * not drawn.
	 */
	public List<Integer> lightArrowColors = new ArrayList<Integer>();
	public List<Integer> darkArrowColors = new ArrayList<Integer>();

	private ChessBoardListener listener;
	/**
	 * Indexed by model square 0 to 63, not by screen position; setPieces replaces the array
	 * itself, so the new array must have 64 entries.
	 */
	UIPiece[] pieces = new UIPiece[64];
	/** One of the ChessBoardControl.STATUS_* values */
	private int status;
	private boolean animationEnabled = true;
	private boolean moveHintsEnabled;
	/**
	 * Hints whose rank is at or above this are skipped, so at the default 0 no hint is drawn.
	 */
	private int moveHintMaxNumber;
	private ArrayList<MoveHint> moveHints = new ArrayList<MoveHint>();
	private int selectedColor, targetColor, possibleMovesColor, fileAndRankColor, lastMoveColor,
			wrongMoveColor;
	/**
	 * -1 when nothing is selected; legalTargets belongs to this square and is cleared whenever it
	 * changes.
	 */
	short selectedSquare = -1;
	private short lastMoveFrom = -1, lastMoveTo = -1;

	/** Dragging: the piece, the finger position and the square under it */
	private final TouchOffset touchOffset = new TouchOffset(this);
	/**
	 * Non-null while a finger holds a piece; postDrawBoard leaves it out of the layer and
	 * drawBoard paints it under the finger.
	 */
	private UIPiece draggedPiece;
	private float dragX, dragY;
	private short dropSquare = -1;
	/** A dropped piece starts its move animation where it was dropped */
	private short droppedFrom = -1;
	private float dropLeft, dropTop;

	/** The running animation: the piece moves from animNode.file to animNode.rank */
	private BoardPosition animNode;
	/**
	 * Decides which listener callback completeAnimation makes, and is passed on to the parent's
	 * animation.
	 */
	private boolean animBack;
	private UIPiece animPiece;
	private long animStart, animDuration;
	/**
	 * Pixel top-left where the animated piece starts: its own square, or the release point when
	 * the user dropped it.
	 */
	private float startX, startY;

	private BoardCanvasHolder figuresLayer;
	private final FiguresUpdateTask figuresUpdateTask = new FiguresUpdateTask(this);
	/**
	 * A single instance, so that finishAnimation can cancel the pending end with removeCallbacks.
	 */
	private final Runnable animationEnd = new Runnable() {
		@Override
		public void run() {
			completeAnimation();
		}
	};

	public ChessBoardWithFigures(Context context) {
		super(context);
	}

	public ChessBoardWithFigures(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActionListener(ChessBoardListener listener) {
		this.listener = listener;
	}

	/**
	 * Changing the side to move drops any selection and drag, so a piece picked up for the old
	 * side cannot be moved.
	 */
	public void setStatus(int status) {
		this.status = status;
		selectedSquare = -1;
		legalTargets.clear();
		draggedPiece = null;
		redraw();
	}

	public void setAnimationEnabled(boolean enabled) {
		animationEnabled = enabled;
	}

	public void setSquareHighlightColors(int selectedColor, int targetColor) {
		this.selectedColor = selectedColor;
		this.targetColor = targetColor;
	}

	public void setPosibleMovesColor(int color) {
		possibleMovesColor = color;
	}

	public void setFileAndRankHighlightColor(int color) {
		fileAndRankColor = color;
	}

	public void setLastMoveColor(int color) {
		lastMoveColor = color;
	}

	public void setWrongMoveColor(int color) {
		wrongMoveColor = color;
	}

	public void setMoveHintsEnabled(boolean enabled) {
		moveHintsEnabled = enabled;
	}

	public void setMoveHintMaxNumber(int number) {
		moveHintMaxNumber = number;
	}

	/**
	 * Replaces the alpha byte: withAlpha(0xFF112233, 0x70) gives 0x70112233.
	 */
	public static int withAlpha(int color, int alpha) {
		return (color & 0x00FFFFFF) | (alpha << 24);
	}

	/**
	 * Every image is loaded before the array is swapped in, so the next layer never meets a piece
	 * without its bitmap.
	 */
	public void setPieces(UIPiece[] pieces) {
		for (UIPiece piece : pieces)
			if (piece != null)
				loadImage(piece);
		this.pieces = pieces;
		redraw();
	}

	public void putPiece(UIPiece piece, short square) {
		loadImage(piece);
		pieces[square] = piece;
		redraw();
	}

	/**
	 * A null square does nothing.
	 */
	public void setPieceImage(Short square, int drawableId) {
		// An empty square does nothing as well, since there is no piece to restyle.
		if (square == null || pieces[square] == null)
			return;
		pieces[square].imageResId = drawableId;
		loadImage(pieces[square]);
		redraw();
	}

	/**
	 * Takes the piece off the square, e.g. the pawn taken en passant.
	 */
	public void refreshSquare(short square) {
		pieces[square] = null;
		redraw();
	}

	public void showLegalTargets() {
		redraw();
	}

	public void markLastMove(short from, short to) {
		lastMoveFrom = from;
		lastMoveTo = to;
		redraw();
	}

	public void clearLastMove() {
		// -1 is the value fillSquare skips, so neither square is tinted.
		markLastMove((short) -1, (short) -1);
	}

	public void applyHighlight() {
		redraw();
	}

	public void clearHighlight() {
		// The wrong-move squares are set by callers through the public fields; resetting both to
		// -1 makes fillSquare skip them.
		highlightFrom = highlightTo = -1;
		redraw();
	}

	/**
	 * Marks are the move hints; a null list shows none.
	 */
	public void setMarks(ArrayList marks) {
		setMoveHints(marks);
	}

	/**
	 * Takes a new list, so a list handed out by getMoveHints stays as it is.
	 */
	public void clearMarks() {
		setMoveHints(null);
	}

	public void setMoveHints(ArrayList<MoveHint> hints) {
		// The list is kept as given, not copied, so later changes the caller makes show on the
		// next redraw; null becomes an empty list so that postDrawBoard can iterate without a
		// check.
		moveHints = hints != null ? hints : new ArrayList<MoveHint>();
		redraw();
	}

	public ArrayList<MoveHint> getMoveHints() {
		return moveHints;
	}

	public void updateSquares() {
		redraw();
	}

	/**
	 * Rebuilds the figures layer on the UI thread; repeated requests before it runs draw once.
	 */
	@Override
	public void redraw() {
		mHandler.removeCallbacks(figuresUpdateTask);
		mHandler.post(figuresUpdateTask);
	}

	public void animateMove(BoardPosition node) {
		startAnimation(node, false);
	}

	public void animateMoveBack(BoardPosition node) {
		startAnimation(node, true);
	}

	/**
	 * Without a running draw thread, or with animation off, the move ends on the next pass of the
	 * looper. A PositionNode's parent is animated after the node itself.
	 */
	private void startAnimation(BoardPosition node, boolean back) {
		// Any running animation is completed first, so its piece lands and the listener hears of
		// it before this one reuses the fields.
		finishAnimation();
		animNode = node;
		animBack = back;
		// The piece is out of the array while it moves, so the layer does not draw it on its start
		// square; drawBoard paints it in flight instead.
		animPiece = pieces[node.file];
		pieces[node.file] = null;
		short from = mirrorIndex(node.file);
		// Only a forward move of the piece just dropped starts from the drop point; a piece
		// released half a square off slides on from there rather than jumping back to its origin.
		if (!back && node.file == droppedFrom) {
			startX = dropLeft;
			startY = dropTop;
		} else {
			startX = columnOffset(from);
			startY = rowOffset(from);
		}
		// Cleared so that a later animation from the same square starts from the square again.
		droppedFrom = -1;
		DrawThread thread = drawThread;
		// The thread is read into a local once, because onSurfaceDestroyed sets the field to null.
		animDuration = animationEnabled && thread != null && thread.running ? ANIMATION_DURATION : 0;
		animStart = SystemClock.uptimeMillis();
		animating = true;
		redraw();
		mHandler.postDelayed(animationEnd, animDuration);
	}

	/**
	 * Ends the running animation now, and any the listener starts from its end.
	 */
	public void finishAnimation() {
		// completeAnimation may start the parent's animation, which sets animating again, so the
		// loop runs until the whole chain has landed, without waiting for any delay.
		while (animating) {
			mHandler.removeCallbacks(animationEnd);
			completeAnimation();
		}
	}

	private void completeAnimation() {
		// A delayed animationEnd may run after this move was already ended; the guard makes it do
		// nothing.
		if (!animating)
			return;
		// The node is kept in a local because resetAnimationState nulls animNode, and the listener
		// and the chained animation still need it.
		BoardPosition node = animNode;
		boolean back = animBack;
		// In both directions the piece lands on node.rank; a null animPiece, from an empty start
		// square, leaves the array as it was.
		if (animPiece != null)
			pieces[node.rank] = animPiece;
		endAnimation();
		resetAnimationState();

		if (listener != null) {
			if (back)
				listener.onPieceReleased(this, node);
			else listener.onPieceSelected(this, node);
		}
		if (node instanceof PositionNode && ((PositionNode) node).parent != null)
			startAnimation(((PositionNode) node).parent, back);
	}

	public void endAnimation() {
		animating = false;
		redraw();
	}

	public void resetAnimationState() {
		animNode = null;
		animPiece = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Worked out once for every action; -1 when the finger is off the board.
		short square = squareAt(event.getX(), event.getY());
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false here also means the rest of the gesture is not delivered, so a
				// touch that began during an animation can never drag.
				if (animating || square < 0)
					return false;
				droppedFrom = -1;
				// The target check comes before selection, so a target that holds a piece, as in a
				// capture, is moved to rather than selected.
				if (selectedSquare >= 0 && legalTargets.contains(square)) {
					requestMove(square);
				} else if (pieces[square] != null && mayMove(pieces[square])) {
					selectSquare(square);
					draggedPiece = pieces[square];
					// The finger's offset inside the square is kept so the dragged piece stays
					// under the same point of the finger instead of jumping.
					touchOffset.offsetX = event.getX() - columnOffset(mirrorIndex(square));
					touchOffset.offsetY = event.getY() - rowOffset(mirrorIndex(square));
					dragX = event.getX();
					dragY = event.getY();
					// The drag starts over its own square, so the target highlight first shows
					// there.
					dropSquare = square;
				} else {
					selectSquare((short) -1);
				}
				return true;

			case MotionEvent.ACTION_MOVE:
				if (draggedPiece != null) {
					dragX = event.getX();
					dragY = event.getY();
					// The layer is rebuilt only when the square under the finger changes; the
					// piece itself follows every move through drawBoard on the draw thread.
					if (dropSquare != square) {
						dropSquare = square;
						redraw();
					}
				}
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (draggedPiece != null) {
					draggedPiece = null;
					dropSquare = -1;
					// A release on the start square, or a cancel, leaves the piece selected but
					// unmoved, so a plain tap still shows its targets.
					if (event.getActionMasked() == MotionEvent.ACTION_UP && square != selectedSquare
							&& legalTargets.contains(square)) {
						// The finger position minus the stored offset is the piece's top-left at
						// release, which is where drawBoard last drew it.
						dropLeft = event.getX() - touchOffset.offsetX;
						dropTop = event.getY() - touchOffset.offsetY;
						// Set before requestMove, so an animation started from within the
						// listener's onMoveRequested already sees it.
						droppedFrom = selectedSquare;
						requestMove(square);
					}
					redraw();
				}
				return true;
		}
		// Other actions, such as a second finger, get the default View handling.
		return super.onTouchEvent(event);
	}

	/**
	 * The model square under the point, -1 outside the board.
	 */
	private short squareAt(float x, float y) {
		// No size yet, or a point outside the board square, gives -1, which callers treat as no
		// square.
		if (squareSize <= 0 || x < 0 || y < 0 || x >= boardSize || y >= boardSize)
			return -1;
		// Screen row and column give a cell 0 to 63 in row-major order, which mirrorIndex turns
		// into a model square; with squareSize 100, the point (250, 120) is cell 1*8+2 = 10.
		return mirrorIndex((short) ((int) (y / squareSize) * 8 + (int) (x / squareSize)));
	}

	private boolean mayMove(UIPiece piece) {
		switch (status) {
			case ChessBoardControl.STATUS_WHITE_TURN:
				return piece.color == PieceColor.WHITE;
			case ChessBoardControl.STATUS_BLACK_TURN:
				return piece.color == PieceColor.BLACK;
			case ChessBoardControl.STATUS_ANALYSIS:
				return true;
			default:
				return false;
		}
	}

	/**
	 * A negative square deselects; the listener fills legalTargets.
	 */
	private void selectSquare(short square) {
		// legalTargets is emptied before the listener runs, so the listener fills it afresh for
		// the new square.
		selectedSquare = square;
		legalTargets.clear();
		if (listener != null)
			listener.onSquareSelected(this, square);
		redraw();
	}

	private void requestMove(short to) {
		// The source is read before deselecting, because selectSquare(-1) resets selectedSquare.
		short from = selectedSquare;
		selectSquare((short) -1);
		if (listener != null)
			listener.onMoveRequested(from, to);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// squareSize is read after super.onSizeChanged, so ready reflects the new size.
		ready = squareSize > 0;
		// Piece images are scaled to the new square size
		for (UIPiece piece : pieces)
			if (piece != null)
				loadImage(piece);
		redraw();
	}

	@Override
	void onSurfaceAvailable() {
		// A new thread is made each time the surface appears, because a Java Thread cannot be
		// started a second time.
		drawThread = new DrawThread(this);
		drawThread.running = true;
		drawThread.start();
		ready = true;
		redraw();
	}

	@Override
	void onSurfaceSizeChanged() {
		redraw();
	}

	@Override
	void onSurfaceDestroyed() {
		DrawThread thread = drawThread;
		// Cleared first, so startAnimation stops choosing timed moves as soon as the surface goes
		// away.
		drawThread = null;
		if (thread == null)
			return;
		thread.running = false;
		boolean retry = true;
		// Joining is retried until the draw thread has exited, even through interrupts, so once
		// this returns no drawing continues on the destroyed surface.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Called by the draw thread: the figures layer, then the moving and the dragged piece.
	 */
	@Override
	public synchronized void drawBoard(Canvas canvas) {
		// Each frame is composed from scratch, so the whole canvas is first cleared to
		// transparent.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (figuresLayer != null)
			canvas.drawBitmap(figuresLayer.bitmap, 0, 0, null);

		BoardPosition node = animNode;
		UIPiece piece = animPiece;
		// Both are read into locals once, since completeAnimation on the UI thread can null the
		// fields during this frame.
		if (node != null && piece != null) {
			// t runs from 0 to 1 over animDuration and then stays at 1; for example, 125 ms into a
			// 250 ms move the piece is halfway between start and target.
			float t = animDuration > 0 ? Math.min(1f, (SystemClock.uptimeMillis() - animStart)
					/ (float) animDuration) : 1f;
			short to = mirrorIndex(node.rank);
			drawPiece(canvas, piece, startX + (columnOffset(to) - startX) * t,
					startY + (rowOffset(to) - startY) * t);
		}
		piece = draggedPiece;
		if (piece != null)
			drawPiece(canvas, piece, dragX - touchOffset.offsetX, dragY - touchOffset.offsetY);
	}

	/**
	 * Draws squares, labels, highlights, resting pieces and hint arrows into the figures layer.
	 */
	synchronized void postDrawBoard() {
		// Nothing can be drawn before the board has a size.
		if (boardSize <= 0)
			return;
		// The layer bitmap is kept until the board size changes; then the old one is recycled and
		// a new one of boardSize by boardSize replaces it.
		if (figuresLayer == null || figuresLayer.bitmap.getWidth() != boardSize) {
			if (figuresLayer != null)
				recycleBitmap(figuresLayer.bitmap);
			figuresLayer = new BoardCanvasHolder(this,
					Bitmap.createBitmap(boardSize, boardSize, Bitmap.Config.ARGB_8888));
		}
		Canvas canvas = figuresLayer.canvas;
		// The label and highlight colours may leave the paint transparent; tiles are drawn opaque
		paint.setColor(Color.BLACK);
		super.drawBoard(canvas);

		// Later fills paint over earlier ones, so the selected square covers a last-move tint and
		// the drop target covers everything beneath it.
		fillSquare(canvas, lastMoveFrom, lastMoveColor);
		fillSquare(canvas, lastMoveTo, lastMoveColor);
		fillSquare(canvas, highlightFrom, wrongMoveColor);
		fillSquare(canvas, highlightTo, wrongMoveColor);
		fillSquare(canvas, selectedSquare, selectedColor);
		if (showPossibleMoves)
			for (Short target : legalTargets)
				fillSquare(canvas, target, possibleMovesColor);
		if (draggedPiece != null && dropSquare >= 0) {
			if (highlightFileAndRank)
				for (int i = 0; i < 8; i++) {
					// dropSquare / 8 * 8 + i walks the rank and dropSquare % 8 + i * 8 walks the
					// file; for square 19 these are 16 to 23 and 3, 11, up to 59.
					fillSquare(canvas, (short) (dropSquare / 8 * 8 + i), fileAndRankColor);
					fillSquare(canvas, (short) (dropSquare % 8 + i * 8), fileAndRankColor);
				}
			fillSquare(canvas, dropSquare, targetColor);
		}

		for (short i = 0; i < 64; i++)
			if (pieces[i] != null && pieces[i] != draggedPiece)
				drawPiece(canvas, pieces[i], columnOffset(mirrorIndex(i)), rowOffset(mirrorIndex(i)));

		if (moveHintsEnabled) {
			paint.setStyle(Style.STROKE);
			// The stroke is a sixth of a square, e.g. 20 px on 120 px squares.
			paint.setStrokeWidth(squareSize / 6f);
			paint.setStrokeCap(Cap.ROUND);
			for (MoveHint hint : moveHints) {
				UIPiece piece = pieces[hint.from];
				// The colour follows the piece on the hint's from square; an empty from square
				// uses the light list.
				List<Integer> colors = piece == null || piece.color == PieceColor.WHITE
						? lightArrowColors : darkArrowColors;
				// Skipping on either limit keeps colors.get in range; with a maximum of 2, only
				// ranks 0 and 1 are drawn.
				if (hint.rank >= moveHintMaxNumber || hint.rank >= colors.size())
					continue;
				paint.setColor(colors.get(hint.rank));
				short from = mirrorIndex(hint.from), to = mirrorIndex(hint.to);
				float half = squareSize / 2f;
				// Lines join the centres of the squares, so half a square is added at both ends.
				canvas.drawLine(columnOffset(from) + half, rowOffset(from) + half,
						columnOffset(to) + half, rowOffset(to) + half, paint);
			}
		}
	}

	private void fillSquare(Canvas canvas, short square, int color) {
		// -1, which stands for no selection and no last move, draws nothing.
		if (square < 0)
			return;
		short d = mirrorIndex(square);
		paint.setStyle(Style.FILL);
		paint.setColor(color);
		canvas.drawRect(columnOffset(d), rowOffset(d), columnOffset(d) + squareSize,
				rowOffset(d) + squareSize, paint);
	}

	/**
	 * The image is centred in the square whose top left corner is (left, top).
	 */
	private void drawPiece(Canvas canvas, UIPiece piece, float left, float top) {
		Bitmap image = piece.image;
		// Pieces without an image, or whose bitmap has been recycled, are skipped rather than
		// drawn.
		if (piece.hasImage && image != null && !image.isRecycled())
			canvas.drawBitmap(image, left + (squareSize - image.getWidth()) / 2f,
					top + (squareSize - image.getHeight()) / 2f, null);
	}

	/**
	 * Loads the piece image, scaled to the square size once the board has one.
	 */
	private void loadImage(UIPiece piece) {
		// A zero resource id gives no image; before the first layout the bitmap stays unscaled,
		// and onSizeChanged loads it again at square size.
		Bitmap image = piece.imageResId != 0
				? BitmapFactory.decodeResource(getResources(), piece.imageResId) : null;
		if (image != null && squareSize > 0)
			image = scaleBitmap(image, squareSize);
		piece.setImage(image);
	}

	/**
	 * An analysis arrow from one square to another; rank 0 is the best.
	 */
	public static class MoveHint implements Parcelable {

		public static final Parcelable.Creator<MoveHint> CREATOR = new MoveHintCreator();

		public short from, to;
		public int rank;

		MoveHint(Parcel in) {
			// Reads the three ints in the order writeToParcel writes them; from and to are
			// narrowed back to short.
			from = (short) in.readInt();
			to = (short) in.readInt();
			rank = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(from);
			out.writeInt(to);
			out.writeInt(rank);
		}
	}
}
