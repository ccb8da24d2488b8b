/*
 * Implements UserDao on a RoomDatabase. The constructor builds two insertion adapters and four
 * shared update statements once, and every method after that runs against the same database. Each
 * write first checks that it is not inside a suspending transaction, then opens a transaction,
 * runs its adapter or statement, marks success, and ends the transaction in finally, so a failure
 * rolls back the whole call. Update methods bind their arguments to a shared statement in
 * placeholder order and release it after the transaction ends. findById maps the first row of a
 * by-id query into a UserInfo, and findByIdLive wraps the same query in LiveData that reruns when
 * the user table changes.
 */
package app.db.user;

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

public final class UserInfoDaoImpl implements UserDao {
  /**
   * The database every method uses. Each beginTransaction here is paired with endTransaction in a
   * finally block, and a transaction commits only if setTransactionSuccessful ran before it ended.
   */
  public final RoomDatabase __db;

  /**
   * Adapter used by insert and insertAll. It is a separate object from the one insertIgnoreAll
   * uses, so the two insert paths never share a statement.
   */
  public final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  /**
   * Adapter used only by insertIgnoreAll.
   */
  public final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo_1;

  /**
   * Each of the four shared statements below serves one update method. acquire hands out the
   * cached statement, and the method must release it when done so the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNameAndPortrait;

  public final SharedSQLiteStatement __preparedStmtOfUpdateGender;

  public final SharedSQLiteStatement __preparedStmtOfUpdateName;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePortrait;

  /**
   * Creates every adapter and statement up front from this DAO and the database, so later calls
   * only bind values and execute.
   */
  public UserInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new UserInsertAdapter(this, __db);
    this.__insertionAdapterOfUserInfo_1 = new UserInsertIgnoreAdapter(this, __db);
    this.__preparedStmtOfUpdateNameAndPortrait = new UpdateNameAndPortraitQuery(this, __db);
    this.__preparedStmtOfUpdateGender = new UpdateGenderQuery(this, __db);
    this.__preparedStmtOfUpdateName = new UpdateNameQuery(this, __db);
    this.__preparedStmtOfUpdatePortrait = new UpdatePortraitQuery(this, __db);
  }

  /**
   * Inserts the whole list in one transaction. If any element fails, setTransactionSuccessful is
   * skipped and endTransaction rolls back the elements already written. An empty list commits
   * nothing.
   */
  @Override
  public void insertAll(List<UserInfo> userInfos) {
    // Throws before any work starts when the caller is inside a suspending transaction. The same
    // guard opens every method that touches the database directly.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of insertAll, with the same adapter and the same commit-or-roll-back pattern.
   */
  @Override
  public void insert(UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row count from executeUpdateDelete, which is 0 when the statement changed no row.
   */
  @Override
  public int updatePortrait(String userId, String portrait) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePortrait.acquire();
    // portrait is bound to placeholder 1 and userId to 2, so the statement's SQL must list its
    // placeholders in that order. A null argument is bound with bindNull because bindString
    // rejects null.
    if (portrait == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, portrait);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    // Values are bound before the transaction opens, and only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, inside finally, so it goes back for reuse
      // even when the update throws.
      __preparedStmtOfUpdatePortrait.release(_stmt);
    }
  }

  /**
   * Same as insertAll but through the second adapter. All rows commit or roll back together.
   */
  @Override
  public void insertIgnoreAll(List<UserInfo> userInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo_1.insert(userInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNameAndPortrait(String userId, String name, String portrait) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndPortrait.acquire();
    // Binding order is name (1), portrait (2), userId (3). Swapping two of these lines would bind
    // a value to the wrong placeholder with no error, since all three are strings.
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (portrait == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, portrait);
    }
    if (userId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, userId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNameAndPortrait.release(_stmt);
    }
  }

  /**
   * Returns at once without touching the database. The query runs later, when the LiveData gains
   * an active observer.
   */
  @Override
  public LiveData<UserInfo> findByIdLive(String userId) {
    // Selects every user column aliased to its own name, with one placeholder for the id. The text
    // is identical to the findById query.
    final String _sql = "SELECT `user`.`isVerify` AS `isVerify`, `user`.`inviteCode` AS `inviteCode`, `user`.`relation` AS `relation`, `user`.`wxAccount` AS `wxAccount`, `user`.`description` AS `description`, `user`.`profession` AS `profession`, `user`.`dateTheme` AS `dateTheme`, `user`.`dateType` AS `dateType`, `user`.`city` AS `city`, `user`.`expectArea` AS `expectArea`, `user`.`height` AS `height`, `user`.`weight` AS `weight`, `user`.`backgroudUrl` AS `backgroudUrl`, `user`.`vipLevel` AS `vipLevel`, `user`.`isReal` AS `isReal`, `user`.`isVip` AS `isVip`, `user`.`status` AS `status`, `user`.`partnerType` AS `partnerType`, `user`.`passwdSet` AS `passwdSet`, `user`.`albumPrice` AS `albumPrice`, `user`.`vipDeadline` AS `vipDeadline`, `user`.`createTime` AS `createTime`, `user`.`updateTime` AS `updateTime`, `user`.`location` AS `location`, `user`.`id` AS `id`, `user`.`phone_number` AS `phone_number`, `user`.`name` AS `name`, `user`.`portrait_uri` AS `portrait_uri`, `user`.`gender` AS `gender`, `user`.`birthday` AS `birthday`, `user`.`registArea` AS `registArea`, `user`.`parent` AS `parent` FROM user WHERE id=?";
    // Takes a pooled query object sized for one bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Watches only the user table. The callable runs again each time that table is invalidated
    // while the LiveData is observed, and false marks the query as not needing a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new UserFindCallable(this, _statement));
  }

  @Override
  public int updateGender(String userId, Integer gender) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGender.acquire();
    // gender is an Integer, so null binds SQL NULL. Otherwise the int is widened to long: 2
    // becomes bindLong(1, 2L). userId goes to placeholder 2.
    if (gender == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, gender);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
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

  /**
   * Binds title to placeholder 1 and userId to 2, with the same null handling, transaction and
   * release as updatePortrait.
   */
  @Override
  public int updateName(String userId, String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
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

  /**
   * Runs the by-id query on the calling thread and returns the first row as a UserInfo, or null
   * when no row matches.
   */
  @Override
  public UserInfo findById(String userId) {
    final String _sql = "SELECT `user`.`isVerify` AS `isVerify`, `user`.`inviteCode` AS `inviteCode`, `user`.`relation` AS `relation`, `user`.`wxAccount` AS `wxAccount`, `user`.`description` AS `description`, `user`.`profession` AS `profession`, `user`.`dateTheme` AS `dateTheme`, `user`.`dateType` AS `dateType`, `user`.`city` AS `city`, `user`.`expectArea` AS `expectArea`, `user`.`height` AS `height`, `user`.`weight` AS `weight`, `user`.`backgroudUrl` AS `backgroudUrl`, `user`.`vipLevel` AS `vipLevel`, `user`.`isReal` AS `isReal`, `user`.`isVip` AS `isVip`, `user`.`status` AS `status`, `user`.`partnerType` AS `partnerType`, `user`.`passwdSet` AS `passwdSet`, `user`.`albumPrice` AS `albumPrice`, `user`.`vipDeadline` AS `vipDeadline`, `user`.`createTime` AS `createTime`, `user`.`updateTime` AS `updateTime`, `user`.`location` AS `location`, `user`.`id` AS `id`, `user`.`phone_number` AS `phone_number`, `user`.`name` AS `name`, `user`.`portrait_uri` AS `portrait_uri`, `user`.`gender` AS `gender`, `user`.`birthday` AS `birthday`, `user`.`registArea` AS `registArea`, `user`.`parent` AS `parent` FROM user WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by its alias once, before any row is read. A column missing
      // from the result throws here instead of reading the wrong field.
      final int _cursorIndexOfIsVerify = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerify");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
      final int _cursorIndexOfWxAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "wxAccount");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
      final int _cursorIndexOfDateTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTheme");
      final int _cursorIndexOfDateType = CursorUtil.getColumnIndexOrThrow(_cursor, "dateType");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfExpectArea = CursorUtil.getColumnIndexOrThrow(_cursor, "expectArea");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBackgroudUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroudUrl");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
      final int _cursorIndexOfIsReal = CursorUtil.getColumnIndexOrThrow(_cursor, "isReal");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPartnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerType");
      final int _cursorIndexOfPasswdSet = CursorUtil.getColumnIndexOrThrow(_cursor, "passwdSet");
      final int _cursorIndexOfAlbumPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPrice");
      final int _cursorIndexOfVipDeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "vipDeadline");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfRegistArea = CursorUtil.getColumnIndexOrThrow(_cursor, "registArea");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final UserInfo _result;
      // Only the first row is mapped and any further rows are ignored. An empty result yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        // For int fields, getInt turns a NULL column into 0, while getString keeps NULL as null.
        _result.setIsVerify(_cursor.getInt(_cursorIndexOfIsVerify));
        _result.setInviteCode(_cursor.getString(_cursorIndexOfInviteCode));
        _result.setRelation(_cursor.getInt(_cursorIndexOfRelation));
        _result.setWxAccount(_cursor.getString(_cursorIndexOfWxAccount));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setProfession(_cursor.getString(_cursorIndexOfProfession));
        _result.setDateTheme(_cursor.getString(_cursorIndexOfDateTheme));
        _result.setDateType(_cursor.getString(_cursorIndexOfDateType));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setExpectArea(_cursor.getString(_cursorIndexOfExpectArea));
        _result.setHeight(_cursor.getString(_cursorIndexOfHeight));
        _result.setWeight(_cursor.getString(_cursorIndexOfWeight));
        _result.setBackgroudUrl(_cursor.getString(_cursorIndexOfBackgroudUrl));
        _result.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
        _result.setIsReal(_cursor.getInt(_cursorIndexOfIsReal));
        _result.setIsVip(_cursor.getInt(_cursorIndexOfIsVip));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setPartnerType(_cursor.getInt(_cursorIndexOfPartnerType));
        final boolean _tmpPasswdSet;
        // passwdSet is stored as an integer: 0 maps to false, and any other value, such as 1, maps
        // to true.
        _tmpPasswdSet = _cursor.getInt(_cursorIndexOfPasswdSet) != 0;
        _result.setPasswdSet(_tmpPasswdSet);
        _result.setAlbumPrice(_cursor.getInt(_cursorIndexOfAlbumPrice));
        _result.setVipDeadline(_cursor.getString(_cursorIndexOfVipDeadline));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setNickName(_cursor.getString(_cursorIndexOfNickName));
        _result.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
        final Integer _tmpGender;
        // gender is checked for NULL first, because getInt would return 0. This way a missing
        // gender stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        }
        _result.setGender(_tmpGender);
        _result.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
        _result.setRegistArea(_cursor.getString(_cursorIndexOfRegistArea));
        _result.setParent(_cursor.getString(_cursorIndexOfParent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both success and exception: the cursor is closed before the query object goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
