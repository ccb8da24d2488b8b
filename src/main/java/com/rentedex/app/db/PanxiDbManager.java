/*
 * Keeps one process-wide manager that lazily opens the Room database file named by DB_NAME, hands
 * out its DAOs, and can close it so that the next access opens it again.
 */
package com.rentedex.app.db;

import androidx.room.Room;

import com.rentedex.app.MyApp;
import com.rentedex.app.db.dao.BrowseProfileRecordDao;
import com.rentedex.app.db.dao.FreeConversationDao;
import com.rentedex.app.db.dao.FreeUnlockAlbumRecordDao;
import com.rentedex.app.db.dao.PostRecordDao;
import com.rentedex.app.db.dao.SearchRecordDao;
import com.rentedex.app.db.dao.UserConfigDao;

import app.log.Logger;
import app.core.base.util.tag.LogTag;

public class PanxiDbManager {
    public static final String DB_NAME = "px_unlock_log";
    public static PanxiDbManager instance;
    public PanxiDatabase database;

    /**
     * The lazy singleton is synchronized, so concurrent first calls create only one manager.
     */
    public static synchronized PanxiDbManager get() {
        if (instance == null) {
            instance = new PanxiDbManager();
        }
        return instance;
    }

    public synchronized void closeDb() {
        if (this.database != null) {
            Logger.debug(LogTag.DB, "closeDb");
            this.database.close();
            // Clearing the field lets getDatabase open a fresh instance on next use rather than
            // hand back a closed one.
            this.database = null;
        }
    }

    public BrowseProfileRecordDao getBrowseProfileDao() {
        return getDatabase().getBrowserProfileRecordDao();
    }

    /**
     * Synchronized so concurrent callers share one instance; a null database, whether never opened
     * or closed, is reopened here after an error is logged.
     */
    public synchronized PanxiDatabase getDatabase() {
        if (this.database == null) {
            Logger.error(LogTag.DB, "Get Dao need openDb first.");
            this.database = openDb();
        }
        return this.database;
    }

    public FreeConversationDao getFreeConversationDao() {
        return getDatabase().getFreeConversationDao();
    }

    public FreeUnlockAlbumRecordDao getFreeUnlockAlbumRecordDao() {
        return getDatabase().getFreeUnlockAlbumRecordDao();
    }

    public PostRecordDao getPostRecordDao() {
        return getDatabase().getPostRecordDao();
    }

    public SearchRecordDao getSearchRecordDao() {
        return getDatabase().getSearchRecordDao();
    }

    public UserConfigDao getUserConfigDao() {
        return getDatabase().getUserConfigDao();
    }

    public PanxiDatabase openDb() {
        Logger.debug(LogTag.DB, "openDb");
        // fallbackToDestructiveMigration makes Room drop and recreate all tables, losing their
        // rows, when the stored version differs and no migration matches; the result is not stored
        // here.
        return Room.databaseBuilder(MyApp.getAppInstance(), PanxiDatabase.class, DB_NAME).fallbackToDestructiveMigration().build();
    }
}
