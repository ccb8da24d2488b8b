/*
 * Writes a Private_TrueRoomBean into private_true with INSERT OR REPLACE for
 * PrivateTrueDaoImpl.insertPrivateTrue, turning its boolean and its date into integer columns.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.im.db.schema.ImTypeConverters;

import com.rentedex.app.bean.Private_TrueRoomBean;

public class PrivateTrueInsertAdapter extends EntityInsertionAdapter<Private_TrueRoomBean> {
    public final PrivateTrueDaoImpl dao;

    public PrivateTrueInsertAdapter(PrivateTrueDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // The column order fixes the bind indexes 1 to 5 below, and getPrivateTrue reads the same
        // five columns back.
        return "INSERT OR REPLACE INTO `private_true` (`id`,`targetId`,`senderUserId`,`isPrivateTrue`,`insertTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Private_TrueRoomBean value) {
        // The id is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTargetId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getTargetId());
        }
        if (value.getSenderUserId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSenderUserId());
        }
        final int _tmp;
        // true is stored as 1 and false as 0; getPrivateTrue reads any non-zero value back as
        // true.
        _tmp = value.isPrivateTrue() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final Long _tmp_1;
        // insertTime goes through ImTypeConverters.toTimestamp; a null result leaves the column
        // NULL.
        _tmp_1 = ImTypeConverters.toTimestamp(value.getInsertTime());
        if (_tmp_1 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, _tmp_1);
        }
    }
}
