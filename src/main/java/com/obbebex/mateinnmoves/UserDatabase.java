/*
 * Stores the player's game history, running statistics and favorite puzzles in one SQLite
 * database, and turns rows into GameRecord, PuzzleStats and PuzzleListItem objects. addHistory is
 * the only method that writes history and statistics: inside one transaction it inserts a row,
 * trims history to the newest 100 rows and rewrites the single statistics row. Readers convert
 * cursor rows through readHistoryEntry, readStatistics and readFavorite, which find columns by
 * their enum names. Public methods are synchronized on this helper, so one call's open-use-close
 * cycle never overlaps another's.
 */
package com.obbebex.mateinnmoves;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obbebex.mateinnmoves.chess.GameRecord;
import com.obbebex.mateinnmoves.chess.PuzzleListItem;
import com.obbebex.mateinnmoves.chess.PuzzleStats;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Helper for the history, statistics and favorites tables. Every public method opens the database
 * and closes it again before returning.
 */
public final class UserDatabase extends SQLiteOpenHelper {
	/**
	 * The file name is fixed, so every instance opens the same database.
	 */
	public UserDatabase(Context context) {
		// Schema version 1. Raising it runs onUpgrade, which leaves the existing tables untouched.
		super(context, "mateinnmoves.db", null, 1);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created, so changes here do
	 * not reach databases that already exist.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Table and column names come from enum constant names, so renaming a constant changes the
		// SQL. Only the three WRONG_USER_MOVE columns may be NULL.
		db
				.execSQL("CREATE TABLE " + DatabaseTable.HISTORY
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ HistoryColumns.PUZZLE_ID + " INTEGER NOT NULL, "
						+ HistoryColumns.SCORE + " REAL NOT NULL, "
						+ HistoryColumns.SCORE_PROGRESS + " REAL NOT NULL, "
						+ HistoryColumns.IS_SUCCESS + " INTEGER NOT NULL, "
						+ HistoryColumns.WRONG_USER_MOVE_FROM + " INTEGER, "
						+ HistoryColumns.WRONG_USER_MOVE_TO + " INTEGER, "
						+ HistoryColumns.WRONG_USER_MOVE_INDEX + " INTEGER, "
						+ HistoryColumns.TIMESTAMP + " INTEGER NOT NULL)");

		// addHistory keeps this table at a single row with _id 1.
		db.execSQL("CREATE TABLE " + DatabaseTable.STATISTICS
				+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ StatisticsColumns.LOST_PUZZLES + " INTEGER NOT NULL, "
				+ StatisticsColumns.WON_PUZZLES + " INTEGER NOT NULL, "
				+ StatisticsColumns.SCORE + " REAL NOT NULL, "
				+ StatisticsColumns.MAX_SCORE + " REAL NOT NULL, "
				+ StatisticsColumns.MIN_SCORE + " REAL NOT NULL"
				+ " )");
		db.execSQL("CREATE TABLE " + DatabaseTable.FAVORITE_PUZZLES
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ FavoriteColumns.NAME + " TEXT NOT NULL, "
				+ FavoriteColumns.PUZZLE_ID + " INTEGER NOT NULL)");
		// With this unique index, a second favorite for the same puzzle id makes insertOrThrow
		// throw.
		db.execSQL("CREATE UNIQUE INDEX " + DatabaseTable.FAVORITE_PUZZLES + "_"
				+ FavoriteColumns.PUZZLE_ID + "_index" + " ON "
				+ DatabaseTable.FAVORITE_PUZZLES + "("
				+ FavoriteColumns.PUZZLE_ID + ")");
		// Titles must also be unique across favorites.
		db.execSQL("CREATE UNIQUE INDEX " + DatabaseTable.FAVORITE_PUZZLES + "_"
				+ FavoriteColumns.NAME + "_index" + " ON "
				+ DatabaseTable.FAVORITE_PUZZLES + "(" + FavoriteColumns.NAME
				+ ")");
	}

	@Override
	public final void onUpgrade(
			@SuppressWarnings("unused") SQLiteDatabase db,
			@SuppressWarnings("unused") int oldVersion,
			@SuppressWarnings("unused") int newVersion) {
	}

	/**
	 * Records one finished game; the stored timestamp is the time of this call, not a field of g.
	 */
	public final synchronized void addHistory(GameRecord g) {
		ContentValues values = new ContentValues();
		values.put(HistoryColumns.PUZZLE_ID.toString(), g.puzzleId);
		values.put(HistoryColumns.IS_SUCCESS.toString(), g.solved ? 1 : 0);
		values.put(HistoryColumns.SCORE.toString(), Float.valueOf(g.rating));
		values.put(HistoryColumns.SCORE_PROGRESS.toString(),
				Float.valueOf(g.ratingChange));
		// Stored as epoch milliseconds, which readHistoryEntry turns back into a Date.
		values.put(HistoryColumns.TIMESTAMP.toString(), Long.valueOf(new Date()
				.getTime()));

		// These three GameRecord fields are written into the WRONG_USER_MOVE columns, which
		// readHistoryEntry reads back.
		values.put(HistoryColumns.WRONG_USER_MOVE_FROM.toString(), g.fromSquare);
		values.put(HistoryColumns.WRONG_USER_MOVE_TO.toString(), g.toSquare);
		values.put(HistoryColumns.WRONG_USER_MOVE_INDEX.toString(),
				g.promotionPiece);

		// The finally block ends the transaction before it closes this handle, since ending the
		// transaction needs the handle still open.
		final SQLiteDatabase db = getWritableDatabase();
		try {
			// Insert, trim and statistics update commit together or not at all.
			db.beginTransaction();
			// The new row gets an AUTOINCREMENT _id above every earlier one, which trimHistory and
			// the _id orderings rely on.
			db.insert(DatabaseTable.HISTORY.toString(), null, values);
			// Trims after the insert, so the new row is among the 100 kept.
			trimHistory(db);
			// update stats ...
			final float score = g.rating;
			final boolean success = g.solved;

			// Read inside the same transaction, so the counters build on the last committed row.
			PuzzleStats statistics = readStatistics(db);
			final PuzzleStats n = new PuzzleStats();
			// A failed game adds a lost puzzle: 3 lost and 5 won become 4 lost and 5 won.
			n.lostPuzzles = statistics.lostPuzzles + (success ? 0 : 1);
			// Example: a stored max of 1520 and min of 1480 with a new rating of 1550 give max
			// 1550 and min 1480.
			n.maxScore = Math.max(statistics.maxScore, score);
			n.minScore = Math.min(statistics.minScore, score);
			n.wonPuzzles = statistics.wonPuzzles + (success ? 1 : 0);
			// Holds the latest rating, not a sum.
			n.score = score;

			ContentValues values2 = new ContentValues();
			// A fixed _id with CONFLICT_REPLACE overwrites the single statistics row instead of
			// adding rows.
			values2.put("_id", Integer.valueOf(1));
			values2.put(StatisticsColumns.SCORE.toString(),
					Float.valueOf(n.score));
			values2.put(StatisticsColumns.LOST_PUZZLES.toString(),
					Integer.valueOf(n.lostPuzzles));
			values2.put(StatisticsColumns.MAX_SCORE.toString(),
					Float.valueOf(n.maxScore));
			values2.put(StatisticsColumns.MIN_SCORE.toString(),
					Float.valueOf(n.minScore));
			values2.put(StatisticsColumns.WON_PUZZLES.toString(),
					Integer.valueOf(n.wonPuzzles));

			db.insertWithOnConflict(DatabaseTable.STATISTICS.toString(), null,
					values2, SQLiteDatabase.CONFLICT_REPLACE);

			db.setTransactionSuccessful();
		} finally {
			// Rolls back unless setTransactionSuccessful was reached.
			db.endTransaction();
			// Closes the handle on every path, so the next call reopens it through
			// getWritableDatabase.
			db.close();
		}
	}

	/**
	 * GameRecords ordered by _id, which is insertion order.
	 */
	public final synchronized List getHistory(boolean sortAscending) {
		final SQLiteDatabase db = getWritableDatabase();
		try {
			// sortAscending only flips the order clause; with at most 100 rows kept, the list
			// never has more than 100 entries.
			final Cursor c = db.query(DatabaseTable.HISTORY.toString(),
					new String[] { "*" }, null, null, null, null, "_id"
							+ (sortAscending ? " ASC" : " DESC")); //$NON-NLS-1$
			List res = new ArrayList();
			while (c.moveToNext()) {
				res.add(readHistoryEntry(c));
			}
			c.close();
			return res;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public final synchronized GameRecord getHistoryEntry(long id) {
		// Each lookup opens, queries and closes the database again, so calling it in a loop
		// repeats that cost every time.
		final SQLiteDatabase db = getReadableDatabase();
		try {
			// _id is the primary key, so at most one row matches.
			final Cursor c = db
					.query(DatabaseTable.HISTORY.toString(), new String[] {
							"*" }, "_id=" + id, null, null, null, "_id"); //$NON-NLS-1$
			if (c.moveToNext()) {
				GameRecord hc = readHistoryEntry(c);
				c.close();
				return hc;
			}
			c.close();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Sets hidden when row id-1 exists and favorite when row id+1 exists. Flags are only set,
	 * never cleared, and ids missing after trimming count as absent.
	 */
	public final synchronized GameRecord loadNeighbourFlags(GameRecord game) {
		SQLiteDatabase db = getReadableDatabase();
		long id = game.id;
		try {
			// One query covers both neighbours: for id 7 it asks for _id in (6, 8), and each id
			// returned sets its own flag.
			final Cursor c = db.query(DatabaseTable.HISTORY.toString(),
					new String[] { "_id" }, //$NON-NLS-1$
					"_id in (" + (id - 1) + ", " + (id + 1) + ")", null, null,
					null, "_id"); //$NON-NLS-1$
			while (c.moveToNext()) {
				long nid = c.getLong(c.getColumnIndex("_id")); //$NON-NLS-1$
				if (nid == id - 1) {
					game.hidden = true;
				} else if (nid == id + 1) {
					game.favorite = true;
				}
			}
			c.close();
		} finally {
			db.close();
		}
		// The same object is returned, changed in place.
		return game;
	}

	/**
	 * A NULL wrong-move column leaves that GameRecord field at its default.
	 */
	private synchronized GameRecord readHistoryEntry(Cursor c) {
		// Columns are looked up by name, so the cursor must carry every history column, as the "*"
		// queries do.
		GameRecord r = new GameRecord();
		r.id = c.getLong(c.getColumnIndex("_id")); //$NON-NLS-1$
		r.setPuzzleId(c.getInt(c.getColumnIndex(HistoryColumns.PUZZLE_ID
				.toString())));
		r.rating = c.getFloat(c.getColumnIndex(HistoryColumns.SCORE.toString()));
		r.ratingChange = c.getFloat(c.getColumnIndex(HistoryColumns.SCORE_PROGRESS
				.toString()));
		r.solved = c.getInt(c.getColumnIndex(HistoryColumns.IS_SUCCESS
				.toString())) != 0;
		r.date = new Date(c.getLong(c.getColumnIndex(HistoryColumns.TIMESTAMP
				.toString())));
		// getShort reads these columns back as 16-bit values.
		int indexOfPromotion = c
				.getColumnIndex(HistoryColumns.WRONG_USER_MOVE_FROM.toString());
		if (!c.isNull(indexOfPromotion)) {
			r.fromSquare = c.getShort(indexOfPromotion);
		}
		int indexOfF = c.getColumnIndex(HistoryColumns.WRONG_USER_MOVE_TO
				.toString());
		if (!c.isNull(indexOfF)) {
			r.toSquare = c.getShort(indexOfF);
		}
		indexOfF = c.getColumnIndex(HistoryColumns.WRONG_USER_MOVE_INDEX
				.toString());
		if (!c.isNull(indexOfF)) {
			r.promotionPiece = c.getShort(indexOfF);
		}

		return r;
	}

	/**
	 * Keeps the 100 highest _ids. On the 101st insert the lowest _id is deleted.
	 */
	private synchronized void trimHistory(final SQLiteDatabase db) {
		// Uses addHistory's handle instead of opening one, so the delete is part of the open
		// transaction and rolls back with the insert. Since _id values only grow, the 100 highest
		// ids are the 100 newest games.
		db.execSQL("DELETE FROM " + DatabaseTable.HISTORY //$NON-NLS-1$
				+ " WHERE _id NOT IN (SELECT _id FROM " + DatabaseTable.HISTORY //$NON-NLS-1$
				+ " ORDER BY _id DESC LIMIT 100)");//$NON-NLS-1$
	}

	/**
	 * An empty table returns a fresh PuzzleStats with no fields set here. Only the first row is
	 * read.
	 */
	private static PuzzleStats readStatistics(final SQLiteDatabase db) {
		// Takes the caller's handle and never closes it, so addHistory can call it inside its
		// transaction and getStatistics outside one.
		final PuzzleStats res = new PuzzleStats();
		final Cursor cursor = db.query(DatabaseTable.STATISTICS.toString(),
				new String[] { "*" }, null, null, null, null, null); //$NON-NLS-1$
		if (cursor.moveToNext()) {
			res.score = cursor.getFloat(cursor
					.getColumnIndex(StatisticsColumns.SCORE.toString()));
			res.lostPuzzles = cursor.getInt(cursor
					.getColumnIndex(StatisticsColumns.LOST_PUZZLES.toString()));
			res.maxScore = cursor.getFloat(cursor
					.getColumnIndex(StatisticsColumns.MAX_SCORE.toString()));
			res.minScore = cursor.getFloat(cursor
					.getColumnIndex(StatisticsColumns.MIN_SCORE.toString()));
			res.wonPuzzles = cursor.getInt(cursor
					.getColumnIndex(StatisticsColumns.WON_PUZZLES.toString()));
		}
		cursor.close();
		return res;
	}

	public final synchronized PuzzleStats getStatistics() {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			// The finally block closes the database after readStatistics has already read and
			// closed its cursor.
			return readStatistics(db);
		} finally {
			db.close();
		}
	}

	/**
	 * f.rating is stored in PUZZLE_ID, and readFavorite reads it back with setRating. A duplicate
	 * puzzle id or title throws; on success f receives the new _id.
	 */
	public final synchronized void addFavorite(PuzzleListItem f) {
		final SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(FavoriteColumns.NAME.toString(), f.title);
			values.put(FavoriteColumns.PUZZLE_ID.toString(), f.rating);
			// insertOrThrow raises SQLException where insert would return -1, so a broken unique
			// index reaches the caller and setId is skipped.
			long nid = db.insertOrThrow(
					DatabaseTable.FAVORITE_PUZZLES.toString(), null, values);
			f.setId(nid);
		} finally {
			db.close();
		}
	}

	/**
	 * Reads the last AUTOINCREMENT value SQLite recorded for favorites. It is 0 before any insert
	 * and does not drop when rows are deleted.
	 */
	public final synchronized long getFavoriteSequence() {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			// sqlite_sequence is SQLite's own table for AUTOINCREMENT, with one row per table
			// holding the highest id used. Until favorites has had an insert there is no row for
			// it, so res stays 0.
			Cursor c = db.query(
					DatabaseTable.sqlite_sequence.toString(),
					new String[] { SqliteSequenceColumns.seq.toString() },
					SqliteSequenceColumns.name + "='"
							+ DatabaseTable.FAVORITE_PUZZLES + "'", null, null,
					null, null); //$NON-NLS-1$ 
			long res = 0;
			if (c.moveToNext()) {
				res = c.getLong(c.getColumnIndex(SqliteSequenceColumns.seq
						.toString()));
			}
			c.close();
			return res;
		} finally {
			db.close();
		}
	}

	public final synchronized boolean isFavorite(int puzzleId) {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			boolean result = false;
			// Only _id is fetched, since just the row count matters.
			Cursor c = db.query(DatabaseTable.FAVORITE_PUZZLES.toString(),
					new String[] { "_id" }, //$NON-NLS-1$
					FavoriteColumns.PUZZLE_ID + "=" + puzzleId, null, null,
					null, null);
			// The unique index limits matches to 0 or 1.
			result = c.getCount() == 1;
			c.close();
			return result;
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes by PUZZLE_ID, not _id. If no row matches, nothing changes.
	 */
	public final synchronized void removeFavorite(int puzzleId) {
		final SQLiteDatabase db = getWritableDatabase();
		// The puzzle id is written into the condition itself, so no whereArgs are passed.
		String where = "" + FavoriteColumns.PUZZLE_ID //$NON-NLS-1$
				+ "=" + puzzleId;//$NON-NLS-1$
		try {
			db.delete(DatabaseTable.FAVORITE_PUZZLES.toString(), where, null);
		} finally {
			db.close();
		}
	}

	public final synchronized AbstractList getFavorites() {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			// Ordered by _id, so favorites come back in the order they were added, the same order
			// loadFavoriteNeighbours walks.
			final Cursor c = db.query(
					DatabaseTable.FAVORITE_PUZZLES.toString(),
					new String[] { "*" }, null, null, null, null, "_id");
			AbstractList res = new ArrayList();
			while (c.moveToNext()) {
				res.add(readFavorite(c));
			}
			c.close();
			return res;
		} finally {
			db.close();
		}
	}

	/**
	 * Shared by getFavorites and getFavorite; it neither moves nor closes the cursor, which stays
	 * the caller's job.
	 */
	private static PuzzleListItem readFavorite(final Cursor c) {
		PuzzleListItem n = new PuzzleListItem();
		n.setId(c.getLong(c.getColumnIndex("_id")));
		n.setRating(c.getInt(c.getColumnIndex(FavoriteColumns.PUZZLE_ID
				.toString())));
		n.title = c.getString(c.getColumnIndex(FavoriteColumns.NAME.toString()));
		return n;
	}

	public final synchronized PuzzleListItem getFavorite(long id) {
		final SQLiteDatabase db = getReadableDatabase();
		try {
			// Looks up the row _id that addFavorite passed to setId, not the PUZZLE_ID column that
			// isFavorite and removeFavorite use.
			final Cursor c = db.query(
					DatabaseTable.FAVORITE_PUZZLES.toString(),
					new String[] { "*" }, "_id=" + id, null, null, null, "_id");
			if (c.moveToNext()) {
				PuzzleListItem n = readFavorite(c);
				c.close();
				return n;
			}
			c.close();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Finds the nearest lower and higher _id, with -1 when there is none. For ids 2, 5, 9 and
	 * note.id 5: previousId 2, nextId 9.
	 */
	public final synchronized PuzzleListItem loadFavoriteNeighbours(
			PuzzleListItem note) {
		SQLiteDatabase db = getReadableDatabase();
		// Slot 0 holds the previous id and slot 1 the next; a slot stays -1 when its query finds
		// no row, as previousId does for the first favorite.
		Long[] n = { Long.valueOf(-1), Long.valueOf(-1) };
		String[] cmp = { "<", ">" };
		String[] order = { "desc", "asc" };
		try {
			// Pass 0 takes the largest _id below note.id (descending, limit 1), and pass 1 the
			// smallest above it (ascending, limit 1).
			for (int i = 0; i < 2; i++) {
				Cursor c = db.query(DatabaseTable.FAVORITE_PUZZLES.toString(),
						new String[] { "_id" }, "_id" + cmp[i] + note.id, null,
						null, null, "_id " + order[i], "1");
				if (c.moveToNext()) {
					n[i] = Long.valueOf(c.getLong(c.getColumnIndex("_id")));
				}
				c.close();
			}
		} finally {
			db.close();
		}
		// Assigned only after both queries finish and the database is closed; if a query throws,
		// note is left unchanged.
		note.previousId = n[0];
		note.nextId = n[1];
		return note;
	}

	/**
	 * The unique name index rejects a title held by another row.
	 */
	public final synchronized void renameFavorite(long id,
			String newTitle) {
		ContentValues incomeKeys = new ContentValues();
		incomeKeys.put(FavoriteColumns.NAME.toString(), newTitle);
		SQLiteDatabase db = getWritableDatabase();
		try {
			// An id that matches no row changes nothing and raises no error.
			db.update(DatabaseTable.FAVORITE_PUZZLES.toString(), incomeKeys,
					"_id=" + id, null /* no parameters */);
		} finally {
			db.close();
		}
	}
}
