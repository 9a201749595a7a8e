/*
 * Reads and writes the IsSubTenant flag in the default shared preferences and combines it with two
 * other checks: whether a stored date string contains today's date, and whether the contracts
 * table is empty. Both constructors load the preferences; the editor is only assigned when
 * setSubTenant runs.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import common.util.StringUtils;
import app.data.DatabaseHelper;

import java.util.Calendar;
import java.util.Date;

public class TenantStatusHelper {
    private Context context;
    private Activity activity;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public TenantStatusHelper(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public TenantStatusHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // True when today's date (dd.MM.yyyy) is stored in TikDateTenant, otherwise the sub-tenant flag
    public boolean isTikDoneToday() {
        Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        // Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and the +1900.
        String mmonth = String.valueOf(date.getMonth() + 1);
        String dday = String.valueOf(date.getDate());
        String yyear = String.valueOf(date.getYear() + 1900);

        if (dday.length() < 2) {
            dday = StringUtils.concat("0", dday);
        }
        if (mmonth.length() < 2) {
            mmonth = StringUtils.concat("0", mmonth);
        }

        // Builds a zero-padded dd.MM.yyyy key; for example, day 5 with getMonth 2 gives "05.03."
        // followed by the four-digit year.
        String todayKey = dday + "." + mmonth + "." + yyear;

        boolean isSubTenant = (preferences.getInt("IsSubTenant", 0) == 1);
        // The check uses contains, not equals, so the stored string may hold today's date among
        // other text. The default "TikDateTenant" holds no digits, so a missing entry never
        // matches.
        boolean isDoneToday = preferences.getString("TikDateTenant", "TikDateTenant").contains(todayKey);

        // A match today forces true whatever the stored flag is; with no match, the result is just
        // the IsSubTenant flag.
        if (isDoneToday) {
            isSubTenant = true;
        }

        return isSubTenant;
    }

    // True for a sub-tenant, otherwise true only when no contract is stored
    public boolean hasNoContracts() {
        boolean isSubTenant = (preferences.getInt("IsSubTenant", 0) == 1);
        if (!isSubTenant) {
            DatabaseHelper db = new DatabaseHelper(context);
            db.openDatabase();
            SQLiteDatabase database = db.getReadableDatabase();
            String sql = "SELECT COUNT(*) as mSayi FROM sozlesmeler";
            int rowCount = 0;
            Cursor fetch = database.rawQuery(sql, null);
            if (fetch.getCount() > 0) {
                if (fetch.moveToFirst()) {
                    do {
                        // COUNT(*) returns a single row, so the loop sets rowCount once; a null
                        // column value is taken as zero.
                        rowCount = fetch.getString(fetch.getColumnIndex("mSayi")) == null ? 0 : StringUtils.parseIntColumn(fetch, "mSayi");
                    } while (fetch.moveToNext());
                }
            }
            fetch.close();
            // An empty contracts table is reported the same way as a sub-tenant, so callers get
            // true in either case.
            if (rowCount < 1) {
                isSubTenant = true;
            }
        }
        return isSubTenant;
    }

    public void setSubTenant(int value) {
        editor = preferences.edit();
        editor.putInt("IsSubTenant", value);
        // commit writes synchronously and returns only after the value is stored, so a following
        // read sees the new flag.
        editor.commit();
    }
}
