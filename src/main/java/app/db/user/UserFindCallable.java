/*
 * Runs a prepared query against the user table and maps its first row into a UserInfo, returning
 * null when no row comes back. The query, with its arguments already bound, and the owning DAO
 * object are supplied at construction. Each call() opens and closes its own cursor, so the same
 * instance can run the query more than once. Column positions are resolved by name on every call
 * before any row is read.
 */
package app.db.user;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.rentedex.app.bean.UserInfo;

import java.util.concurrent.Callable;

public class UserFindCallable implements Callable<UserInfo> {
    /**
     * Its own __db field supplies the RoomDatabase that the cursor is opened on.
     */
    public final UserInfoDaoImpl __db;
    /**
     * Arguments must be bound before call() runs, because nothing in this class binds them. The
     * query is reused by every call.
     */
    public final RoomSQLiteQuery _statement;

    public UserFindCallable(UserInfoDaoImpl _db, RoomSQLiteQuery _statement2) {
        this.__db = _db;
        this._statement = _statement2;
    }

    // The pooled query is released only once this callable is collected.
    @Override
    public void finalize() {
        this._statement.release();
    }

    @Override // java.util.concurrent.Callable
    public UserInfo call() throws Exception {
        UserInfo _result;
        Integer _tmpGender;
        // With maybeCopy false and no cancellation signal, the cursor is read directly and the
        // query cannot be cancelled partway.
        Cursor _cursor = DBUtil.query(this.__db.__db, this._statement, false, null);
        try {
            // Indexes are looked up by name, so the physical column order in the table does not
            // matter. A missing column throws IllegalArgumentException before any field is read.
            int _cursorIndexOfIsVerify = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isVerify");
            int _cursorIndexOfInviteCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
            int _cursorIndexOfRelation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            int _cursorIndexOfWxAccount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "wxAccount");
            int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfProfession = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
            int _cursorIndexOfDateTheme = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateTheme");
            int _cursorIndexOfDateType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateType");
            int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            int _cursorIndexOfExpectArea = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expectArea");
            int _cursorIndexOfHeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfWeight = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            int _cursorIndexOfBackgroudUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "backgroudUrl");
            int _cursorIndexOfVipLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vipLevel");
            int _cursorIndexOfIsReal = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isReal");
            int _cursorIndexOfIsVip = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
            int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfPartnerType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "partnerType");
            int _cursorIndexOfPasswdSet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "passwdSet");
            int _cursorIndexOfAlbumPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "albumPrice");
            int _cursorIndexOfVipDeadline = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "vipDeadline");
            int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Column names differ from UserInfo property names here: phone_number fills mobile,
            // name fills nickName and portrait_uri fills headUrl.
            int _cursorIndexOfMobile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
            int _cursorIndexOfNickName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfHeadUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_uri");
            int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfBirthday = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            int _cursorIndexOfRegistArea = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "registArea");
            int _cursorIndexOfParent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
            // Only the first row is mapped, and any further rows the query returns are ignored.
            if (_cursor.moveToFirst()) {
                UserInfo userInfo = new UserInfo();
                // Unlike gender below, these int columns are read without a NULL check.
                userInfo.setIsVerify(_cursor.getInt(_cursorIndexOfIsVerify));
                userInfo.setInviteCode(_cursor.getString(_cursorIndexOfInviteCode));
                userInfo.setRelation(_cursor.getInt(_cursorIndexOfRelation));
                userInfo.setWxAccount(_cursor.getString(_cursorIndexOfWxAccount));
                userInfo.setDescription(_cursor.getString(_cursorIndexOfDescription));
                userInfo.setProfession(_cursor.getString(_cursorIndexOfProfession));
                userInfo.setDateTheme(_cursor.getString(_cursorIndexOfDateTheme));
                userInfo.setDateType(_cursor.getString(_cursorIndexOfDateType));
                userInfo.setCity(_cursor.getString(_cursorIndexOfCity));
                userInfo.setExpectArea(_cursor.getString(_cursorIndexOfExpectArea));
                userInfo.setHeight(_cursor.getString(_cursorIndexOfHeight));
                userInfo.setWeight(_cursor.getString(_cursorIndexOfWeight));
                userInfo.setBackgroudUrl(_cursor.getString(_cursorIndexOfBackgroudUrl));
                userInfo.setVipLevel(_cursor.getInt(_cursorIndexOfVipLevel));
                userInfo.setIsReal(_cursor.getInt(_cursorIndexOfIsReal));
                userInfo.setIsVip(_cursor.getInt(_cursorIndexOfIsVip));
                userInfo.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                userInfo.setPartnerType(_cursor.getInt(_cursorIndexOfPartnerType));
                // passwdSet is stored as an integer, and any non-zero value reads as true. For
                // example, 1 or 2 give true and 0 gives false.
                userInfo.setPasswdSet(_cursor.getInt(_cursorIndexOfPasswdSet) != 0);
                userInfo.setAlbumPrice(_cursor.getInt(_cursorIndexOfAlbumPrice));
                userInfo.setVipDeadline(_cursor.getString(_cursorIndexOfVipDeadline));
                userInfo.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
                userInfo.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
                userInfo.setLocation(_cursor.getString(_cursorIndexOfLocation));
                userInfo.setId(_cursor.getString(_cursorIndexOfId));
                userInfo.setMobile(_cursor.getString(_cursorIndexOfMobile));
                userInfo.setNickName(_cursor.getString(_cursorIndexOfNickName));
                userInfo.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
                // Gender is the only numeric column checked for NULL, so a NULL stays null instead
                // of becoming a number. This mirrors the insert adapters, which bind a null gender
                // as NULL.
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = Integer.valueOf(_cursor.getInt(_cursorIndexOfGender));
                }
                userInfo.setGender(_tmpGender);
                userInfo.setBirthday(_cursor.getString(_cursorIndexOfBirthday));
                userInfo.setRegistArea(_cursor.getString(_cursorIndexOfRegistArea));
                userInfo.setParent(_cursor.getString(_cursorIndexOfParent));
                _result = userInfo;
            } else {
                // A missing row yields null rather than an exception, so callers have to check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is freed even when a column lookup or getter
            // throws. The query object itself stays alive for later calls.
            _cursor.close();
        }
    }
}
