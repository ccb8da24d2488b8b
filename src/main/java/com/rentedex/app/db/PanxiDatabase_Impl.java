/*
 * Defines the concrete Room database over seven tables. It builds the open helper that creates,
 * checks and drops the schema, registers the same tables with an InvalidationTracker, and hands
 * out one lazily created DAO per table. When a file is opened, RoomOpenHelper compares the stored
 * identity hash and schema version 11 with the values passed here. It then calls createAllTables
 * for a new file, dropAllTables on a destructive migration, and onValidateSchema to check each
 * table against the expected columns. onOpen keeps the open database in mDatabase and starts the
 * invalidation tracker; clearAllTables empties every table in one transaction and then compacts
 * the file.
 */
package com.rentedex.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rentedex.app.db.dao.BrowseProfileRecordDao;
import com.rentedex.app.db.dao.BrowseProfileRecordDao_Impl;
import com.rentedex.app.db.dao.FreeConversationDao;
import com.rentedex.app.db.dao.FreeConversationDao_Impl;
import com.rentedex.app.db.dao.FreeUnlockAlbumRecordDao;
import com.rentedex.app.db.dao.FreeUnlockAlbumRecordDao_Impl;
import com.rentedex.app.db.dao.PostRecordDao;
import com.rentedex.app.db.dao.PostRecordDao_Impl;
import com.rentedex.app.db.dao.SearchRecordDao;
import com.rentedex.app.db.dao.SearchRecordDao_Impl;
import com.rentedex.app.db.dao.TaskConversationDao;
import com.rentedex.app.db.dao.TaskConversationDao_Impl;
import com.rentedex.app.db.dao.UserConfigDao;
import com.rentedex.app.db.dao.UserConfigDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PanxiDatabase_Impl extends PanxiDatabase {
    /**
     * Each DAO field stays null until its getter first runs; volatile lets the unlocked null check
     * in the getters see an instance published by another thread.
     */
    public volatile BrowseProfileRecordDao _browseProfileRecordDao;
    public volatile FreeConversationDao _freeConversationDao;
    public volatile FreeUnlockAlbumRecordDao _freeUnlockAlbumRecordDao;
    public volatile PostRecordDao _postRecordDao;
    public volatile SearchRecordDao _searchRecordDao;
    public volatile TaskConversationDao _taskConversationDao;
    public volatile UserConfigDao _userConfigDao;

    /**
     * Deletes every row from all seven tables but keeps the tables, so the schema and identity
     * hash in room_master_table survive and the next open does not count as a migration.
     */
    @Override
    public void clearAllTables() {
        // Blocking SQL must not run on the main thread, so this fails fast there before any delete
        // starts.
        super.assertNotMainThread();
        SupportSQLiteDatabase d = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes run in one transaction, so either every table is emptied or, if a
            // statement throws, none of them is.
            super.beginTransaction();
            d.execSQL("DELETE FROM `user_config`");
            d.execSQL("DELETE FROM `free_user_conversation`");
            d.execSQL("DELETE FROM `browse_profile_record`");
            d.execSQL("DELETE FROM `free_unlock_album_record`");
            d.execSQL("DELETE FROM `px_post_record`");
            d.execSQL("DELETE FROM `px_search_record`");
            d.execSQL("DELETE FROM `px_task_conversation`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed delete rolls back instead of leaving the
            // transaction open.
            super.endTransaction();
            // A full WAL checkpoint copies the logged deletes into the main database file before
            // VACUUM; the returned cursor is closed at once because only the side effect matters.
            d.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it only runs when this call is not
            // nested in an outer transaction; when nested, space is reclaimed later.
            if (!d.inTransaction()) {
                d.execSQL("VACUUM");
            }
        }
    }

    /**
     * Both maps are empty because the schema has no shadow tables and no views, so observers are
     * keyed only by the seven table names listed.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "user_config", "free_user_conversation", "browse_profile_record", "free_unlock_album_record", "px_post_record", "px_search_record", "px_task_conversation");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 11 is the schema version; if the file's stored version differs, RoomOpenHelper runs
        // migrations or, when none fit, falls back to dropAllTables and then createAllTables.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(11) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // user_config is keyed on userId alone, so one row per user; find_gender may be
                // null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_config` (`userId` TEXT NOT NULL, `find_gender` INTEGER, PRIMARY KEY(`userId`))");
                // This table and the two after it use a two-column primary key (userId, targetId),
                // so each user holds at most one row per target, and an insert for an existing
                // pair conflicts.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `free_user_conversation` (`userId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `startDate` INTEGER, PRIMARY KEY(`userId`, `targetId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `browse_profile_record` (`userId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `startDate` INTEGER, PRIMARY KEY(`userId`, `targetId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `free_unlock_album_record` (`userId` TEXT NOT NULL, `targetId` TEXT NOT NULL, `biz_type` TEXT, `startDate` INTEGER, PRIMARY KEY(`userId`, `targetId`))");
                // id uses AUTOINCREMENT, so SQLite assigns ids that keep rising and never reuses
                // one from a deleted row; userId is nullable here, unlike the other tables.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `px_post_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `action` TEXT, `startDate` INTEGER, `type` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `px_search_record` (`userId` TEXT NOT NULL, `keyword` TEXT NOT NULL, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`userId`, `keyword`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `px_task_conversation` (`user_id` TEXT NOT NULL, `to_user_id` TEXT NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `to_user_id`))");
                // room_master_table holds one row with id 42 whose identity_hash must equal the
                // first hash passed to RoomOpenHelper below; INSERT OR REPLACE overwrites any
                // earlier row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85e3425456fcbede3785254f064da2b6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_config`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `free_user_conversation`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `browse_profile_record`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `free_unlock_album_record`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `px_post_record`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `px_search_record`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `px_task_conversation`");
                // After the tables are dropped, each registered callback is told about the
                // destructive migration; mCallbacks is null when no callbacks were registered,
                // hence the guard.
                if (PanxiDatabase_Impl.this.mCallbacks != null) {
                    int size = PanxiDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PanxiDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs only when the database file was created fresh, after createAllTables, and
                // forwards that event to every registered callback in order.
                if (PanxiDatabase_Impl.this.mCallbacks != null) {
                    int size = PanxiDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PanxiDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase must be set before the tracker starts, because the tracker works on
                // that same open database.
                PanxiDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // The invalidation tracker must be set up before user callbacks run, so that
                // writes made inside onOpen callbacks are already tracked.
                PanxiDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (PanxiDatabase_Impl.this.mCallbacks != null) {
                    int size = PanxiDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        PanxiDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Room's full-text sync triggers are removed before any migration runs;
                // onPostMigrate has nothing to restore because none of these tables is a full-text
                // table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Compares the expected shape of each table with what TableInfo.read finds in the
            // file, table by table, and stops at the first mismatch with a message naming the
            // table and its entity class.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(2);
                // TableInfo.Column takes name, type affinity, not-null flag, primary-key position,
                // default value and source; a position of 0 means the column is not part of the
                // key.
                hashMap.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap.put("find_gender", new TableInfo.Column("find_gender", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("user_config", hashMap, hashSet, hashSet2);
                TableInfo existingTableInfo = TableInfo.read(supportSQLiteDatabase, "user_config");
                // TableInfo equality compares columns, foreign keys and indices, so an extra
                // column, a changed type or a changed nullability in the file all fail here.
                if (!tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_config(com.rentedex.app.db.model.UserConfig).\n Expected:\n" + tableInfo + "\n Found:\n" + existingTableInfo);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(3);
                hashMap2.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                // targetId is second in the composite key, so its position is 2; with userId at 1
                // this matches PRIMARY KEY(`userId`, `targetId`).
                hashMap2.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 2, null, 1));
                hashMap2.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("free_user_conversation", hashMap2, hashSet3, hashSet4);
                TableInfo existingTableInfo2 = TableInfo.read(supportSQLiteDatabase, "free_user_conversation");
                if (!tableInfo2.equals(existingTableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(false, "free_user_conversation(com.rentedex.app.db.model.FreeConversationInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingTableInfo2);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(3);
                hashMap3.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap3.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 2, null, 1));
                hashMap3.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
                TableInfo tableInfo3 = new TableInfo("browse_profile_record", hashMap3, hashSet5, hashSet6);
                TableInfo existingTableInfo3 = TableInfo.read(supportSQLiteDatabase, "browse_profile_record");
                if (!tableInfo3.equals(existingTableInfo3)) {
                    return new RoomOpenHelper.ValidationResult(false, "browse_profile_record(com.rentedex.app.db.model.BrowseProfileRecord).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existingTableInfo3);
                }
                HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(4);
                hashMap4.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap4.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 2, null, 1));
                hashMap4.put("biz_type", new TableInfo.Column("biz_type", "TEXT", false, 0, null, 1));
                hashMap4.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet7 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet8 = new HashSet<>(0);
                TableInfo tableInfo4 = new TableInfo("free_unlock_album_record", hashMap4, hashSet7, hashSet8);
                TableInfo existingTableInfo4 = TableInfo.read(supportSQLiteDatabase, "free_unlock_album_record");
                if (!tableInfo4.equals(existingTableInfo4)) {
                    return new RoomOpenHelper.ValidationResult(false, "free_unlock_album_record(com.rentedex.app.db.model.FreeUnlockAlbumRecord).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existingTableInfo4);
                }
                HashMap<String, TableInfo.Column> hashMap5 = new HashMap<>(5);
                // id is the sole primary key, so its position is 1; SQLite reports the INTEGER
                // PRIMARY KEY rowid alias as not null, which matches true here.
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                hashMap5.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
                hashMap5.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
                // type is NOT NULL but not a key column, so notNull is true and the position stays
                // 0.
                hashMap5.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet9 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet10 = new HashSet<>(0);
                TableInfo tableInfo5 = new TableInfo("px_post_record", hashMap5, hashSet9, hashSet10);
                TableInfo existingTableInfo5 = TableInfo.read(supportSQLiteDatabase, "px_post_record");
                if (!tableInfo5.equals(existingTableInfo5)) {
                    return new RoomOpenHelper.ValidationResult(false, "px_post_record(com.rentedex.app.db.model.PostRecord).\n Expected:\n" + tableInfo5 + "\n Found:\n" + existingTableInfo5);
                }
                HashMap<String, TableInfo.Column> hashMap6 = new HashMap<>(3);
                hashMap6.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                hashMap6.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 2, null, 1));
                hashMap6.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet11 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet12 = new HashSet<>(0);
                TableInfo tableInfo6 = new TableInfo("px_search_record", hashMap6, hashSet11, hashSet12);
                TableInfo existingTableInfo6 = TableInfo.read(supportSQLiteDatabase, "px_search_record");
                if (!tableInfo6.equals(existingTableInfo6)) {
                    return new RoomOpenHelper.ValidationResult(false, "px_search_record(com.rentedex.app.db.model.SearchRecord).\n Expected:\n" + tableInfo6 + "\n Found:\n" + existingTableInfo6);
                }
                HashMap<String, TableInfo.Column> hashMap7 = new HashMap<>(4);
                hashMap7.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                hashMap7.put("to_user_id", new TableInfo.Column("to_user_id", "TEXT", true, 2, null, 1));
                hashMap7.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, 1));
                hashMap7.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet13 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet14 = new HashSet<>(0);
                TableInfo tableInfo7 = new TableInfo("px_task_conversation", hashMap7, hashSet13, hashSet14);
                TableInfo existingTableInfo7 = TableInfo.read(supportSQLiteDatabase, "px_task_conversation");
                if (!tableInfo7.equals(existingTableInfo7)) {
                    return new RoomOpenHelper.ValidationResult(false, "px_task_conversation(com.rentedex.app.db.model.TaskConversation).\n Expected:\n" + tableInfo7 + "\n Found:\n" + existingTableInfo7);
                }
                // Reaching here means all seven tables matched, so the database may be used; any
                // failure result above makes RoomOpenHelper throw instead of opening the file.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "85e3425456fcbede3785254f064da2b6", "93d133085fb3e2c04f4a57845a3dabee");
        // The open helper factory from the configuration builds the real SQLite helper, with
        // RoomOpenHelper as its callback so that create, upgrade and open events reach the
        // delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    /**
     * Double-checked locking: the first check skips the lock once the DAO exists, and the second
     * check inside the lock stops two racing threads from each creating one. The other DAO getters
     * below follow the same pattern.
     */
    @Override
    public BrowseProfileRecordDao getBrowserProfileRecordDao() {
        BrowseProfileRecordDao browseProfileRecordDao;
        if (this._browseProfileRecordDao != null) {
            return this._browseProfileRecordDao;
        }
        synchronized (this) {
            if (this._browseProfileRecordDao == null) {
                this._browseProfileRecordDao = new BrowseProfileRecordDao_Impl(this);
            }
            // The value is copied to a local while the lock is held, so the method returns the
            // instance this thread saw inside the lock.
            browseProfileRecordDao = this._browseProfileRecordDao;
        }
        return browseProfileRecordDao;
    }

    @Override
    public FreeConversationDao getFreeConversationDao() {
        FreeConversationDao freeConversationDao;
        if (this._freeConversationDao != null) {
            return this._freeConversationDao;
        }
        synchronized (this) {
            if (this._freeConversationDao == null) {
                this._freeConversationDao = new FreeConversationDao_Impl(this);
            }
            freeConversationDao = this._freeConversationDao;
        }
        return freeConversationDao;
    }

    @Override
    public FreeUnlockAlbumRecordDao getFreeUnlockAlbumRecordDao() {
        FreeUnlockAlbumRecordDao freeUnlockAlbumRecordDao;
        if (this._freeUnlockAlbumRecordDao != null) {
            return this._freeUnlockAlbumRecordDao;
        }
        synchronized (this) {
            if (this._freeUnlockAlbumRecordDao == null) {
                this._freeUnlockAlbumRecordDao = new FreeUnlockAlbumRecordDao_Impl(this);
            }
            freeUnlockAlbumRecordDao = this._freeUnlockAlbumRecordDao;
        }
        return freeUnlockAlbumRecordDao;
    }

    @Override
    public PostRecordDao getPostRecordDao() {
        PostRecordDao postRecordDao;
        if (this._postRecordDao != null) {
            return this._postRecordDao;
        }
        synchronized (this) {
            if (this._postRecordDao == null) {
                this._postRecordDao = new PostRecordDao_Impl(this);
            }
            postRecordDao = this._postRecordDao;
        }
        return postRecordDao;
    }

    @Override
    public SearchRecordDao getSearchRecordDao() {
        SearchRecordDao searchRecordDao;
        if (this._searchRecordDao != null) {
            return this._searchRecordDao;
        }
        synchronized (this) {
            if (this._searchRecordDao == null) {
                this._searchRecordDao = new SearchRecordDao_Impl(this);
            }
            searchRecordDao = this._searchRecordDao;
        }
        return searchRecordDao;
    }

    @Override
    public TaskConversationDao getTaskConversationDao() {
        TaskConversationDao taskConversationDao;
        if (this._taskConversationDao != null) {
            return this._taskConversationDao;
        }
        synchronized (this) {
            if (this._taskConversationDao == null) {
                this._taskConversationDao = new TaskConversationDao_Impl(this);
            }
            taskConversationDao = this._taskConversationDao;
        }
        return taskConversationDao;
    }

    @Override
    public UserConfigDao getUserConfigDao() {
        UserConfigDao userConfigDao;
        if (this._userConfigDao != null) {
            return this._userConfigDao;
        }
        synchronized (this) {
            if (this._userConfigDao == null) {
                this._userConfigDao = new UserConfigDao_Impl(this);
            }
            userConfigDao = this._userConfigDao;
        }
        return userConfigDao;
    }
}
