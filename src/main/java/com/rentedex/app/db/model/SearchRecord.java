/*
 * Room entity for the px_search_record table, storing one keyword with its creation time for a
 * user.
 */
package com.rentedex.app.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The composite key allows one row per user and keyword pair, so a keyword repeated by the same
 * user collides with the existing row, while other users can hold the same keyword.
 */
@Entity(primaryKeys = {"userId", "keyword"}, tableName = "px_search_record")
public class SearchRecord {
    /**
     * 用户id
     */
    @NonNull
    public String userId;
    /**
     * 关键字
     */
    @NonNull
    public String keyword;
    /**
     * 创建时间
     */
    @ColumnInfo(name = "gmt_create")
    public long gmtCreate;

    public SearchRecord(@NonNull String userId, @NonNull String keyword, long gmtCreate) {
        this.userId = userId;
        this.keyword = keyword;
        this.gmtCreate = gmtCreate;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }
}
