package com.rentedex.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.Date;

/**
 * A local free-unlock record: userId unlocked targetId (an album or a chat) at startDate. The
 * composite key keeps one row per pair, so unlocking the same target again only moves its date.
 */
@Entity(primaryKeys = {"userId", "targetId"}, tableName = "free_unlock_album_record")
public class FreeUnlockAlbumRecord {
    /**
     * bizType of a chat the user started; album unlocks leave bizType null.
     */
    public static final String BIZ_USER = "user";

    @NonNull
    public String userId;

    @NonNull
    public String targetId;

    @ColumnInfo(name = "biz_type")
    public String bizType;

    public Date startDate;

    public FreeUnlockAlbumRecord(String userId, String targetId, String bizType, Date startDate) {
        this.userId = userId;
        this.targetId = targetId;
        this.bizType = bizType;
        this.startDate = startDate;
    }

    /**
     * Same as passing a null bizType.
     */
    @Ignore
    public FreeUnlockAlbumRecord(String userId, String targetId, Date startDate) {
        this(userId, targetId, null, startDate);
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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
