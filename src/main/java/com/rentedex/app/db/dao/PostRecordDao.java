package com.rentedex.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.rentedex.app.db.model.PostRecord;

import io.reactivex.Maybe;

@Dao
public interface PostRecordDao {
    @Insert
    Maybe<Long> insert(PostRecord record);

    /**
     * Number of posts of any kind by userId.
     */
    @Query("SELECT COUNT(*) FROM px_post_record WHERE userId = :userId")
    LiveData<Long> getRecordsCount(String userId);

    /**
     * Number of posts of the given type by userId, read on the calling thread.
     */
    @Query("SELECT COUNT(*) FROM px_post_record WHERE userId = :userId AND type = :type")
    long getRecordsCount(String userId, int type);

    @Query("SELECT COUNT(*) FROM px_post_record WHERE userId = :userId AND type = :type")
    LiveData<Long> getRecordsCountLive(String userId, int type);
}
