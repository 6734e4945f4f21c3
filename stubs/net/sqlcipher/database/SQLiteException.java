// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException: the unchecked error of the
// stand-in database, Android's own android.database.sqlite.SQLiteException.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
