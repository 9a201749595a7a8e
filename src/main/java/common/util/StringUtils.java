/*
 * Thin wrappers that look a column up by name on every call. None of them checks for null or for a
 * missing column.
 */
package common.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

/**
 * String, cursor and query helpers that the screens, adapters and listeners share.
 */
public class StringUtils {





    public static String concat(String first, String second) {
        return first + second;
    }



    public static String cursorString(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column name that is not in the result, and reading index
        // -1 throws. The column must therefore be in the query's projection.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int getIntColumn(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static int parseIntColumn(Cursor cursor, String column) {
        // Throws NumberFormatException when the stored text is null, empty or not a whole number,
        // such as "12.5".
        return Integer.parseInt(cursorString(cursor, column));
    }

    public static int parseIntText(TextView view) {
        // Same rule as parseIntColumn: the label's text must be a whole number, or parseInt
        // throws.
        return Integer.parseInt(view.getText().toString());
    }


    /** The language names the list the query fills; the rows come back in the SQL's own order. */
    public static Cursor rawQuery(String language, SQLiteDatabase db, String sql, String[] args) {
        return db.rawQuery(sql, args);
    }


}
