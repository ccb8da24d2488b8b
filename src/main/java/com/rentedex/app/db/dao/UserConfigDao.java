/*
 * Room DAO for user_config: insertUserConfig replaces a clashing row, getUserConfig observes one
 * user's row as LiveData, and updateGender rewrites only find_gender.
 */
package com.rentedex.app.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rentedex.app.db.model.UserConfig;

import io.reactivex.Single;

@Dao
public interface UserConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertUserConfig(UserConfig userConfig);

    @Query("SELECT * FROM user_config WHERE user_config.userId=:userId")
    LiveData<UserConfig> getUserConfig(String userId);

    /**
     * The Single emits how many rows changed, 0 when no row has that userId.
     */
    @Query("UPDATE user_config SET find_gender = :gender WHERE user_config.userId=:userId")
    Single<Integer> updateGender(String userId, int gender);
}
