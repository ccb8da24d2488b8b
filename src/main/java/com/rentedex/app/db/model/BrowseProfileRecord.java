/*
 * Room entity for browse_profile_record keyed by the userId and targetId pair, with startDate as
 * the only other column; Room fills it through the three-argument constructor and maps the public
 * fields with their accessors.
 */
package com.rentedex.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.Date;

/**
 * A record that userId opened targetId's profile at startDate. One row per pair, so a second visit only moves the date.
 */
@Entity(primaryKeys = {"userId", "targetId"}, tableName = "browse_profile_record")
public class BrowseProfileRecord {
    // Both key fields carry @NonNull because each makes up part of the composite primary key.
    @NonNull
    public String userId;

    @NonNull
    public String targetId;

    public Date startDate;

    public BrowseProfileRecord(String userId, String targetId, Date startDate) {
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
