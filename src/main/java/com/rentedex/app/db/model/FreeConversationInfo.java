/*
 * Room entity for free_user_conversation, laid out like BrowseProfileRecord: the userId and
 * targetId pair is the composite key and startDate is the one other column.
 */
package com.rentedex.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.Date;

/**
 * A free conversation that userId started with targetId at startDate. One row per pair.
 */
@Entity(primaryKeys = {"userId", "targetId"}, tableName = "free_user_conversation")
public class FreeConversationInfo {
    // Key fields are @NonNull because a composite primary key column may not hold NULL.
    @NonNull
    public String userId;

    @NonNull
    public String targetId;

    // startDate may be null; only the two key fields carry @NonNull.
    public Date startDate;

    public FreeConversationInfo(String userId, String targetId, Date startDate) {
        this.userId = userId;
        this.targetId = targetId;
        this.startDate = startDate;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(@NonNull String targetId) {
        this.targetId = targetId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
