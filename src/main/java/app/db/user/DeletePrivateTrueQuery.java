/*
 * Holds the reusable one-parameter statement that deletes a private_true row by id;
 * PrivateTrueDaoImpl.deletePrivateTrue binds the int id as a long before each run.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeletePrivateTrueQuery extends SharedSQLiteStatement {
    public final PrivateTrueDaoImpl dao;

    public DeletePrivateTrueQuery(PrivateTrueDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM private_true WHERE id=?";
        return _query;
    }
}
