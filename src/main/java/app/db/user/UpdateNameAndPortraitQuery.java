/*
 * Holds the reusable statement that overwrites a user's name and portrait URI together, with
 * parameters bound in order: name (1), portrait_uri (2), then id (3).
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateNameAndPortraitQuery extends SharedSQLiteStatement {
    public final UserInfoDaoImpl __db;

    public UpdateNameAndPortraitQuery(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE user SET name=?, portrait_uri=? WHERE id=?";
    }
}
