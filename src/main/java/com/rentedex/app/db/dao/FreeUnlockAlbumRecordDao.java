package com.rentedex.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.FreeUnlockAlbumRecord;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface FreeUnlockAlbumRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> insert(FreeUnlockAlbumRecord record);

    /**
     * Records of userId whose startDate lies in the last duration milliseconds before now.
     */
    @Query("SELECT * FROM free_unlock_album_record WHERE userId = :userId AND startDate >= :now - :duration AND startDate <= :now")
    LiveData<List<FreeUnlockAlbumRecord>> getUnlockedRecords(String userId, long duration, long now);

    /**
     * Same window as getUnlockedRecords, used for the album unlock check.
     */
    @Query("SELECT * FROM free_unlock_album_record WHERE userId = :userId AND startDate >= :now - :duration AND startDate <= :now")
    LiveData<List<FreeUnlockAlbumRecord>> getUnlockedUsers(String userId, long duration, long now);

    /**
     * Records of userId since the start of the current UTC day.
     */
    @Query("SELECT * FROM free_unlock_album_record WHERE userId = :userId AND startDate >= strftime('%s', 'now', 'start of day') * 1000")
    LiveData<List<FreeUnlockAlbumRecord>> getTodayRecords(String userId);

    /**
     * The record for the pair userId, targetId if it started at or after since.
     */
    @Query("SELECT * FROM free_unlock_album_record WHERE userId = :userId AND targetId = :targetId AND startDate >= :since")
    LiveData<List<FreeUnlockAlbumRecord>> getConversationById(String userId, String targetId, long since);
}
