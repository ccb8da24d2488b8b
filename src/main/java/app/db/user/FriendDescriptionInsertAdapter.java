/*
 * Writes a FriendDescription into friend_description with INSERT OR REPLACE, so saving a
 * description that conflicts with an existing row overwrites all six columns.
 * FriendDaoImpl.insertFriendDescription calls it inside a transaction.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.im.db.model.FriendDescription;

public class FriendDescriptionInsertAdapter extends EntityInsertionAdapter<FriendDescription> {
    public final FriendDaoImpl dao;

    public FriendDescriptionInsertAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used below; the two must change
        // together.
        return "INSERT OR REPLACE INTO `friend_description` (`id`,`displayName`,`region`,`phone`,`description`,`imageUri`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendDescription value) {
        // Every field is a string that may be null, and each null is bound as SQL NULL; a
        // description with only its id set therefore replaces any earlier row with five NULL
        // columns.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        if (value.getDisplayName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getDisplayName());
        }
        if (value.getRegion() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getRegion());
        }
        if (value.getPhone() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getPhone());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getDescription());
        }
        if (value.getImageUri() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getImageUri());
        }
    }
}
