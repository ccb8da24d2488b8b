/*
 * Loads a single FriendDescription for the LiveData returned by
 * FriendDaoImpl.getFriendDescription. The LiveData calls call again whenever friend_description
 * changes, and each run reuses the same pooled query already bound to the friend id, reading the
 * database through FriendDaoImpl.getDatabase. The query is released only in finalize, so it stays
 * valid for as long as this callable can run.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.rentedex.app.im.db.model.FriendDescription;

import java.util.concurrent.Callable;

public class FriendDescriptionQuery implements Callable<FriendDescription> {
    public final FriendDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FriendDescriptionQuery(FriendDaoImpl dao, final RoomSQLiteQuery statement) {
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
    public FriendDescription call() throws Exception {
        // maybeCopy is false, so the cursor is read directly, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(FriendDaoImpl.getDatabase(this.dao), this.statement, false, null);
        try {
            // Column indexes are looked up on each run; getColumnIndexOrThrow throws if the
            // aliases in the SELECT no longer supply a name.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
            final FriendDescription _result;
            // Only the first row is mapped; with no row for the id the result is null, which the
            // LiveData delivers as its value.
            if (_cursor.moveToFirst()) {
                _result = new FriendDescription();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpRegion;
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                _result.setRegion(_tmpRegion);
                final String _tmpPhone;
                _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                _result.setPhone(_tmpPhone);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpImageUri;
                _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                _result.setImageUri(_tmpImageUri);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even if mapping throws, while the query itself
            // stays alive for the next run.
            _cursor.close();
        }
    }
}
