/*
 * Holds the reusable one-parameter statement that deletes a black_list row by id;
 * FriendDaoImpl.removeFromBlackList binds the id at index 1 before each run.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteBlackListQuery extends SharedSQLiteStatement {
    public final FriendDaoImpl dao;

    public DeleteBlackListQuery(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM black_list WHERE id=?";
        return _query;
    }
}
