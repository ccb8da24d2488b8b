/*
 * Room entity for user_config: one row per userId holding an optional search gender, read and
 * written by UserConfigDao_Impl.
 */
package com.rentedex.app.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "user_config")
public class UserConfig {
    /**
     * 用户id
     */
    @PrimaryKey
    @NotNull
    public String userId;
    /**
     * 搜索性别
     */
    @ColumnInfo(name = "find_gender")
    public Integer findGender;

    public UserConfig(@NotNull String userId, Integer findGender) {
        this.userId = userId;
        this.findGender = findGender;
    }

    public Integer getFindGender() {
        return findGender;
    }

    @NotNull
    public String getUserId() {
        return userId;
    }

    public void setFindGender(Integer findGender) {
        this.findGender = findGender;
    }

    public void setUserId(@NotNull String userId) {
        this.userId = userId;
    }
}
