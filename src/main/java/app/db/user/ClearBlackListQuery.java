/*
 * Holds the reusable statement that empties black_list; FriendDaoImpl.clearBlackList acquires it,
 * runs it inside a transaction and releases it afterwards.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearBlackListQuery extends SharedSQLiteStatement {
    public final FriendDaoImpl dao;

    public ClearBlackListQuery(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM black_list";
        return _query;
    }
}
