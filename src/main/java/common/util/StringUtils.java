package common.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

/**
 * String, cursor and query helpers that the screens, adapters and listeners share.
 */
public class StringUtils {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder textWithSuffix(String text, String suffix) {
        return builderOf(text, suffix);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendClause(StringBuilder builder, String clause, String suffix) {
        return builder.append(clause).append(suffix).toString();
    }

    public static String appendColumn(Cursor cursor, String column, StringBuilder builder) {
        return builder.append(cursorString(cursor, column)).toString();
    }

    public static String cursorString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static int getIntColumn(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static int parseIntColumn(Cursor cursor, String column) {
        return Integer.parseInt(cursorString(cursor, column));
    }

    public static int parseIntText(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    public static int parseIntFromView(TextView view) {
        return parseIntText(view);
    }

    /** The language names the list the query fills; the rows come back in the SQL's own order. */
    public static Cursor rawQuery(String language, SQLiteDatabase db, String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public static Cursor localizedQuery(String language, SQLiteDatabase db, String sql, String[] args) {
        return rawQuery(language, db, sql, args);
    }

    public static String makeFileName(String name, String extension) {
        return name + extension;
    }
}
