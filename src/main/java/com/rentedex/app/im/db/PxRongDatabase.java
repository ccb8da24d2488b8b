/*
 * Process-wide single Room database for the chat, opened lazily by getInstance and reached through
 * its three DAOs.
 */
package com.rentedex.app.im.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.user.FriendDao;
import app.db.user.PrivateTrueDao;
import app.db.user.UserDao;

/**
 * The chat's local database: cached users, friends and black list, and the private true-words rooms.
 */
public abstract class PxRongDatabase extends RoomDatabase {

    private static final String DB_NAME = "px_rong.db";

    private static volatile PxRongDatabase instance;

    public static PxRongDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // the database exists. The second check stops two threads that both saw null from building
        // two databases.
        if (instance == null) {
            synchronized (PxRongDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity. Room
                    // finds PxRongDatabase_Impl by its name. On a schema version change with no
                    // migration, it drops and recreates the tables, losing the cached rows.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PxRongDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserDao userDao();

    public abstract FriendDao friendDao();

    public abstract PrivateTrueDao privateTrueDao();
}
