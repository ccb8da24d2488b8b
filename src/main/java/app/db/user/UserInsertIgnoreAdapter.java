/*
 * Writes UserInfo rows with INSERT OR IGNORE, so an entity whose key already exists is skipped and
 * the stored row stays untouched. Its binding matches UserInsertAdapter field for field. The
 * library compiles the SQL once, then bind() fills the 32 positional parameters for each entity in
 * the column order listed in createQuery(). Keeping that order and the bind indexes aligned is
 * what keeps each value in its own column.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.bean.UserInfo;

public class UserInsertIgnoreAdapter extends EntityInsertionAdapter<UserInfo> {
    public final UserInfoDaoImpl __db;

    public UserInsertIgnoreAdapter(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // The column list sets the parameter positions. For example, phone_number is 26th, so the
        // mobile value binds at index 26. A new column needs both a placeholder and a matching
        // bind index.
        return "INSERT OR IGNORE INTO `user` (`isVerify`,`inviteCode`,`relation`,`wxAccount`,`description`,`profession`,`dateTheme`,`dateType`,`city`,`expectArea`,`height`,`weight`,`backgroudUrl`,`vipLevel`,`isReal`,`isVip`,`status`,`partnerType`,`passwdSet`,`albumPrice`,`vipDeadline`,`createTime`,`updateTime`,`location`,`id`,`phone_number`,`name`,`portrait_uri`,`gender`,`birthday`,`registArea`,`parent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, (long) value.getIsVerify());
        if (value.getInviteCode() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getInviteCode());
        }
        stmt.bindLong(3, (long) value.getRelation());
        if (value.getWxAccount() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getWxAccount());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getDescription());
        }
        if (value.getProfession() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getProfession());
        }
        if (value.getDateTheme() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getDateTheme());
        }
        if (value.getDateType() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getDateType());
        }
        if (value.getCity() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getCity());
        }
        if (value.getExpectArea() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getExpectArea());
        }
        if (value.getHeight() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getHeight());
        }
        if (value.getWeight() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getWeight());
        }
        if (value.getBackgroudUrl() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getBackgroudUrl());
        }
        stmt.bindLong(14, (long) value.getVipLevel());
        stmt.bindLong(15, (long) value.getIsReal());
        stmt.bindLong(16, (long) value.getIsVip());
        stmt.bindLong(17, (long) value.getStatus());
        stmt.bindLong(18, (long) value.getPartnerType());
        // true is written as 1 and false as 0, and reading back treats any non-zero value as true.
        stmt.bindLong(19, value.isPasswdSet() ? 1 : 0);
        stmt.bindLong(20, (long) value.getAlbumPrice());
        if (value.getVipDeadline() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.getVipDeadline());
        }
        if (value.getCreateTime() == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.getUpdateTime());
        }
        if (value.getLocation() == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.getLocation());
        }
        // A null id reaches the statement as NULL instead of being refused here.
        if (value.getId() == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, value.getId());
        }
        if (value.getMobile() == null) {
            stmt.bindNull(26);
        } else {
            stmt.bindString(26, value.getMobile());
        }
        if (value.getNickName() == null) {
            stmt.bindNull(27);
        } else {
            stmt.bindString(27, value.getNickName());
        }
        if (value.getHeadUrl() == null) {
            stmt.bindNull(28);
        } else {
            stmt.bindString(28, value.getHeadUrl());
        }
        // A null gender is kept as NULL in the table, and any other value is unboxed first, so 1
        // binds as 1L.
        if (value.getGender() == null) {
            stmt.bindNull(29);
        } else {
            stmt.bindLong(29, (long) value.getGender().intValue());
        }
        if (value.getBirthday() == null) {
            stmt.bindNull(30);
        } else {
            stmt.bindString(30, value.getBirthday());
        }
        if (value.getRegistArea() == null) {
            stmt.bindNull(31);
        } else {
            stmt.bindString(31, value.getRegistArea());
        }
        // Index 32 is the final placeholder, one per listed column.
        if (value.getParent() == null) {
            stmt.bindNull(32);
        } else {
            stmt.bindString(32, value.getParent());
        }
    }
}
