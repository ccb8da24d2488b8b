/*
 * Room DAO for px_task_conversation: insert replaces a clashing row through a Maybe, and
 * getRecords watches one user's rows as LiveData.
 */
package com.rentedex.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.TaskConversation;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface TaskConversationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Maybe<Long> insert(TaskConversation conversation);

    /**
     * No ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM px_task_conversation WHERE user_id = :userId")
    LiveData<List<TaskConversation>> getRecords(String userId);
}
