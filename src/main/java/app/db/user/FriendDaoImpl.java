/*
 * Implements FriendDao on one RoomDatabase, turning each call into SQL against the friend, user,
 * black_list and friend_description tables. Writes run on the caller's thread, each in its own
 * transaction that commits only if setTransactionSuccessful is reached before endTransaction, so
 * an exception rolls it back. Fixed statements come from adapter and shared-statement fields built
 * once in the constructor, while the two list deletes build their SQL per call. Reads return
 * LiveData whose callables reach the database through getDatabase and rerun when a listed table
 * changes.
 */
package app.db.user;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.friend.model.BlackListEntity;
import app.friend.model.FriendEntity;
import app.publicservice.model.UserProfile;

import com.rentedex.app.im.db.model.FriendDescription;
import com.rentedex.app.im.db.model.FriendShipInfo;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDaoImpl implements FriendDao {
    // Database used by every statement here; the query callables read it back through getDatabase.
    public final RoomDatabase __db;

    // Insert adapters each wrap one INSERT OR REPLACE statement and bind an entity per execution.
    public final EntityInsertionAdapter<FriendEntity> __insertionAdapterOfFriendEntity;

    public final EntityInsertionAdapter<BlackListEntity> __insertionAdapterOfBlackListEntity;

    public final EntityInsertionAdapter<FriendDescription> __insertionAdapterOfFriendDescription;

    // Shared statements must be acquired and released in pairs so the compiled statement can be
    // handed out again.
    public final SharedSQLiteStatement __preparedStmtOfClearBlackList;

    public final SharedSQLiteStatement __preparedStmtOfRemoveFromBlackList;

    public final SharedSQLiteStatement __preparedStmtOfDeleteFriend;

    // Each helper keeps a back reference to this DAO and compiles its statement against the same
    // database when first used.
    public FriendDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFriendEntity = new FriendInsertAdapter(this, __db);
        this.__insertionAdapterOfBlackListEntity = new BlackListInsertAdapter(this, __db);
        this.__insertionAdapterOfFriendDescription = new FriendDescriptionInsertAdapter(this, __db);
        this.__preparedStmtOfClearBlackList = new ClearBlackListQuery(this, __db);
        this.__preparedStmtOfRemoveFromBlackList = new DeleteBlackListQuery(this, __db);
        this.__preparedStmtOfDeleteFriend = new DeleteFriendQuery(this, __db);
    }

    @Override
    public void insertFriend(final FriendEntity friendEntity) {
        // Fails fast when called from inside a Room suspending transaction, before any work
        // starts.
        __db.assertNotSuspendingTransaction();
        // endTransaction in finally commits only if setTransactionSuccessful ran; otherwise the
        // insert is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFriendEntity.insert(friendEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFriends(final List<String> friendIdList) {
        __db.assertNotSuspendingTransaction();
        // The IN list is built per call with one placeholder per id, e.g. three ids give DELETE
        // FROM friend WHERE id in (?,?,?) bound at indexes 1 to 3; an empty list gives in () with
        // nothing bound.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM friend WHERE id in (");
        final int _inputSize = friendIdList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Indexes are 1-based; a null entry is bound as NULL, which equals no id and so deletes
        // nothing.
        int _argIndex = 1;
        for (String _item : friendIdList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Compiling and binding happen before the transaction; only the delete itself runs inside
        // it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public void removeAllFromBlackList(final List<String> idList) {
        __db.assertNotSuspendingTransaction();
        // Same per-call IN construction as deleteFriends, applied to black_list.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM black_list WHERE id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : idList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearBlackList() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearBlackList.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearBlackList.release(_stmt);
        }
    }

    @Override
    public void insertBlackListEntries(final List<BlackListEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are written in one transaction, so a failure partway rolls back the
            // whole batch; an entity that conflicts with an existing row replaces it.
            __insertionAdapterOfBlackListEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<UserProfile> getBlackListUser(final String userId) {
        final String _sql = "SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id WHERE black_list.id=?";
        // The query comes from Room's pool with one bind slot; once handed to UserInfoQuery it is
        // owned by that callable, which releases it in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The LiveData reruns the query whenever black_list or user is invalidated, outside a
        // transaction; an id that is not black-listed or has no user row yields null.
        return __db.getInvalidationTracker().createLiveData(new String[]{"black_list", "user"}, false, new UserInfoQuery(this, _statement));
    }

    @Override
    public LiveData<FriendShipInfo> getFriendShip(final String id) {
        // Only friends that also have a user row satisfy the join, so a friend without one yields
        // null.
        final String _sql = "SELECT friend.id,portrait_uri,name, phone_number,message,updateAt FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Reruns when either friend or user changes, since the result draws on both.
        return __db.getInvalidationTracker().createLiveData(new String[]{"friend", "user"}, false, new FriendShipQuery(this, _statement));
    }

    @Override
    public void deleteFriend(final String friendId) {
        __db.assertNotSuspendingTransaction();
        // The id is bound at index 1 of DELETE FROM friend WHERE id=?; a null id matches no row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriend.acquire();
        int _argIndex = 1;
        if (friendId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, friendId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFriend.release(_stmt);
        }
    }

    @Override
    public LiveData<FriendDescription> getFriendDescription(final String friendId) {
        // Each column is aliased to the name FriendDescriptionQuery looks up, so renaming a column
        // here requires the same change there.
        final String _sql = "SELECT `friend_description`.`id` AS `id`, `friend_description`.`displayName` AS `displayName`, `friend_description`.`region` AS `region`, `friend_description`.`phone` AS `phone`, `friend_description`.`description` AS `description`, `friend_description`.`imageUri` AS `imageUri` FROM `friend_description` WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql,
                1);
        int _argIndex = 1;
        if (friendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, friendId);
        }
        // Only friend_description is observed, matching the single table this query reads.
        return __db.getInvalidationTracker().createLiveData(new String[]{"friend_description"}, false, new FriendDescriptionQuery(this, _statement));
    }

    @Override
    public LiveData<List<UserProfile>> getBlackList() {
        final String _sql = "SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id";
        // Zero bind slots; the pooled query passes to UserInfoListQuery, which keeps it for every
        // rerun.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // An empty black list, or one whose ids have no user rows, produces an empty list rather
        // than null.
        return __db.getInvalidationTracker().createLiveData(new String[]{"black_list", "user"}, false, new UserInfoListQuery(this, _statement));
    }

    @Override
    public void insertFriends(final List<FriendEntity> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure partway leaves none of
            // it written.
            __insertionAdapterOfFriendEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeFromBlackList(final String id) {
        __db.assertNotSuspendingTransaction();
        // Same acquire, bind, execute and release order as deleteFriend, against black_list.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromBlackList.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveFromBlackList.release(_stmt);
        }
    }

    @Override
    public void insertBlackList(final BlackListEntity blackListEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A single entity goes through the same adapter as insertBlackListEntries, in its own
            // transaction.
            __insertionAdapterOfBlackListEntity.insert(blackListEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertFriendDescription(final FriendDescription entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A conflicting friend_description row is overwritten in all six columns.
            __insertionAdapterOfFriendDescription.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Lets the query callables reach the database; they hold this DAO, not the database.
    public static RoomDatabase getDatabase(FriendDaoImpl dao) {
        return dao.__db;
    }
}
