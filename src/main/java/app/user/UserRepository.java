package app.user;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.db.user.UserDao;
import app.http.RetrofitClient;
import com.rentedex.app.im.db.PxRongDatabase;
import app.log.Logger;
import app.publicservice.model.Resource;
import app.remote.api.UserApi;

import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.im.IMManager;

/**
 * Gives the user feature a single entry point over the REST service, the local database, a user
 * cache and the IM manager. Each load or clear call builds a new task. That task reads these
 * fields through the static accessors and reports its progress as LiveData of Resource.
 */
public class UserRepository {

    public static final String TAG = "UserTask";

    public final Context context;

    public final UserApi userService;

    public final PxRongDatabase database;

    public final app.chat.message.UserCache cache;

    public final IMManager imManager;

    public UserRepository(Context context) {
        this.context = context.getApplicationContext();
        this.userService = RetrofitClient.create(UserApi.class);
        this.database = PxRongDatabase.getInstance(context.getApplicationContext());
        this.cache = new app.chat.message.UserCache(context.getApplicationContext());
        this.imManager = IMManager.get();
    }

    /**
     * These static accessors let UserInfoTask and ClearConversationTask reach the repository's
     * final fields.
     */
    public static PxRongDatabase getDatabase(UserRepository repository) {
        return repository.database;
    }

    public static UserApi getUserService(UserRepository repository) {
        return repository.userService;
    }

    /**
     * Reads the stored user synchronously through the DAO, with no network call.
     */
    public UserInfo getCachedUser(String userId) {
        UserDao dao = this.database.userDao();
        return dao.findById(userId);
    }

    public void updateGender(String userId, Integer sex) {
        UserDao dao = this.database.userDao();
        // Does nothing when there is no DAO; otherwise it logs the int the DAO returns under the
        // tag gender_update.
        if (dao != null) {
            int i = dao.updateGender(userId, sex);
            Logger.debug("gender_update", "i=" + i);
        }
    }

    /**
     * Each call starts a separate task, so two calls for the same user make two fetches.
     */
    public LiveData<Resource<UserInfo>> loadUserInfo(String userId) {
        return new UserInfoTask(this, userId).asLiveData();
    }

    public LiveData<Resource<Void>> clearConversation(String friendId) {
        return new ClearConversationTask(this, friendId).asLiveData();
    }
}
