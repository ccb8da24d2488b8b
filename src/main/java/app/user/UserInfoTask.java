/*
 * Loads a user's profile through the network-bound task base. loadFromDb supplies the stored user
 * as LiveData, createCall fetches the user from the server, and saveCallResult writes the response
 * back. Saving also refreshes the IM user info cache with the nickname and avatar.
 */
package app.user;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.chat.message.NetworkBoundTask;
import app.db.user.UserDao;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.im.IMManager;

public class UserInfoTask extends NetworkBoundTask<UserInfo, ApiResponse<UserInfo>> {

    public final UserRepository owner;

    public final String userId;

    public UserInfoTask(UserRepository owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void saveCallResult(@NonNull ApiResponse<UserInfo> data) {
        UserInfo info = data.getData();
        // A response without data is dropped, so neither the database nor the IM cache is touched.
        if (info == null) {
            return;
        }

        Log.e("UserTask", "user info saveCallResult");
        UserDao dao = UserRepository.getDatabase(owner).userDao();
        if (dao != null) {
            // Gender is written through its own update before the insert, and only when the server
            // sent a value.
            Integer gender = info.getGender();
            if (gender != null) {
                dao.updateGender(info.getId(), gender);
            }
            dao.insert(info);
        }
        // This runs even when there is no DAO. A missing head URL is passed on as a null Uri,
        // because Uri.parse throws on null.
        String headUrl = info.getHeadUrl();
        IMManager.get().updateUserInfoCache(info.getId(), info.getNickName(), headUrl == null ? null : Uri.parse(headUrl));
    }

    @NonNull
    @Override
    public LiveData<ApiResponse<UserInfo>> createCall() {
        Log.e("UserTask", "user info call");
        return UserRepository.getUserService(owner).getUserInfo(this.userId);
    }

    @NonNull
    @Override
    public LiveData<UserInfo> loadFromDb() {
        Log.e("UserTask", "user info loadFromDb");
        UserDao dao = UserRepository.getDatabase(owner).userDao();
        // When there is no DAO this returns LiveData that holds null, so observers still get a
        // value.
        return dao != null ? dao.findByIdLive(userId) : new MutableLiveData<>(null);
    }
}
