/*
 * Declares the reads and writes on cached users: inserts of one or many, per-field updates keyed
 * by user id, and a lookup by id. The lookup comes either as LiveData to observe or as a direct
 * result returned to the caller.
 */
package com.rentedex.app.im.db.dao;

import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.UserInfo;

import java.util.List;

/**
 * The cached users of the chat database (table user).
 */
public interface UserDao {

    void insertUser(UserInfo users);

    void insertUserList(List<UserInfo> users);

    void insertUserListIgnoreExist(List<UserInfo> users);

    int updateNameAndPortrait(String id, String name, String portraitUri);

    int updateGender(String id, Integer gender);

    int updateName(String id, String name);

    int updatePortrait(String id, String portraitUri);

    /**
     * The LiveData form hands its value to observers; getUserByIdSync returns the user straight to
     * the calling thread.
     */
    LiveData<UserInfo> getUserById(String id);

    UserInfo getUserByIdSync(String id);
}
