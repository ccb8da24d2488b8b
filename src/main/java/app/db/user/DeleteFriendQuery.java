/*
 * Holds the reusable one-parameter statement that deletes a friend row by id;
 * FriendDaoImpl.deleteFriend binds the id at index 1 before each run.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteFriendQuery extends SharedSQLiteStatement {
    public final FriendDaoImpl dao;

    public DeleteFriendQuery(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM friend WHERE id=?";
        return _query;
    }
}
