/*
 * Implements CountDownStore on SQLite. create saves a row with absolute start and finish times,
 * find reads the row back and turns the time left into a new ListenableCountDown, and delete
 * removes the row. Each call opens the database from the helper and closes it before returning.
 * Timers come back with no listener and unstarted, so callers set one and call start().
 */
package app.countdown.db;

import static app.countdown.db.CountDownDbHelper.COLUMN_FINISH_TIME;
import static app.countdown.db.CountDownDbHelper.COLUMN_INTERVAL;
import static app.countdown.db.CountDownDbHelper.COLUMN_START_TIME;
import static app.countdown.db.CountDownDbHelper.COLUMN_TIMER_GROUP;
import static app.countdown.db.CountDownDbHelper.COLUMN_TIMER_NAME;
import static app.countdown.db.CountDownDbHelper.TABLE_NAME;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.countdown.CountDownStore;
import app.countdown.ListenableCountDown;

import com.evvator.android.radlib.countdown.exception.TimerOutOfDateException;

public class CountDownSqliteStore implements CountDownStore {

    public CountDownDbHelper dbHelper;

    public CountDownSqliteStore(Context context) {
        this.dbHelper = new CountDownDbHelper(context.getApplicationContext());
    }


    @Override
    public ListenableCountDown create(String name, String group, long total, long interval) {
        SQLiteDatabase database = null;
        try {
            long now = System.currentTimeMillis();
            long startTime = now;
            // Storing an absolute finish time lets find compute the time left later. A total of 0
            // or less gives a finish time that is not after now, so the row is inserted but
            // buildTimer rejects it and null is returned.
            long finishTime = startTime + total;
            try {
                database = dbHelper.getWritableDatabase();
                // Values bind by position to the table's column order: name, group, interval,
                // start, finish, then the literal status. A second create for the same name and
                // group breaks the primary key, and the catch turns that into null.
                database.execSQL(
                        "INSERT INTO " + TABLE_NAME + " " +
                                " VALUES (?,?,?,?,?,'start')",
                        new Object[]{name, group, interval, startTime, finishTime}
                );

                return buildTimer(name, group, interval, startTime, finishTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        } finally {
            if (database != null) {
                database.close();
            }
        }

    }

    @Override
    public void delete(String name, String group) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(CountDownDbHelper.TABLE_NAME,
                COLUMN_TIMER_NAME + " = ? AND " + COLUMN_TIMER_GROUP + " = ?",
                new String[]{name, group});
        database.close();
    }

    @Override
    public ListenableCountDown find(String name, String group) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) {
                return null;
            }

            cursor = database.query(CountDownDbHelper.TABLE_NAME, null,
                    COLUMN_TIMER_NAME + " = ? AND " + COLUMN_TIMER_GROUP + " = ?",
                    new String[]{name, group},
                    null, null, null);

            // With no matching row the cursor has no first row, so the reads below throw and the
            // outer catch returns null.
            cursor.moveToFirst();

            long interval = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_INTERVAL));
            long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_START_TIME));
            long finishTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_FINISH_TIME));

            try {
                return buildTimer(name, group, interval, startTime, finishTime);
            } catch (TimerOutOfDateException e) {
                // The expired row is deleted before the exception is rethrown, so a later find for
                // the same pair meets no row.
                database.delete(CountDownDbHelper.TABLE_NAME,
                        COLUMN_TIMER_NAME + " = ? AND " + COLUMN_TIMER_GROUP + " = ?",
                        new String[]{name, group});
                throw e;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }
        }
    }


    private ListenableCountDown buildTimer(String name, String group, Long interval, Long startTime, Long finishTime) throws TimerOutOfDateException {
        long now = System.currentTimeMillis();
        // Time left is the stored finish time minus now: a timer created with a total of 60000 and
        // found 20000 ms later runs for 40000 ms.
        long millisUntilFinished = finishTime - now;
        if (millisUntilFinished <= 0) {
            throw new TimerOutOfDateException();
        }

        // A non-positive interval falls back to one tick per second.
        if (interval <= 0) {
            interval = 1000L;
        }

        ListenableCountDown timer = new ListenableCountDown(millisUntilFinished, interval);

        return timer;

    }
}
