/*
 * Draws a puzzle position as a small 8x8 board. The constructor reads board preferences and loads
 * twelve piece bitmaps keyed by piece letter, and setPuzzle stores the puzzle and requests a
 * redraw. onDraw sizes squares from the smaller view side, paints the squares with either solid
 * colors or theme tiles, then draws each piece whose character has a bitmap. Nothing is drawn
 * while the puzzle is null.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;

public class MiniChessboardView extends View {
	
	private TrainingPuzzle puzzle;
	private int squareSize;
	private Bitmap lightBitmap;
	private Bitmap darkBitmap;
	private Bitmap lightThemeBitmap;
	private Bitmap darkThemeBitmap;
	private SparseArray pieceBitmaps = new SparseArray();	
	private RectF dstRect = new RectF();
	private BoardBackgroundType boardStyle;
	private int lightColor;
	private int darkColor;
	private int themeNumber;
    private Paint paint = new Paint();

	public MiniChessboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MiniChessboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // In the layout editor preview, the preferences and piece bitmaps are skipped.
        if (!isInEditMode()) {
	        {
		        // These are always the "_small" piece images, whatever UiUtils.getScreenSizeSuffix
		        // returns; uppercase keys are white and lowercase keys are black.
		        short piecesTheme = Prefs.getPiecesTheme();
		        loadPieceBitmap('k', "black_king_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('r', "black_rook_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('p', "black_pawn_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('b', "black_bishop_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('n', "black_knight_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('q', "black_queen_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('K', "white_king_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('R', "white_rook_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('P', "white_pawn_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('B', "white_bishop_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('N', "white_knight_theme_" + piecesTheme + "_small");
		        loadPieceBitmap('Q', "white_queen_theme_" + piecesTheme + "_small");	        
	        }
	        
	        boardStyle = Prefs.getBoardBackgroundType();
	        // Colors, style and theme are read only here, so later preference changes show only in
	        // a newly created view.
	        lightColor = Prefs.getLightSquaresColor();
	        darkColor = Prefs.getDarkSquaresColor();
	        themeNumber = Prefs.getBoardTheme();
        }
	}
	
	private void loadPieceBitmap(char key, String resName) {
		Context appContext = getContext();
		Bitmap srcPieceBitmap = BitmapFactory.decodeResource(appContext.getResources(), 
		appContext.getResources().getIdentifier(resName, "drawable", appContext.getPackageName()), null);

		// A null bitmap stored here makes onDraw skip that piece.
		pieceBitmaps.append(key, srcPieceBitmap);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getWidth();
		int viewHeight = getHeight();
		String curPosition;
		Bitmap pieceBitmap;
		boolean whiteToMove;

		if (puzzle != null) {
		    // Example: a 250x300 view gives 31-pixel squares and a 248-pixel board in the top-left
		    // corner, leaving a 2-pixel margin.
		    squareSize = Math.min(viewWidth, viewHeight) / 8;
			if (boardStyle == BoardBackgroundType.COLOR) {
				{
					int lightSquareColor = lightColor;
					int darkSquareColor = darkColor;
			        paint.setStyle(Paint.Style.FILL);
			        paint.setAntiAlias(true);
			        
			        // The squares take the pieces' square size, so a non-square view stays aligned.
			        int currentWidth = squareSize * 8;
			        int currentHeight = squareSize * 8;
			        boolean rowLightChanged = true;
			        // A square is light when row plus column is even, so the top-left square is
			        // light; the outer loop steps x and the inner loop steps y, which yields the
			        // same checkerboard.
			        for (int row = 0; row < 8; row++)
			        {
			            boolean lightChanged = rowLightChanged;
			            for (int col = 0; col < 8; col++)
			            {
			                paint.setColor((lightChanged) ? lightSquareColor : darkSquareColor);
			                canvas.drawRect((currentWidth * row) / 8, (currentHeight * col) / 8,
			                        ((row + 1) * currentWidth) / 8, ((col + 1) * currentHeight) / 8, paint);

			                lightChanged = !lightChanged;
			            }

			            rowLightChanged = !rowLightChanged;
			        }
				}
			} else {
				{
					int i = themeNumber;
			        // A theme outside 1 to 6 throws from onDraw itself.
			        if ((i <= 0) || (i > 6)) {
			            throw new IllegalArgumentException("themeNumber = " + i + ". It can be from 1 to 6!");
			        }

			        themeNumber = i;
			        Resources res = getResources();
			        String whiteThemeName = "white_theme_" + i;
			        String blackThemeName = "black_theme_" + i;
			        String packageName = getContext().getPackageName();
			        
			        int whiteThemeId = res.getIdentifier(whiteThemeName, "drawable", packageName);
			        int blackThemeId = res.getIdentifier(blackThemeName, "drawable", packageName);
			        // The tiles are decoded and scaled again on every draw. Bitmaps from the
			        // previous draw are recycled first; recycleBitmap skips null and already
			        // recycled ones, which covers both the first draw and a scaled copy that is
			        // the same object as its source.
			        recycleBitmap(lightThemeBitmap);
			        recycleBitmap(darkThemeBitmap);
			        lightThemeBitmap = BitmapFactory.decodeResource(res, whiteThemeId);
			        darkThemeBitmap = BitmapFactory.decodeResource(res, blackThemeId);

			        if (lightBitmap != lightThemeBitmap)
			            recycleBitmap(lightBitmap);
			        if (darkBitmap != darkThemeBitmap)
			            recycleBitmap(darkBitmap);

			        lightBitmap = scaleBitmap(lightThemeBitmap, squareSize);
			        darkBitmap = scaleBitmap(darkThemeBitmap, squareSize);
			        int ypos = 0;
			        boolean rowLightChanged = true;
			        for (int row = 0; row < 8; row++) {
			            boolean lightChanged = rowLightChanged;
			            int xpos = 0;
			            // Tiles use the same top-left origin and square size as the pieces.
			            for (int col = 0; col < 8; col++) {
			                paint.setColor((lightChanged) ? lightColor : darkColor);
			                canvas.drawBitmap((lightChanged) ? lightBitmap : darkBitmap, xpos, ypos, paint);			                
			                lightChanged = !lightChanged;
			                xpos += squareSize;
			            }
			            rowLightChanged = !rowLightChanged;	        
			            ypos += squareSize;  
			        } 			               
				}
			}
		
			curPosition = this.puzzle.getPosition();
			// Any " w" anywhere in the string counts as white to move.
			whiteToMove = curPosition.contains(" w");
			char piece;
			// The first 64 characters are read as one per square, starting from the top-left, and
			// characters without a bitmap are skipped.
			for(int i=0; i<64; i++) {
				piece = curPosition.charAt(i);
				pieceBitmap = (Bitmap)pieceBitmaps.get(piece);
				
				if (pieceBitmap != null) {
					// The board is drawn from the side to move
					int index = (whiteToMove) ? i : 63 - i;
					int col = index % 8;
					int row = index / 8;
					dstRect.left = col * squareSize;
					dstRect.right = dstRect.left + squareSize;
					dstRect.top = row * squareSize;
					dstRect.bottom = dstRect.top + squareSize;
					// A null source rectangle stretches the whole piece bitmap into the square, so
					// piece images need no prior scaling.
					canvas.drawBitmap(pieceBitmap, null, dstRect, null);
				}

			}	        			
		}	    
	}
	
	public void setPuzzle(TrainingPuzzle aPuzzle) {
		this.puzzle = aPuzzle;
		// invalidate schedules onDraw, which rereads the position.
		this.invalidate();
	}
	
	/**
	 * Scales uniformly so the larger side fits pieceSize: an 80x40 source at size 40 uses min(0.5,
	 * 1.0) = 0.5 and becomes 40x20. The filter flag turns on bilinear smoothing.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int pieceSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float xs = ((float)pieceSize)/width;
        float ys = ((float)pieceSize)/height;

        float scaleFactor = Math.min(xs, ys);
        Matrix mtx = new Matrix();
        mtx.postScale(scaleFactor, scaleFactor);
        
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
    }
	
    /**
     * Skips null and already recycled bitmaps, so it can be called on fields that are not yet set.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if ((bitmap != null) && !bitmap.isRecycled())
            bitmap.recycle();
    }
}
