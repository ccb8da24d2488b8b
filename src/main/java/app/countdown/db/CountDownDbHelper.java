/*
 * Opens the count_down_timers SQLite database and creates its single table, with one row per timer
 * holding its interval, its start and finish times in milliseconds, and a status. Version 2 has an
 * empty onUpgrade, so opening an older database changes no schema.
 */
package app.countdown.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class CountDownDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "count_down_timers.db";

    public static final String TABLE_NAME = "count_down_timers";

    public static final String COLUMN_TIMER_ID = "timer_id";
    public static final String COLUMN_TIMER_NAME = "timer_name";
    public static final String COLUMN_TIMER_GROUP = "timer_group";
    public static final String COLUMN_INTERVAL = "interval";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_FINISH_TIME = "finish_time";
    public static final String COLUMN_STATUS = "status";


    /**
     * The composite primary key on name and group allows one row per pair, so inserting a
     * duplicate pair fails; COLUMN_TIMER_ID only names the constraint. Column order matters
     * because CountDownSqliteStore inserts by position. SQLite does not enforce the TEXT length
     * limits.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_TIMER_NAME + " TEXT(50), " +
                    COLUMN_TIMER_GROUP + " TEXT(50), " +
                    COLUMN_INTERVAL + " BIGINT, " +
                    COLUMN_START_TIME + " BIGINT, " +
                    COLUMN_FINISH_TIME + " BIGINT, " +
                    COLUMN_STATUS + "status TEXT(20), " +
                    "CONSTRAINT " + COLUMN_TIMER_ID + " PRIMARY KEY (" + COLUMN_TIMER_NAME + ", " + COLUMN_TIMER_GROUP + "));";

    public CountDownDbHelper(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
