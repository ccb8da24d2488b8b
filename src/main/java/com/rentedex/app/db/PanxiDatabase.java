/*
 * Room database declaring seven entity tables at schema version 11, with ImTypeConverters applied
 * across all of them. Room generates the concrete subclass and the DAO implementations; code
 * obtains a DAO from a built instance of this class and runs its queries through it. Adding,
 * removing or changing an entity alters the schema checked against the version number.
 */
package com.rentedex.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.rentedex.app.db.dao.BrowseProfileRecordDao;
import com.rentedex.app.db.dao.FreeConversationDao;
import com.rentedex.app.db.dao.FreeUnlockAlbumRecordDao;
import com.rentedex.app.db.dao.PostRecordDao;
import com.rentedex.app.db.dao.SearchRecordDao;
import com.rentedex.app.db.dao.TaskConversationDao;
import com.rentedex.app.db.dao.UserConfigDao;
import com.rentedex.app.db.model.BrowseProfileRecord;
import com.rentedex.app.db.model.FreeConversationInfo;
import com.rentedex.app.db.model.FreeUnlockAlbumRecord;
import com.rentedex.app.db.model.PostRecord;
import com.rentedex.app.db.model.SearchRecord;
import com.rentedex.app.db.model.TaskConversation;
import com.rentedex.app.db.model.UserConfig;
import app.im.db.schema.ImTypeConverters;

/**
 * Registering the converters at database level makes them available to every entity and DAO here,
 * not to one class only.
 */
@TypeConverters({ImTypeConverters.class})
@Database(entities = {
        UserConfig.class,
        FreeConversationInfo.class,
        BrowseProfileRecord.class,
        FreeUnlockAlbumRecord.class,
        PostRecord.class,
        SearchRecord.class,
        TaskConversation.class
}, version = 11)
public abstract class PanxiDatabase extends RoomDatabase {
    // There is one DAO getter per entity.
    public abstract UserConfigDao getUserConfigDao();
    // Room implements each abstract getter in the generated subclass, returning the DAO bound to
    // this database instance.
    public abstract BrowseProfileRecordDao getBrowserProfileRecordDao();
    public abstract FreeConversationDao getFreeConversationDao();
    public abstract FreeUnlockAlbumRecordDao getFreeUnlockAlbumRecordDao();
    public abstract PostRecordDao getPostRecordDao();
    public abstract SearchRecordDao getSearchRecordDao();
    public abstract TaskConversationDao getTaskConversationDao();
}
