/*
 * Room entity for px_task_conversation, holding one row per user and target user pair with
 * creation and modification timestamps.
 */
package com.rentedex.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The key is ordered: (A, B) and (B, A) are different rows, so each side of a conversation can
 * have its own record.
 */
@Entity(primaryKeys = {"user_id","to_user_id"},tableName = "px_task_conversation")
public class TaskConversation {

    @ColumnInfo(name = "user_id")
    @NonNull
    public String userId;

    @ColumnInfo(name = "to_user_id")
    @NonNull
    public String toUserId;

    // Both timestamps are primitive longs, so their columns are never null and default to 0; the
    // constructor sets them, and nothing here keeps gmtModified at or after gmtCreate.
    @ColumnInfo(name = "gmt_create")
    public long gmtCreate;

    @ColumnInfo(name = "gmt_modified")
    public long gmtModified;

    public TaskConversation(@NonNull String userId, @NonNull String toUserId, long gmtCreate, long gmtModified) {
        this.userId = userId;
        this.toUserId = toUserId;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    @NonNull
    public String getToUserId() {
        return toUserId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setToUserId(@NonNull String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

}
