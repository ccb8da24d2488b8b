/*
 * Writes a FriendEntity into the friend table, storing only its id, message and updateAt; the user
 * details come from the user table through the join in getFriendShip. A row that conflicts is
 * replaced.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.im.db.schema.ImTypeConverters;
import app.friend.model.FriendEntity;

public class FriendInsertAdapter extends EntityInsertionAdapter<FriendEntity> {
    public final FriendDaoImpl dao;

    public FriendInsertAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The three placeholders line up with bind indexes 1 to 3 below.
        return "INSERT OR REPLACE INTO `friend` (`id`,`message`,`updateAt`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FriendEntity value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        if (value.getMessage() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getMessage());
        }

        // updateAt is converted by ImTypeConverters.toTimestamp; a null result is stored as NULL,
        // otherwise it is stored as an integer.
        final Long _tmp;
        _tmp = ImTypeConverters.toTimestamp(value.getUpdateAt());
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, _tmp);
        }
    }
}
