/*
 * Maps one black-listed user's id, name and portrait_uri into a UserProfile for the LiveData from
 * FriendDaoImpl.getBlackListUser. Each run, triggered by a change to black_list or user, reuses
 * the already bound query, which finalize releases.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.publicservice.model.UserProfile;

import java.util.concurrent.Callable;

public class UserInfoQuery implements Callable<UserProfile> {
    public final FriendDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public UserInfoQuery(FriendDaoImpl dao, final RoomSQLiteQuery statement) {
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
    public UserProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(FriendDaoImpl.getDatabase(this.dao), this.statement, false, null);
        try {
            // Names come from the select list in getBlackListUser; if one is missing
            // getColumnIndexOrThrow throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPortraitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            final UserProfile _result;
            // Only the first row is read; an id that is not black-listed, or is black-listed but
            // has no user row, gives null.
            if (_cursor.moveToFirst()) {
                _result = new UserProfile();
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfId);
                // The id column is stored on UserProfile as its userId.
                _result.setUserId(_tmpUserId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpPortraitUri;
                _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
                _result.setPortraitUri(_tmpPortraitUri);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing only the cursor keeps the bound query usable for the next run.
            _cursor.close();
        }
    }
}
