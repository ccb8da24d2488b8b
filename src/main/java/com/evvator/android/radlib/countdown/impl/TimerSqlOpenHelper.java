/*
 * Creates and opens the SQLite file used by SqliteCdtService, holding one table with a row per
 * timer. onCreate runs the CREATE TABLE statement once, when the file is first made. onUpgrade is
 * empty, so raising DB_VERSION leaves an existing table as it is.
 */
package com.evvator.android.radlib.countdown.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于保存定时器信息
 *
 * timerId    |主键约束   | 定时器ID: name + group
 * group  |TEXT(50)| 定时器分组
 * name  |TEXT(50)| 定时器名
 * interval  |BIGINT   | 定时器间隔
 * startTime |BIGINT   | 定时器开始时间（TimeStamp）
 * finishTime|BIGINT   | 定时器结束时间（TimeStamp）
 * status    |TEXT(20) | 定时器状态
 *
 */
public class TimerSqlOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "count_down_timers.db";
    private static final int DB_VERSION = 2;

    /**
     * Package-private so SqliteCdtService can build its queries from the same table and column
     * names.
     */
    static final String TABLE_TIMERS = "count_down_timers";
    static final String COLUMN_TIMER_ID = "timer_id";
    static final String COLUMN_TIMER_NAME = "timer_name";
    static final String COLUMN_TIMER_GROUP = "timer_group";
    static final String COLUMN_INTERVAL = "interval";
    static final String COLUMN_START_TIME = "start_time";
    static final String COLUMN_FINISH_TIME = "finish_time";
    static final String COLUMN_STATUS = "status";

    /**
     * The constraint named timer_id makes the name and group pair the primary key, allowing at
     * most one row per pair.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_TIMERS + " (" +
                    COLUMN_TIMER_NAME + " TEXT(50), " +
                    COLUMN_TIMER_GROUP + " TEXT(50), " +
                    COLUMN_INTERVAL + " BIGINT, " +
                    COLUMN_START_TIME + " BIGINT, " +
                    COLUMN_FINISH_TIME + " BIGINT, " +
                    COLUMN_STATUS + "status TEXT(20), " +
                    "CONSTRAINT " + COLUMN_TIMER_ID + " PRIMARY KEY " +
                    "(" + COLUMN_TIMER_NAME + ", " + COLUMN_TIMER_GROUP + ")" +
                    ");";


    public TimerSqlOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
