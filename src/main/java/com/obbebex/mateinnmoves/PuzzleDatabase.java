/*
 * Opens a bundled, password-protected SQLCipher puzzle database and reads puzzles from it as
 * TrainingPuzzle objects. initialize must run before getInstance returns anything: it loads the
 * native libraries once and builds the single instance. The instance's constructor replaces the
 * stored database with the asset copy when the stored file cannot be opened or has an older
 * version. All reads share one writable handle opened at the end of the constructor and build raw
 * SQL from the caller's condition or ids. Each row's moves JSON is merged with its other columns
 * and passed to TrainingPuzzle as one JSON string.
 */
package com.obbebex.mateinnmoves;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleDatabase extends SQLiteOpenHelper {
    final static public String DATABASE_NAME = "math.db";
    final static public int DATABASE_VERSION = 3;
    private static final String TAG = PuzzleDatabase.class.getSimpleName();
    private static PuzzleDatabase instance;
    /**
     * Null until the first load attempt, then caches its outcome, so the libraries are loaded at
     * most once per process.
     */
    private static Boolean sqlCipherLoaded;
    private final Context context;
    private String password;
    private SQLiteDatabase database;

    public static synchronized PuzzleDatabase getInstance() {
        return instance;
    }

    /**
     * While an instance exists, later calls return at once and ignore their arguments. A failed
     * library load throws and leaves the instance null.
     */
    public static void initialize(Context context, String password) {
        if (instance == null) {
            if (loadSqlCipher(context)){
                instance = new PuzzleDatabase(context, password);
            }
            else{
                throw new RuntimeException("Can't load SQLChipher libs!");
            }
        }
    }

    private static boolean loadSqlCipher(Context context) {
        // A failure is cached as false, so every later initialize throws without retrying the
        // load.
        if( sqlCipherLoaded == null) {
            try {
                SQLiteDatabase.loadLibs(context);
                sqlCipherLoaded =  true;
            } catch (Throwable e ) {
                Crashlytics.logException(e);
                sqlCipherLoaded =  false;
            }
        }
        return sqlCipherLoaded;
    }

    private PuzzleDatabase(Context context, String password) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.password = password;
        boolean dbCopyNeeded = true;
        File dbFile = this.context.getDatabasePath(DATABASE_NAME);

        // A missing file, a wrong password or a file that is not a database all make canOpen false
        // and force the copy.
        if (canOpen(dbFile.getPath())) {
            // For example, a stored version of 2 triggers the copy because 3 > 2, while a stored 3
            // keeps the file.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), this.password, null, SQLiteDatabase.OPEN_READONLY);
            // an existing database is replaced only when it is older than DATABASE_VERSION
            dbCopyNeeded = db != null && DATABASE_VERSION > db.getVersion();
            if (db != null) {
                db.close();
            }
        }

        if(dbCopyNeeded) {
            //get the database to be created/upgraded by manipulating it
            database = getWritableDatabase(this.password);
            database.close();

            InputStream input = null;
            OutputStream output = null;
            try {
                try {
                    // The asset bytes overwrite the file just created at the database path, in 1
                    // KB chunks until read returns -1.
                    input = this.context.getAssets().open(DATABASE_NAME);
                    String outputFileName = this.context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
                    output = new FileOutputStream(outputFileName);

                    byte[] buffer = new byte[1024];

                    int length;
                    while ((length  = input.read(buffer)) > 0){
                        output.write(buffer, 0, length);
                    }
                    output.flush();
                } finally{
                    if(output != null) {
                        output.close();
                    }
                    if(input != null) {
                        input.close();
                    }
                }
            } catch (IOException e) {
                // Removing the partial copy means the next start finds no openable file and copies
                // again.
                this.context.deleteDatabase(DATABASE_NAME);
                throw new RuntimeException("Failed to copy puzzle database file");
            }
        }

        // This handle stays open for the instance's lifetime and serves every query below.
        database = getWritableDatabase(this.password);
    }

    private boolean canOpen(String dbFileName) {
        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(dbFileName, password, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            db = null;
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    /**
     * condition is inserted verbatim after WHERE in both the count and the select, so the random
     * offset falls inside the same matching set. Ordering by rating descending, with _id as
     * tie-breaker, makes each offset name one fixed row.
     */
    public final TrainingPuzzle getRandomPuzzle(String condition, boolean lvlRandom) {
        Random rnd = new Random();
        String sqlCondition = " WHERE " + condition;
        long max = countPuzzles(sqlCondition);
        if ( lvlRandom && max > 1 ) {
            // Limits the pick to the first 66% in rating-descending order. With 300 matches, max
            // is 198 and offsets run 0..197. A single match stays the pick.
            max = (long) (max * 0.66);
        }
        long k = 0;
        try {
            // With no matches, or a count that failed and returned 0, randomIndex throws; the
            // condition is recorded for the crash report before the exception is rethrown.
            k = randomIndex(rnd, max);
        } catch (IllegalArgumentException e){
            Crashlytics.setString("condition", "[" + condition + "]");
            throw(e);
        }
        String query =
                "Select * From puzzles"+sqlCondition+
                        " Order by rating DESC, _id ASC Limit 1 Offset "+ k;
        return queryPuzzle(query);
    }

    public final TrainingPuzzle getPuzzle(int id) {
        return queryPuzzle("Select * From puzzles Where _id="+id);
    }

    /**
     * Returns null when no row matches or any error occurs, after logging the error.
     */
    private TrainingPuzzle queryPuzzle(String query) {
        Cursor c = null;
        TrainingPuzzle puzzle = null;
        try {

            c = database.rawQuery(query, null);
            if (c.moveToFirst()) {
                puzzle = readPuzzle(c);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            closeCursor(c);
        }
        return puzzle;
    }

    private long countPuzzles(String condition) {
        Cursor c = null;
        long max = 0;
        // Count(*) yields exactly one row, so moveToFirst needs no check; on any error 0 is
        // returned.
        String query = "Select Count(*) From puzzles" + condition;
        try {
            c = database.rawQuery(query, null);
            c.moveToFirst();
            max = c.getLong(0);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }finally{
            closeCursor(c);
        }
        return max;
    }

    /**
     * Returns a uniform value in 0..n-1. The shift pair clears the sign bit, giving 0..2^63-1. The
     * loop rejects draws from the final incomplete block of n values, where bits - val + (n-1)
     * overflows to negative, so every remainder is equally likely. For n = 198 and bits = 1000,
     * val is 1000 % 198 = 10, and 1000 - 10 + 197 = 1187 is positive, so 10 is returned.
     */
    private static long randomIndex(Random rng, long n) {
        if (n <= 0) {
            throw new IllegalArgumentException("n must be positive; n="+n);
        }
        long bits, val;

        do {
            bits = (rng.nextLong()<<1) >>> 1;
            val = bits % n;
        } while (bits-val+(n-1) < 0);
        return val;
    }

    /**
     * Malformed moves or promotion_moves JSON gives null, while a missing column throws from
     * getColumnIndexOrThrow instead. The keys added here overwrite any keys of the same name in
     * the moves JSON.
     */
    private static TrainingPuzzle readPuzzle(Cursor cursor) {
        TrainingPuzzle puzzle;
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String position = cursor.getString(cursor.getColumnIndexOrThrow("position"));
        int level = cursor.getInt(cursor.getColumnIndexOrThrow("rating"));
        String solution = cursor.getString(cursor.getColumnIndexOrThrow("moves"));
        int movesCount = cursor.getInt(cursor.getColumnIndexOrThrow("moves_count"));
        String promotionMoves = cursor.getString(cursor.getColumnIndexOrThrow("promotion_moves"));
        try {
            JSONObject jsonObject = new JSONObject(solution);
            jsonObject.put("Position", position);
            jsonObject.put("PuzzleID", id);
            jsonObject.put("Difficulty", level);
            jsonObject.put("moves_count", movesCount);
            JSONArray moves = new JSONArray(promotionMoves);
            jsonObject.put("promotion_moves", moves);
            puzzle = new TrainingPuzzle(jsonObject.toString());
        } catch (JSONException e) {
            puzzle = null;
        }

        return puzzle;
    }

    /**
     * Result is keyed by puzzleId. An empty ids array gives "IN ()", which SQLite accepts and
     * matches nothing. Any error is logged, stops reading and returns what was collected so far.
     */
    public final SparseArray getPuzzles(int[] ids){
        Cursor c = null;
        SparseArray<TrainingPuzzle> puzzles = new SparseArray<TrainingPuzzle>();

        StringBuilder builder = new StringBuilder("Select * From puzzles Where _id IN (");

        for(int i = 0; i < ids.length; i++){
            if(i > 0)
                builder.append(", ");
            builder.append(ids[i]);
        }
        builder.append(")");

        try {
            c = database.rawQuery(builder.toString(), null);
            while (c.moveToNext()) {
                TrainingPuzzle puzzle = readPuzzle(c);
                // A row whose JSON fails gives null here, and the dereference ends the loop
                // through the catch below.
                puzzles.put(puzzle.puzzleId, puzzle);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            closeCursor(c);
        }
        return puzzles;
    }

    private static void closeCursor(Cursor cursor){
        // Tolerates the null cursor left when rawQuery throws before assigning.
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

    @Override
    synchronized public void close() {
        // Skips super.close when the shared handle is already closed.
        if(database.isOpen())
            super.close();
    }

}
