/*
 * Persists UserInfo objects in the `user` table of a Room database and reads them back. The class
 * implements UserDao. Inserts go through one of two insertion adapters: one replaces a conflicting
 * row, the other skips it. Single-column and two-column updates reuse shared prepared statements,
 * which are acquired, bound, run inside a transaction and then released. Lookups by id either
 * return LiveData that re-reads the row whenever the `user` table changes, or return the row at
 * once on the calling thread. Both insertion adapters bind the same 30 columns in the same order,
 * and both lookups map cursor columns back to the same setters, so the four mappings must be
 * changed together.
 */
package com.rentedex.app.im.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentedex.app.bean.UserInfo;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The single database every adapter and statement below is built on. Every write method opens
  // and ends its transaction on this object, and both reads query through it.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE. A row that collides with an existing row on a unique constraint
  // makes SQLite delete the old row and store the new one. Used by insertUser and insertUserList.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  // Writes with INSERT OR IGNORE, so a colliding row is skipped without an error and the stored
  // row stays untouched. Used only by insertUserListIgnoreExist.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo_1;

  // Reusable UPDATE statements, one per update method. Each is taken with acquire and must be
  // handed back with release after use, so the next caller can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPortrait;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGender;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePortrait;

  // Only wires the adapters and statements to the database. Each object supplies its SQL through
  // createQuery, so nothing here runs a query.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbers used in bind: id is 1, phone_number is 2,
        // and so on up to updateTime at 30. Adding or reordering a column means changing this
        // list, the placeholder count and every bind index together.
        return "INSERT OR REPLACE INTO `user` (`id`,`phone_number`,`name`,`portrait_uri`,`gender`,`birthday`,`registArea`,`inviteCode`,`relation`,`openId`,`wxAccount`,`description`,`profession`,`dateTheme`,`dateType`,`expectArea`,`height`,`weight`,`backgroudUrl`,`vipLevel`,`isReal`,`isVip`,`status`,`partnerType`,`parent`,`passwdSet`,`albumPrice`,`vipDeadline`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          // SQLite treats a NULL primary key value specially, so a UserInfo without an id may not
          // collide with any stored row.
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMobile());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadUrl());
        }
        // Gender is checked for null before bindLong, so an unknown gender is stored as NULL
        // rather than as a number.
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGender());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBirthday());
        }
        if (value.getRegistArea() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistArea());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteCode());
        }
        // Relation is bound without a null check, so it always reaches the table as an integer.
        stmt.bindLong(9, value.getRelation());
        if (value.getOpenId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOpenId());
        }
        if (value.getWxAccount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWxAccount());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProfession());
        }
        if (value.getDateTheme() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDateTheme());
        }
        if (value.getDateType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateType());
        }
        if (value.getExpectArea() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExpectArea());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWeight());
        }
        if (value.getBackgroudUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBackgroudUrl());
        }
        // vipLevel, isReal, isVip, status and partnerType are all bound as plain integers with no
        // NULL case.
        stmt.bindLong(20, value.getVipLevel());
        stmt.bindLong(21, value.getIsReal());
        stmt.bindLong(22, value.getIsVip());
        stmt.bindLong(23, value.getStatus());
        stmt.bindLong(24, value.getPartnerType());
        if (value.getParent() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getParent());
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The reads turn
        // any non-zero value back into true.
        final int _tmp = value.isPasswdSet() ? 1 : 0;
        stmt.bindLong(26, _tmp);
        stmt.bindLong(27, value.getAlbumPrice());
        if (value.getVipDeadline() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getVipDeadline());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUpdateTime());
        }
      }
    };
    this.__insertionAdapterOfUserInfo_1 = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Same columns and placeholders as the replacing adapter. Only the conflict clause
        // differs: here an existing row wins and the new one is dropped.
        return "INSERT OR IGNORE INTO `user` (`id`,`phone_number`,`name`,`portrait_uri`,`gender`,`birthday`,`registArea`,`inviteCode`,`relation`,`openId`,`wxAccount`,`description`,`profession`,`dateTheme`,`dateType`,`expectArea`,`height`,`weight`,`backgroudUrl`,`vipLevel`,`isReal`,`isVip`,`status`,`partnerType`,`parent`,`passwdSet`,`albumPrice`,`vipDeadline`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMobile());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadUrl());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGender());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBirthday());
        }
        if (value.getRegistArea() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegistArea());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInviteCode());
        }
        stmt.bindLong(9, value.getRelation());
        if (value.getOpenId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOpenId());
        }
        if (value.getWxAccount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWxAccount());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescription());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProfession());
        }
        if (value.getDateTheme() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDateTheme());
        }
        if (value.getDateType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateType());
        }
        if (value.getExpectArea() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExpectArea());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWeight());
        }
        if (value.getBackgroudUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBackgroudUrl());
        }
        stmt.bindLong(20, value.getVipLevel());
        stmt.bindLong(21, value.getIsReal());
        stmt.bindLong(22, value.getIsVip());
        stmt.bindLong(23, value.getStatus());
        stmt.bindLong(24, value.getPartnerType());
        if (value.getParent() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getParent());
        }
        final int _tmp = value.isPasswdSet() ? 1 : 0;
        stmt.bindLong(26, _tmp);
        stmt.bindLong(27, value.getAlbumPrice());
        if (value.getVipDeadline() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getVipDeadline());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUpdateTime());
        }
      }
    };
    this.__preparedStmtOfUpdateNameAndPortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: name is 1, portrait_uri is 2, id is 3. updateNameAndPortrait
        // binds in that order.
        final String _query = "UPDATE user SET name=?, portrait_uri=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is gender and 2 is id.
        final String _query = "UPDATE user SET gender=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is name and 2 is id.
        final String _query = "UPDATE user SET name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePortrait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is portrait_uri and 2 is id.
        final String _query = "UPDATE user SET portrait_uri=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final UserInfo users) {
    // Throws if called from inside a suspending transaction, where a blocking transaction here
    // could clash with the coroutine-held one.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached. If the insert throws,
    // endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      // Inserts the single UserInfo with REPLACE semantics, overwriting any stored row it collides
      // with.
      __insertionAdapterOfUserInfo.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserList(final List<UserInfo> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs one INSERT per element, rebinding the shared statement each time. Later
      // elements in the list replace earlier colliding ones.
      __insertionAdapterOfUserInfo.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserListIgnoreExist(final List<UserInfo> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo_1.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNameAndPortrait(final String id, final String name, final String portraitUri) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It stays in use until release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndPortrait.acquire();
    int _argIndex = 1;
    // A null name or portraitUri is written as NULL, clearing the stored value rather than leaving
    // it unchanged.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (portraitUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, portraitUri);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction starts. Only the execution itself is wrapped, so the
    // update is committed or rolled back as a unit.
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of rows the UPDATE touched, which is returned after
      // the commit flag is set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, and both happen even when the
      // update throws. Skipping release would leave the shared statement marked as in use.
      __db.endTransaction();
      __preparedStmtOfUpdateNameAndPortrait.release(_stmt);
    }
  }

  @Override
  public int updateGender(final String id, final Integer gender) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGender.acquire();
    int _argIndex = 1;
    if (gender == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The Integer is unboxed for bindLong, and only after the null check above.
      _stmt.bindLong(_argIndex, gender);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGender.release(_stmt);
    }
  }

  @Override
  public int updateName(final String id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public int updatePortrait(final String id, final String portraitUri) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePortrait.acquire();
    int _argIndex = 1;
    if (portraitUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, portraitUri);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePortrait.release(_stmt);
    }
  }

  @Override
  public LiveData<UserInfo> getUserById(final String id) {
    final String _sql = "SELECT `user`.`id` AS `id`, `user`.`phone_number` AS `phone_number`, `user`.`name` AS `name`, `user`.`portrait_uri` AS `portrait_uri`, `user`.`gender` AS `gender`, `user`.`birthday` AS `birthday`, `user`.`registArea` AS `registArea`, `user`.`inviteCode` AS `inviteCode`, `user`.`relation` AS `relation`, `user`.`openId` AS `openId`, `user`.`wxAccount` AS `wxAccount`, `user`.`description` AS `description`, `user`.`profession` AS `profession`, `user`.`dateTheme` AS `dateTheme`, `user`.`dateType` AS `dateType`, `user`.`expectArea` AS `expectArea`, `user`.`height` AS `height`, `user`.`weight` AS `weight`, `user`.`backgroudUrl` AS `backgroudUrl`, `user`.`vipLevel` AS `vipLevel`, `user`.`isReal` AS `isReal`, `user`.`isVip` AS `isVip`, `user`.`status` AS `status`, `user`.`partnerType` AS `partnerType`, `user`.`parent` AS `parent`, `user`.`passwdSet` AS `passwdSet`, `user`.`albumPrice` AS `albumPrice`, `user`.`vipDeadline` AS `vipDeadline`, `user`.`createTime` AS `createTime`, `user`.`updateTime` AS `updateTime` FROM user WHERE id=?";
    // Borrows a query object sized for one argument from Room's pool. It has to stay alive for the
    // LiveData's whole life, which is why it is released in finalize below and not after the first
    // run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches only the `user` table. The false flag means the query is not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        // Each run opens a fresh cursor without copying it and without a cancellation signal. The
        // cursor is closed in finally after every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by the alias names in the SELECT. A name missing from
          // the result throws instead of silently reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfRegistArea = CursorUtil.getColumnIndexOrThrow(_cursor, "registArea");
          final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
          final int _cursorIndexOfWxAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "wxAccount");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfDateTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTheme");
          final int _cursorIndexOfDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "dateType");
          final int _cursorIndexOfExpectArea = CursorUtil.getColumnIndexOrThrow(_cursor, "expectArea");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBackgroudUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroudUrl");
          final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
          final int _cursorIndexOfIsReal = CursorUtil.getColumnIndexOrThrow(_cursor, "isReal");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPartnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerType");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfPasswdSet = CursorUtil.getColumnIndexOrThrow(_cursor, "passwdSet");
          final int _cursorIndexOfAlbumPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPrice");
          final int _cursorIndexOfVipDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "vipDeadline");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final UserInfo _result;
          // Only the first matching row is read. Any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
            _result.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
            final Integer _tmpGender;
            // Gender is the one integer column read with a null check, matching the NULL it may be
            // stored as.
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            _result.setGender(_tmpGender);
            _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
            _result.setRegistArea(_cursor.getString(_cursorIndexOfRegistArea));
            _result.setInviteCode(_cursor.getString(_cursorIndexOfInviteCode));
            // Read without a null check, so a NULL in the table does not come back as null here.
            _result.setRelation(_cursor.getInt(_cursorIndexOfRelation));
            _result.setOpenId(_cursor.getString(_cursorIndexOfOpenId));
            _result.setWxAccount(_cursor.getString(_cursorIndexOfWxAccount));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setProfession(_cursor.getString(_cursorIndexOfProfession));
            _result.setDateTheme(_cursor.getString(_cursorIndexOfDateTheme));
            _result.setDateType(_cursor.getString(_cursorIndexOfDateType));
            _result.setExpectArea(_cursor.getString(_cursorIndexOfExpectArea));
            _result.setHeight(_cursor.getString(_cursorIndexOfHeight));
            _result.setWeight(_cursor.getString(_cursorIndexOfWeight));
            _result.setBackgroudUrl(_cursor.getString(_cursorIndexOfBackgroudUrl));
            _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
            _result.setIsReal(_cursor.getInt(_cursorIndexOfIsReal));
            _result.setIsVip(_cursor.getInt(_cursorIndexOfIsVip));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setPartnerType(_cursor.getInt(_cursorIndexOfPartnerType));
            _result.setParent(_cursor.getString(_cursorIndexOfParent));
            final boolean _tmpPasswdSet;
            final int _tmp;
            // Any non-zero value reads as true. For example, 1 becomes true and 0 becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfPasswdSet);
            _tmpPasswdSet = _tmp != 0;
            _result.setPasswdSet(_tmpPasswdSet);
            _result.setAlbumPrice(_cursor.getInt(_cursorIndexOfAlbumPrice));
            _result.setVipDeadline(_cursor.getString(_cursorIndexOfVipDeadline));
            _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
          } else {
            // No matching row yields null, so observers receive null rather than an empty
            // UserInfo.
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor. The bound query is kept for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public UserInfo getUserByIdSync(final String id) {
    final String _sql = "SELECT `user`.`id` AS `id`, `user`.`phone_number` AS `phone_number`, `user`.`name` AS `name`, `user`.`portrait_uri` AS `portrait_uri`, `user`.`gender` AS `gender`, `user`.`birthday` AS `birthday`, `user`.`registArea` AS `registArea`, `user`.`inviteCode` AS `inviteCode`, `user`.`relation` AS `relation`, `user`.`openId` AS `openId`, `user`.`wxAccount` AS `wxAccount`, `user`.`description` AS `description`, `user`.`profession` AS `profession`, `user`.`dateTheme` AS `dateTheme`, `user`.`dateType` AS `dateType`, `user`.`expectArea` AS `expectArea`, `user`.`height` AS `height`, `user`.`weight` AS `weight`, `user`.`backgroudUrl` AS `backgroudUrl`, `user`.`vipLevel` AS `vipLevel`, `user`.`isReal` AS `isReal`, `user`.`isVip` AS `isVip`, `user`.`status` AS `status`, `user`.`partnerType` AS `partnerType`, `user`.`parent` AS `parent`, `user`.`passwdSet` AS `passwdSet`, `user`.`albumPrice` AS `albumPrice`, `user`.`vipDeadline` AS `vipDeadline`, `user`.`createTime` AS `createTime`, `user`.`updateTime` AS `updateTime` FROM user WHERE id=?";
    // Borrowed from the same pool as in getUserById, but here it is released in the finally block
    // as soon as the single read finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Same check as the write methods: refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as getUserById. Both mappings must stay in step with the
      // insert adapters' column list.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfRegistArea = CursorUtil.getColumnIndexOrThrow(_cursor, "registArea");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfOpenId = CursorUtil.getColumnIndexOrThrow(_cursor, "openId");
      final int _cursorIndexOfWxAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "wxAccount");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
      final int _cursorIndexOfDateTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTheme");
      final int _cursorIndexOfDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "dateType");
      final int _cursorIndexOfExpectArea = CursorUtil.getColumnIndexOrThrow(_cursor, "expectArea");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBackgroudUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroudUrl");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
      final int _cursorIndexOfIsReal = CursorUtil.getColumnIndexOrThrow(_cursor, "isReal");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPartnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerType");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfPasswdSet = CursorUtil.getColumnIndexOrThrow(_cursor, "passwdSet");
      final int _cursorIndexOfAlbumPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPrice");
      final int _cursorIndexOfVipDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "vipDeadline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final UserInfo _result;
      // Reads the first row only. An empty result skips mapping and returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
        final Integer _tmpGender;
        // A NULL gender becomes a null Integer. The other integer columns are read directly with
        // getInt.
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _result.setRegistArea(_cursor.getString(_cursorIndexOfRegistArea));
        _result.setInviteCode(_cursor.getString(_cursorIndexOfInviteCode));
        _result.setRelation(_cursor.getInt(_cursorIndexOfRelation));
        _result.setOpenId(_cursor.getString(_cursorIndexOfOpenId));
        _result.setWxAccount(_cursor.getString(_cursorIndexOfWxAccount));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setProfession(_cursor.getString(_cursorIndexOfProfession));
        _result.setDateTheme(_cursor.getString(_cursorIndexOfDateTheme));
        _result.setDateType(_cursor.getString(_cursorIndexOfDateType));
        _result.setExpectArea(_cursor.getString(_cursorIndexOfExpectArea));
        _result.setHeight(_cursor.getString(_cursorIndexOfHeight));
        _result.setWeight(_cursor.getString(_cursorIndexOfWeight));
        _result.setBackgroudUrl(_cursor.getString(_cursorIndexOfBackgroudUrl));
        _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
        _result.setIsReal(_cursor.getInt(_cursorIndexOfIsReal));
        _result.setIsVip(_cursor.getInt(_cursorIndexOfIsVip));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setPartnerType(_cursor.getInt(_cursorIndexOfPartnerType));
        _result.setParent(_cursor.getString(_cursorIndexOfParent));
        final boolean _tmpPasswdSet;
        final int _tmp;
        // Stored 1 or 0 becomes true or false. Any non-zero value counts as true.
        _tmp = _cursor.getInt(_cursorIndexOfPasswdSet);
        _tmpPasswdSet = _tmp != 0;
        _result.setPasswdSet(_tmpPasswdSet);
        _result.setAlbumPrice(_cursor.getInt(_cursorIndexOfAlbumPrice));
        _result.setVipDeadline(_cursor.getString(_cursorIndexOfVipDeadline));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the LiveData version, the cursor is closed and the query returned to the pool
      // straight away, whether the mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

}
