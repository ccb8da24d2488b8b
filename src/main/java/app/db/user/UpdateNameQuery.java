/*
 * Holds the reusable statement that renames a user row: the name binds at index 1 and the id at
 * index 2, and no rows change when no id matches.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateNameQuery extends SharedSQLiteStatement {
    public final UserInfoDaoImpl __db;

    public UpdateNameQuery(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE user SET name=? WHERE id=?";
    }
}
