/*
 * Holds the reusable statement that replaces a user's portrait_uri: index 1 takes the new URI and
 * index 2 the id, so only rows with that id change.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdatePortraitQuery extends SharedSQLiteStatement {
    public final UserInfoDaoImpl __db;

    public UpdatePortraitQuery(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE user SET portrait_uri=? WHERE id=?";
    }
}
