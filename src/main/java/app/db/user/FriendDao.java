/*
 * Declares the friend storage operations that FriendDaoImpl implements: inserting and deleting
 * friends, keeping a black list of user ids, and storing a description per friend. Writes are
 * blocking calls, while reads return LiveData that refreshes when the tables it reads change. The
 * black list and friendship reads join against the user table, so they return only entries that
 * also have a user row.
 */
package app.db.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.friend.model.BlackListEntity;
import app.friend.model.FriendEntity;
import app.publicservice.model.UserProfile;

import com.rentedex.app.im.db.model.FriendDescription;
import com.rentedex.app.im.db.model.FriendShipInfo;

import java.util.List;

@Dao
public interface FriendDao {

    /**
     * REPLACE overwrites a conflicting friend row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriend(FriendEntity friendEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriends(List<FriendEntity> list);

    @Query("DELETE FROM friend WHERE id=:friendId")
    void deleteFriend(String friendId);

    /**
     * The list is expanded into one placeholder per id, e.g. three ids give in (?,?,?).
     */
    @Query("DELETE FROM friend WHERE id in (:friendIdList)")
    void deleteFriends(List<String> friendIdList);

    /**
     * 获取好友关系信息
     */
    @Query("SELECT friend.id,portrait_uri,name, phone_number,message,updateAt " +
            "FROM friend INNER JOIN user on friend.id = user.id WHERE friend.id = :id")
    LiveData<FriendShipInfo> getFriendShip(String id);

    @Query("DELETE FROM black_list WHERE id=:id")
    void removeFromBlackList(String id);

    @Query("DELETE FROM black_list WHERE id in (:idList)")
    void removeAllFromBlackList(List<String> idList);

    /**
     * Removes every black_list row at once, unlike the two id-based deletes above.
     */
    @Query("DELETE FROM black_list")
    void clearBlackList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlackList(BlackListEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlackListEntries(List<BlackListEntity> entities);

    /**
     * Black-listed ids with no matching user row are left out of the result.
     */
    @Query("SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id")
    LiveData<List<UserProfile>> getBlackList();

    @Query("SELECT user.id,user.name,user.portrait_uri FROM black_list INNER JOIN user ON black_list.id = user.id WHERE black_list.id=:userId")
    LiveData<UserProfile> getBlackListUser(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFriendDescription(FriendDescription entity);

    /**
     * Yields null while no description row exists for the id.
     */
    @Query("SELECT * FROM `friend_description` WHERE id=:friendId")
    LiveData<FriendDescription> getFriendDescription(String friendId);

}
