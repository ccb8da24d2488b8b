/*
 * Holds the reusable SQL statement that sets one user's gender by id: callers bind the gender at
 * index 1 and the id at index 2.
 */
package app.db.user;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateGenderQuery extends SharedSQLiteStatement {
    public final UserInfoDaoImpl __db;

    public UpdateGenderQuery(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "UPDATE user SET gender=? WHERE id=?";
    }
}
