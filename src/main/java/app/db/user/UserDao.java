/*
 * Declares the user-table operations that the persistence library implements: lookups by id,
 * either one-shot or as LiveData that re-emits when the table changes, inserts that either replace
 * or skip conflicting rows, and single-column updates that each return how many rows changed.
 */
package app.db.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.bean.UserInfo;

import java.util.List;

@Dao
public interface UserDao {
    @Query("SELECT * FROM user WHERE id=:id")
    LiveData<UserInfo> findByIdLive(String id);

    @Query("SELECT * FROM user WHERE id=:id")
    UserInfo findById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<UserInfo> datas);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfo data);

    @Query("UPDATE user SET name=:name WHERE id=:id")
    int updateName(String id, String name);

    @Query("UPDATE user SET portrait_uri=:portraitUrl WHERE id=:id")
    int updatePortrait(String id, String portraitUrl);

    @Query("UPDATE user SET name=:name, portrait_uri=:portraitUrl WHERE id=:id")
    int updateNameAndPortrait(String id, String name, String portraitUrl);

    /**
     * Gender is a nullable Integer, so passing null stores NULL in the column.
     */
    @Query("UPDATE user SET gender=:gender WHERE id=:id")
    int updateGender(String id, Integer gender);

    /**
     * Unlike insertAll, a row whose key already exists is kept as stored, and the incoming entity
     * is dropped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIgnoreAll(List<UserInfo> user);
}
