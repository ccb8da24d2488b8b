/*
 * Declares Room operations on browse_profile_record: an insert that replaces a conflicting row,
 * and a query for one user's records from today. Both return RxJava types, so no work runs until
 * they are subscribed.
 */
package com.rentedex.app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.BrowseProfileRecord;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

@Dao
public interface BrowseProfileRecordDao {
    /**
     * With REPLACE, a row that conflicts on a key is deleted and the new one written, so the
     * insert does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> insert(BrowseProfileRecord record);

    /**
     * Profiles userId opened since the start of the current UTC day.
     */
    @Query("SELECT * FROM browse_profile_record WHERE userId = :userId AND startDate >= strftime('%s', 'now', 'start of day') * 1000")
    Observable<List<BrowseProfileRecord>> getTodayBrowseRecords(String userId);
}
