/*
 * Holds the reusable statement that empties private_true; PrivateTrueDaoImpl.clearPrivateTrue
 * acquires it, runs it inside a transaction and releases it afterwards.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearPrivateTrueQuery extends SharedSQLiteStatement {
    public final PrivateTrueDaoImpl dao;

    public ClearPrivateTrueQuery(PrivateTrueDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM private_true";
        return _query;
    }
}
