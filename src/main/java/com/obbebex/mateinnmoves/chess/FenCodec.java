/*
 * Converts between a game and text: loadFen reads a string of one letter per square plus a turn
 * letter, and toJson writes the position, castling flags and move history as JSON. Three static
 * tables, filled once, link twelve piece letters to piece classes, uppercase for white and
 * lowercase for black. loadFen builds a fresh Board, fills it by reflection, trims castling rights
 * to the pieces really on their home squares, then passes it to the game.
 */
package com.obbebex.mateinnmoves.chess;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.piece.BlackBishop;
import com.obbebex.mateinnmoves.chess.piece.BlackKing;
import com.obbebex.mateinnmoves.chess.piece.BlackKnight;
import com.obbebex.mateinnmoves.chess.piece.BlackPawn;
import com.obbebex.mateinnmoves.chess.piece.BlackQueen;
import com.obbebex.mateinnmoves.chess.piece.BlackRook;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.WhiteBishop;
import com.obbebex.mateinnmoves.chess.piece.WhiteKing;
import com.obbebex.mateinnmoves.chess.piece.WhiteKnight;
import com.obbebex.mateinnmoves.chess.piece.WhitePawn;
import com.obbebex.mateinnmoves.chess.piece.Queen;
import com.obbebex.mateinnmoves.chess.piece.Rook;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FenCodec {
	/**
	 * Letter to piece class; letters absent from it, such as 'x', read as empty squares.
	 */
	private static final Hashtable classByChar = new Hashtable(12);
	private static final Hashtable charByClass = new Hashtable(12);
	/**
	 * Class to uppercased letter, so Rook and BlackRook both give 'R'.
	 */
	private static final Hashtable upperCharByClass = new Hashtable(12);

	static {
		final char[] chars = {'R', 'Q', 'P', 'N', 'K','B', 'r', 'q', 'p', 'n', 'k', 'b'};
		final Class[] classes = {Rook.class, Queen.class, WhitePawn.class, WhiteKnight.class, WhiteKing.class,
				WhiteBishop.class, BlackRook.class, BlackQueen.class, BlackPawn.class, BlackKnight.class, BlackKing.class,
				BlackBishop.class};

		// Index i pairs chars[i] with classes[i], so both arrays must keep the same order and hold
		// 12 entries.
		for (int i = 0; i < 12; ++i) {
			classByChar.put(chars[i], classes[i]);
			charByClass.put(classes[i], chars[i]);
			upperCharByClass.put(classes[i], Character.toUpperCase(chars[i]));
		}
	}

	// The first 64 characters give the squares; the last character gives the side to move.
	public static void loadFen(final Game game, final String cfen) {
		final Board board = new Board();
		// The turn is read before the null check, so a bad last letter throws
		// IllegalArgumentException even for a null game.
		if (cfen.charAt(cfen.length() - 1) == 'w') {
			board.state.whiteTurn = true;
		} else if (cfen.charAt(cfen.length() - 1) == 'b') {
			board.state.whiteTurn = false;
		} else {
			throw new IllegalArgumentException("IllegalFENFormatMsg");
		}
		if (game == null) {
			throw new NullPointerException();
		}
		// Opposite of the side to move: a trailing 'b' makes it true.
		game.aiOpponentPlaysWhite = board.state.whiteTurn ? false : true;
		
		// Square index is row * 8 + column; a string shorter than 64 throws, and any unmapped
		// letter leaves the square null.
		for (short i = 0; i < 8*8; ++i) {
			final Piece piece = pieceForChar(cfen.charAt(i));
			board.squares[i] = piece;
		}

		// Rights are only cleared here, never set: each stays as the fresh Board has it unless the
		// king (60 white, 4 black) or that side's rook (56/63, 0/7) is absent.
		if (board.squares[60] instanceof WhiteKing) {
			if (!(board.squares[56] instanceof Rook)) {
				board.state.whiteCanCastleLong = false;
			}
			if (!(board.squares[63] instanceof Rook)) {
				board.state.whiteCanCastleShort = false;
			}
		} else {
			board.state.whiteCanCastleLong = false;
			board.state.whiteCanCastleShort = false;
		}
		if (board.squares[4] instanceof BlackKing) {
			if (!(board.squares[0] instanceof BlackRook)) {
				board.state.blackCanCastleLong = false;
			}
			if (!(board.squares[7] instanceof BlackRook)) {
				board.state.blackCanCastleShort = false;
			}
		} else {
			board.state.blackCanCastleLong = false;
			board.state.blackCanCastleShort = false;
		}
		game.setBoard(board);
	}

	/**
	 * New instance per call; an unknown letter or a failed instantiation, printed and swallowed,
	 * gives null, an empty square.
	 */
	private static Piece pieceForChar(final char c) {
		Piece piece = null;
		try {
			final Class classPiece = (Class) classByChar.get(c);
			piece = classPiece == null ? null : (Piece) classPiece.newInstance();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return piece;
	}

	/**
	 * Gives 1, -1 or 0; e.g. -5 gives -1.
	 */
	public static short sign(final short value) {
		return value > 0 ? (short) 1 : (value < 0 ? (short) -1 : (short) 0);
	}

	/**
	 * Case is forced by colour before lookup, so ('n', true) gives WhiteKnight; unknown letters
	 * give null.
	 */
	public static Class classForChar(final char c, final boolean white) {
		final char key = white ? Character.toUpperCase(c) : Character.toLowerCase(c);
		return (Class) classByChar.get(key);
	}

	/**
	 * The piece must be non-null and of a mapped class, since the looked-up Character is unboxed.
	 */
	public static char charForPiece(final Piece piece) {
		return (Character) charByClass.get(piece.getClass());
	}
	
	/**
	 * Board holds the 64-letter Position, 'x' for empty and no turn letter, and a Status array of
	 * turn and castling flags; MoveHistory lists index, from and to. A JSONException is logged and
	 * the object built so far is returned.
	 */
	public static String toJson(final Game game){
		final Board board = game.position;
		final JSONObject obj = new JSONObject();
		final JSONArray bContents = new JSONArray();
		final JSONArray sContents = new JSONArray();
		final JSONArray mContents = new JSONArray();
		try {
			final StringBuilder sb = new StringBuilder();
			for ( int i = 0; i < 8*8; ++i) {
				final Piece piece = board.squares[i];
				if (null != piece) {
					sb.append(charByClass.get(piece.getClass()));
				} else {
					sb.append("x");
				}
			}
			final JSONObject positionObj = new JSONObject().put("Position", sb.toString());
			bContents.put(positionObj);
			
			sContents.put(new JSONObject().put("WhiteTurn", board.state.whiteTurn));
			sContents.put(new JSONObject().put("WhiteCouldCastleLong", board.state.whiteCanCastleLong));
			sContents.put(new JSONObject().put("WhiteCouldCastleShort", board.state.whiteCanCastleShort));
			sContents.put(new JSONObject().put("BlackCouldCastleLong", board.state.blackCanCastleLong));
			sContents.put(new JSONObject().put("BlackCouldCastleShort", board.state.blackCanCastleShort));
			
			final JSONObject statusObj = new JSONObject().put("Status", sContents);
			bContents.put(statusObj);
			
			for (int i = 0; i < game.moveHistory.size(); ++i) {
				final JSONObject mObj = new JSONObject();
				final Move move = (Move) game.moveHistory.get(i);
				mObj.put("#", i);
				mObj.put("from", move.from);
				mObj.put("to", move.to);
				
				mContents.put(mObj);
			}
			
			obj.put("Board", bContents);
			obj.put("MoveHistory", mContents);
			obj.put("Status", game.status);
			obj.put("CurrentBoardIndex", game.currentBoardIndex);
			obj.put("AIOpponentPlaysWhite", game.aiOpponentPlaysWhite);
		} catch (JSONException e) {
			Crashlytics.logException(e);
		}

		return obj.toString();
	}
	
	/**
	 * Stops at the first match; an empty array gives false.
	 */
	public static boolean contains(final char[] chars, final char c){
		boolean found = false;
		for(char ch: chars){
			if(ch == c){
				found = true;
				break;
			}
		}
		return found;
	}
}
