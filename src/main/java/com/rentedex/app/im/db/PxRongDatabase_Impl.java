/*
 * Wires the chat database into Room by hand. createOpenHelper plugs ImDbOpenCallback into a
 * RoomOpenHelper, and the open helper factory from the builder configuration then opens the file
 * named there. The invalidation tracker watches the same ten tables that clearAllTables empties,
 * so observers of those tables hear of writes to them. Each DAO is built on its first request and
 * reused afterwards.
 */
package com.rentedex.app.im.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.user.FriendDao;
import app.db.user.FriendDaoImpl;
import app.db.user.PrivateTrueDao;
import app.db.user.PrivateTrueDaoImpl;
import app.db.user.UserDao;
import app.db.user.UserInfoDaoImpl;
import app.im.db.schema.ImDbOpenCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of PxRongDatabase: the ten tables of ImDbOpenCallback at schema version 1.
 */
public final class PxRongDatabase_Impl extends PxRongDatabase {

    /**
     * RoomOpenHelper compares this with the hash stored in the file when it opens. It is passed as
     * both the identity hash and the legacy hash, so a match on either is accepted.
     */
    private static final String IDENTITY_HASH = "0268e6abd2b55336203c558118c7ac40";

    /**
     * Volatile so the double-checked getters below publish a fully built DAO to other threads.
     */
    private volatile UserDao _userDao;
    private volatile FriendDao _friendDao;
    private volatile PrivateTrueDao _privateTrueDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new ImDbOpenCallback(this, 1),
                IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The factory comes from the builder configuration, so any SQLite open helper factory set
        // on the builder is the one used.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These names must match the schema's tables exactly; a table left out here would not
        // notify observers when it is written.
        return new InvalidationTracker(this, shadowTables, viewTables, "user", "friend", "group", "group_member",
                "black_list", "group_notice", "group_exited", "friend_description", "group_member_info_des", "private_true");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction so all ten deletes land together; a failure skips
            // setTransactionSuccessful and rolls every delete back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `user`");
            db.execSQL("DELETE FROM `friend`");
            db.execSQL("DELETE FROM `group`");
            db.execSQL("DELETE FROM `group_member`");
            db.execSQL("DELETE FROM `black_list`");
            db.execSQL("DELETE FROM `group_notice`");
            db.execSQL("DELETE FROM `group_exited`");
            db.execSQL("DELETE FROM `friend_description`");
            db.execSQL("DELETE FROM `group_member_info_des`");
            db.execSQL("DELETE FROM `private_true`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a rollback: it folds the write-ahead log into the main file before
            // the file is compacted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above leaves it open and the file is not compacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /** The callbacks added to the database builder, for the schema delegate. */
    public List<? extends Callback> getCallbacks() {
        return mCallbacks;
    }

    /** Opened to the schema delegate, which starts the invalidation tracker once the database is open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    /** Called by the schema delegate once the database is open. */
    public void setDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    @Override
    public UserDao userDao() {
        // Double-checked on this instance: the first test avoids locking once the DAO exists, and
        // the second stops two threads from building two.
        if (_userDao == null) {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserInfoDaoImpl(this);
                }
            }
        }
        return _userDao;
    }

    @Override
    public FriendDao friendDao() {
        // Same lazy, locked creation as userDao.
        if (_friendDao == null) {
            synchronized (this) {
                if (_friendDao == null) {
                    _friendDao = new FriendDaoImpl(this);
                }
            }
        }
        return _friendDao;
    }

    @Override
    public PrivateTrueDao privateTrueDao() {
        // Same lazy, locked creation as userDao.
        if (_privateTrueDao == null) {
            synchronized (this) {
                if (_privateTrueDao == null) {
                    _privateTrueDao = new PrivateTrueDaoImpl(this);
                }
            }
        }
        return _privateTrueDao;
    }
}
