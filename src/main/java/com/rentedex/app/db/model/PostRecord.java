package com.rentedex.app.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One post made by userId: action is "moment" or "date", type tells a picture moment (0) from a
 * video moment (1). The id is assigned on insert.
 */
@Entity(tableName = "px_post_record")
public class PostRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String userId;

    public String action;

    public Date startDate;

    public int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
