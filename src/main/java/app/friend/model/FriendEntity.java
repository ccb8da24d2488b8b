/*
 * Room entity for the friend table: a non-null string id as primary key, a message string, and an
 * updateAt Date, each with a getter and setter.
 */
package app.friend.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "friend")
public class FriendEntity {

    @PrimaryKey
    @NonNull
    public String id;

    public String getMessage() {
        return message;
    }

    /**
     * Room cannot store a Date column on its own, so this field needs a Date type converter
     * available to the database.
     */
    @ColumnInfo(name = "updateAt")
    public Date updateAt;

    @ColumnInfo(name = "message")
    public String message;

    @NonNull
    public String getId() {
        return id;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
