/*
 * Declares Room operations on free_user_conversation. One is a replacing insert returned as an
 * RxJava Maybe. The other returns one user's conversations from today as LiveData, which refreshes
 * when the table changes.
 */
package com.rentedex.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.FreeConversationInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface FreeConversationDao {
    /**
     * A row that conflicts on a key is replaced rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> insert(FreeConversationInfo info);

    /**
     * Free conversations userId started since the start of the current UTC day.
     */
    @Query("SELECT * FROM free_user_conversation WHERE userId = :userId AND startDate >= strftime('%s', 'now', 'start of day') * 1000")
    LiveData<List<FreeConversationInfo>> getTodayConversations(String userId);
}
