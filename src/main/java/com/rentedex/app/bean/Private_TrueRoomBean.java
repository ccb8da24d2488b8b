/*
 * Room entity row for table "private_true", keyed by an int id, pairing a sender user id and a
 * target id with a boolean flag and an insertion time. Plain getters and setters expose the public
 * fields, and Serializable lets instances be passed in serialized form.
 */
package com.rentedex.app.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "private_true")
public class Private_TrueRoomBean implements Serializable {
    /**
     * The key is a plain int with no auto-generation, so the caller supplies it and two rows must
     * not share it.
     */
    @PrimaryKey
    public int id;
    public String senderUserId;
    public String targetId;
    public boolean isPrivateTrue;
    public Date insertTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public boolean isPrivateTrue() {
        return isPrivateTrue;
    }

    public void setPrivateTrue(boolean privateTrue) {
        isPrivateTrue = privateTrue;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }
}
