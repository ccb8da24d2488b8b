/*
 * Maps every row of the black_list and user join into a list of UserProfile for the LiveData from
 * FriendDaoImpl.getBlackList. The LiveData calls it again whenever black_list or user changes,
 * each time reusing the same pooled query, which is released only in finalize.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.publicservice.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UserInfoListQuery implements Callable<List<UserProfile>> {
    public final FriendDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public UserInfoListQuery(FriendDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Hands the query back to the pool once this callable is collected
    @Override
    public void finalize() {
        statement.release();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(FriendDaoImpl.getDatabase(this.dao), this.statement, false, null);
        try {
            // Names come from the select list in getBlackList; if one is missing
            // getColumnIndexOrThrow throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            // The list is pre-sized to the row count; with no rows the result is an empty list,
            // never null.
            final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, the first
            // included, once in cursor order.
            while (_cursor.moveToNext()) {
                final UserProfile _item;
                _item = new UserProfile();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfId);
                // The id column is stored on UserProfile as its userId.
                _item.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpPortraitUri;
                _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
                _item.setPortraitUri(_tmpPortraitUri);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query stays alive for later runs.
            _cursor.close();
        }
    }
}
