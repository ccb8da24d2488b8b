/*
 * Writes a UserInfo into the user table as one INSERT OR REPLACE statement, so an existing row
 * with a conflicting key is removed and the new row written in full. The library compiles
 * createQuery() once, then calls bind() for each entity to fill its 32 positional parameters
 * before executing. The column list in the SQL and the indexes in bind() must stay in step,
 * because a mismatch silently stores values in the wrong columns.
 */
package app.db.user;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.bean.UserInfo;

public class UserInsertAdapter extends EntityInsertionAdapter<UserInfo> {
    public final UserInfoDaoImpl __db;

    public UserInsertAdapter(UserInfoDaoImpl _db, RoomDatabase _db2) {
        super(_db2);
        this.__db = _db;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Column order here fixes every bind index. For example, id is the 25th column, so bind()
        // puts the id at index 25. Adding a column means adding one placeholder and adjusting the
        // matching bind index.
        return "INSERT OR REPLACE INTO `user` (`isVerify`,`inviteCode`,`relation`,`wxAccount`,`description`,`profession`,`dateTheme`,`dateType`,`city`,`expectArea`,`height`,`weight`,`backgroudUrl`,`vipLevel`,`isReal`,`isVip`,`status`,`partnerType`,`passwdSet`,`albumPrice`,`vipDeadline`,`createTime`,`updateTime`,`location`,`id`,`phone_number`,`name`,`portrait_uri`,`gender`,`birthday`,`registArea`,`parent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // The boolean is stored as 1 or 0, and the reader turns it back with != 0.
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
        // The id is bound like any other string, so an absent id is sent as NULL rather than
        // rejected at this point.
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
        // Gender is a nullable Integer, so null binds NULL. Otherwise it is unboxed, so a gender
        // of 2 binds as 2L.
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
        // parent fills the last placeholder, 32, matching the 32 columns listed in createQuery().
        if (value.getParent() == null) {
            stmt.bindNull(32);
        } else {
            stmt.bindString(32, value.getParent());
        }
    }
}
