/*
 * Room entity for the black_list table, keyed by a single non-null string id, with a getter and
 * setter.
 */
package app.friend.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "black_list")
public class BlackListEntity {
    
    @PrimaryKey
    @NonNull
    public String id;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
}
