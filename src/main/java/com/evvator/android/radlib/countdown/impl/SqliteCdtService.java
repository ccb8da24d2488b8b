/*
 * Persists each timer's interval, start and finish times in SQLite keyed by group and name, so a
 * timer can be rebuilt later from only its remaining time. createTimer stores a row and returns a
 * timer for the full duration. getTimer reads the row back and builds a timer for what is left,
 * deleting the row once that time has passed. deleteTimer removes a row. Each method opens the
 * database and closes it before returning, and errors in createTimer and getTimer surface as a
 * null result.
 */
package com.evvator.android.radlib.countdown.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvator.android.radlib.countdown.CountDownTimerService;
import com.evvator.android.radlib.countdown.MyCountDownTimer;
import com.evvator.android.radlib.countdown.exception.TimerOutOfDateException;

public class SqliteCdtService implements CountDownTimerService {

    private TimerSqlOpenHelper sqlOpenHelper;

    public SqliteCdtService(Context context) {
        sqlOpenHelper = new TimerSqlOpenHelper(context.getApplicationContext());
    }

    @Override
    public MyCountDownTimer createTimer(String group, String name, long duration, long interval) {

        MyCountDownTimer countDownTimer = null;

        SQLiteDatabase db = null;
        try {
            // 开始时间
            long startTime = System.currentTimeMillis();
            long finishTime = startTime + duration;

            // 写入数据库
            db = sqlOpenHelper.getWritableDatabase();
            // Group and name are bound as parameters while the numbers and status 'start' are
            // inlined; a second insert for the same pair breaks the primary key, execSQL throws,
            // and the method returns null.
            db.execSQL("INSERT INTO " + TimerSqlOpenHelper.TABLE_TIMERS
                    + "  VALUES (?,?,"
                    + interval + "," + startTime + "," + finishTime + ",'start')",
                    new Object[]{group, name});

            // 新建定时器
            countDownTimer = newTimer(group, name, interval, startTime, finishTime);

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (db != null) {
                db.close();
            }
        }

        return countDownTimer;
    }

    @Override
    public void deleteTimer(String group, String name) {

        SQLiteDatabase db = sqlOpenHelper.getWritableDatabase();
        String where = TimerSqlOpenHelper.COLUMN_TIMER_NAME + " = ? AND "
                + TimerSqlOpenHelper.COLUMN_TIMER_GROUP + " = ?";
        String[] args = {group, name};
        db.delete(TimerSqlOpenHelper.TABLE_TIMERS, where, args);
        db.close();
    }

    @Override
    public MyCountDownTimer getTimer(String group, String name) {

        Cursor cursor = null;
        SQLiteDatabase db = null;

        MyCountDownTimer countDownTimer = null;

        try {
            // 查询数据库
            db = sqlOpenHelper.getWritableDatabase();
            if (db == null) {
                return null;
            }

            String where = TimerSqlOpenHelper.COLUMN_TIMER_NAME + " = ? AND "
                    + TimerSqlOpenHelper.COLUMN_TIMER_GROUP + " = ?";
            String[] args = {group, name};
            cursor = db.query(TimerSqlOpenHelper.TABLE_TIMERS,
                    null, where, args, null, null, null);

            // 查询数据
            cursor.moveToFirst();
            long interval = cursor.getLong(cursor.getColumnIndexOrThrow(TimerSqlOpenHelper.COLUMN_INTERVAL));
            long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(TimerSqlOpenHelper.COLUMN_START_TIME));
            long finishTime = cursor.getLong(cursor.getColumnIndexOrThrow(TimerSqlOpenHelper.COLUMN_FINISH_TIME));

            try {
                countDownTimer = newTimer(group, name, interval, startTime, finishTime);
            } catch (TimerOutOfDateException e) {
                // An expired row is deleted with the same filter before rethrowing, so the outer
                // catch returns null.
                db.delete(TimerSqlOpenHelper.TABLE_TIMERS, where, args);
                throw e;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return countDownTimer;
    }

    /**
     * Remaining time is finishTime minus the current clock: finish at 10000 and now 7500 gives a
     * 2500 ms timer. A zero or negative remainder throws TimerOutOfDateException, and an interval
     * of zero or less falls back to 1000 ms.
     */
    private MyCountDownTimer newTimer(String group, String name,
                                      Long interval,
                                      Long startTime, Long finishTime) throws TimerOutOfDateException {

        // 当前时间
        long nowTime = System.currentTimeMillis();
        long durationTime = finishTime - nowTime;

        if (durationTime <= 0) {
            throw new TimerOutOfDateException();
        }

        if (interval <= 0) {
            interval = 1000L;
        }

        return new MyCountDownTimer(durationTime, interval);
    }
}
