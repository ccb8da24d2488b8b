package com.rentedex.app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.SearchRecord;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

@Dao
public interface SearchRecordDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM px_search_record WHERE userId = :userId ORDER BY gmt_create DESC")
    Observable<List<SearchRecord>> getRecordsByUserId(String userId);

    /**
     * Searching the same keyword again replaces its row, so it moves to the top.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> insert(SearchRecord record);

    /**
     * Deletes every keyword of userId on the calling thread and returns the number of rows.
     */
    @Query("DELETE FROM px_search_record WHERE userId = :userId")
    int clearRecords(String userId);
}
