/*
 * Connects a Game to a ChessBoardWithFigures view. The constructor registers a BoardInputHandler
 * so board events reach the game. setGame and loadPuzzle attach the GameObserver and redraw the
 * board. navigateToMove and applyMove change the game with the observer disabled, so none of its
 * animations or redraws run. The static helpers map model pieces to drawable resource ids and
 * colours for the view.
 */
package com.obbebex.mateinnmoves;

import android.content.Context;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.Game;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.piece.BlackPiece;
import com.obbebex.mateinnmoves.chess.piece.DiagonalMover;
import com.obbebex.mateinnmoves.chess.piece.KingMover;
import com.obbebex.mateinnmoves.chess.piece.KnightMover;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.PawnMover;
import com.obbebex.mateinnmoves.chess.piece.QueenMover;
import com.obbebex.mateinnmoves.chess.piece.RookMover;
import com.obbebex.mateinnmoves.chess.piece.SlidingPiece;
import com.obbebex.mateinnmoves.ui.utils.UiUtils;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardListener;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;
import com.obbebex.mateinnmoves.ui.utils.chessboard.PieceColor;
import com.obbebex.mateinnmoves.ui.utils.chessboard.UIPiece;

import java.util.ArrayList;

public final class GamePresenter {
    
    /**
     * Registered with the board view in the constructor.
     */
    private ChessBoardListener boardListener = new BoardInputHandler(this);
    Handler handler;
    public GameListener listener;
    
    /**
     * Attached to every game in refreshBoard; navigateToMove and applyMove switch its enabled flag
     * off and back on.
     */
    public GameObserver observer = new GameObserver(this, (byte)0);
    
    /**
     * A promotion move stored by BoardInputHandler.onMoveRequested instead of being made.
     */
    public PromotionMove pendingMove;
    
    public boolean inputLocked;
    
    public ChessBoardWithFigures board;
    
    public Game game;
    
    TrainingPuzzle puzzle;
    
    /**
     * Square marks passed to board.setMarks on every refresh; setGame resets them to null unless
     * keepHighlights is true.
     */
    public ArrayList highlights;
    
    public GamePresenter(Handler handler, ChessBoardWithFigures chessboard) {
        this.handler = handler;
        board = chessboard;
        board.setActionListener(boardListener);
    }
    
    public void showLastMove() {
        if (this.game == null || this.game.isFirstPosition()) return;
        // moveHistory runs one behind currentBoardIndex: at index 3 the move shown is entry 2.
        Move move = (Move)this.game.moveHistory.get(this.game.currentBoardIndex - 1);
        this.board.markLastMove(move.from, move.to);
    }
    
    public void loadPuzzle(Game game, TrainingPuzzle puzzle) {
        this.puzzle = puzzle;
        game.puzzle = puzzle;
        setGame(game, false);
    }
    
    public void setGame(Game game, boolean keepHighlights) {
        if(!keepHighlights)
            highlights = null;
        this.game = game;
        refreshBoard();
    }
    
    public void refreshBoard() {
        if(game != null) {
            game.observer = observer;
            // The orientation flag is true when the AI opponent plays black.
            this.board.setOrientation(!game.aiOpponentPlaysWhite);
            this.board.setPieces(buildPieces(game.position, this.board, Prefs.getPiecesTheme()));
            // Clearing first means showLastMove re-marks only past the first position; marks are
            // likewise cleared before the highlights are applied.
            this.board.clearLastMove();
            this.board.clearMarks();
            this.board.setMarks(highlights);
            this.showLastMove();
        }
    }
    
    public void setStatus(int status) {
        this.board.setStatus(status);
    }
    
    public void setInteractive(boolean autoplay) {
        game.undo(autoplay);
    }

    /**
     * Undoes or redoes one board at a time. Example: currentBoardIndex 5 with target 2 gives three
     * undo(false) calls, and target 7 gives two redo calls.
     */
    public void navigateToMove(Game game, int target) {
        int distance = game.currentBoardIndex - target;
        int movesToApply = Math.abs(distance);
        
        observer.enabled = false;
        while(movesToApply-- > 0)
            if(distance > 0)
                game.undo(false);
            else
                game.redo();
        observer.enabled = true;
    }
    
    public void applyMove(Game game, short from, short to, TrainingPuzzle puzzle) {
        // With the observer off, the move is made in the model without animating it on the board.
        observer.enabled = false;
        Move move = game.getMove(from, to);
        // A missing move is reported to Crashlytics with the game as JSON and the puzzle id and
        // move index.
        if(move == null) {
            Crashlytics.logException(new NullPointerException("MoveNullPointerExceptionAdditionalInfo: "+"Game:"+FenCodec.toJson(game)+" Puzzle:"+puzzle.puzzleId+" PuzzleIndex:"+puzzle.moveIndex));
        }
        game.puzzle = puzzle;
        game.makeMove(move);
        observer.enabled = true;
    }

    public static UIPiece[] buildPieces(Board board, ChessBoardWithFigures chessboard, short themeId) {
        // Indexed by board square 0 to 63; empty squares stay null.
        UIPiece[] pieces = new UIPiece[64];
        for (short square = 0; square < 64; square++) {
            Piece piece = board.squares[square];
            if (piece != null) {
                int drawableId = getPieceDrawableId(piece, themeId,
                        chessboard.getContext());
                pieces[square] = new UIPiece(drawableId, 
                        colorOf(piece));
            }
        }
        return pieces;
    }

    static PieceColor colorOf(Piece piece) {
        // Being a SlidingPiece alone decides white; any other piece is treated as black.
        return piece instanceof SlidingPiece
                ? PieceColor.WHITE
                : PieceColor.BLACK;
    }

    public static int getPieceDrawableId(Piece piece, short themeId,
            Context context) {
        // Builds a resource name such as white_knight_theme_2 plus the screen-size suffix and
        // looks it up among drawables; getIdentifier returns 0 when no drawable has that name.
        String name = null;
        if (piece instanceof SlidingPiece) {
            name = "white_";
        } else if (piece instanceof BlackPiece) {
            name = "black_";
        }

        // The first matching mover type wins, checked in the order bishop, king, knight, pawn,
        // queen, rook.
        if (piece instanceof DiagonalMover) {
            name += "bishop_theme_" + themeId;
        } else if (piece instanceof KingMover) {
            name += "king_theme_" + themeId;
        } else if (piece instanceof KnightMover) {
            name += "knight_theme_" + themeId;
        } else if (piece instanceof PawnMover) {
            name += "pawn_theme_" + themeId;
        } else if (piece instanceof QueenMover) {
            name += "queen_theme_" + themeId;
        } else if (piece instanceof RookMover) {
            name += "rook_theme_" + themeId;
        }

        name += UiUtils.getScreenSizeSuffix();
        String packageName = context.getPackageName();

        return context.getResources().getIdentifier(name, "drawable",
                packageName);
    }
}
