/*
 * Writes one black_list row per entity for FriendDaoImpl, replacing any row it conflicts with, so
 * the same id inserted twice leaves a single row.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.friend.model.BlackListEntity;

public class BlackListInsertAdapter extends EntityInsertionAdapter<BlackListEntity> {
    public final FriendDaoImpl dao;

    public BlackListInsertAdapter(FriendDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `black_list` (`id`) VALUES (?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BlackListEntity value) {
        // A null id is bound as SQL NULL rather than passed to bindString, which does not accept
        // null.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
    }
}
