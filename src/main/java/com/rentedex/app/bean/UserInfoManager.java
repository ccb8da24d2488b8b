/*
 * Keeps the signed-in session as a process-wide singleton: the login and IM tokens, the current
 * user, profile counters, and LiveData holders for wallet, unlocked users, message counts and
 * location. init() rebuilds the session from SharedPreferences at startup, and sync() writes the
 * tokens and user JSON back. On the first non-null user, setUserInfo() loads task conversations
 * from the database and connects IM. clear() wipes the preferences and replaces the singleton, so
 * each network callback compares UserInfoManager.get() with its own instance and drops results
 * meant for a session that has ended.
 */
package com.rentedex.app.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

import com.alibaba.fastjson.JSON;
import app.core.AppState;
import com.rentedex.app.MyApp;
import com.rentedex.app.bean.event.UserInfoUpdateEvent;
import com.rentedex.app.bean.msg.MsgCountInfo;
import app.permission.checker.UnlockStrategy;
import app.permission.checker.UnlockStrategyFactory;
import com.rentedex.app.db.PanxiDbManager;
import com.rentedex.app.db.model.TaskConversation;
import app.http.RetrofitClient;
import com.rentedex.app.http.api.ApiResponseObserver;
import app.http.api.MessageService;
import app.http.api.UserApi;
import com.rentedex.app.http.exception.ResponseException;
import com.rentedex.app.im.IMManager;
import app.launch.Navigator;
import app.push.NotificationActionHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UserInfoManager {

    public static final String PREF_CURRENT_USER = "current_user_info";    // 当前登录用户信息
    public static final String PREF_USER_NAME = "username";
    public static final String PREF_USER_TOKEN = "token";
    public static final String PREF_USER_IM_TOKEN = "im_token";
    public static final String PREF_USER_INFO = "user_info";

    /**
     * Replaced by clear(), so code holding an older instance keeps working on a detached session;
     * use get() for the live one.
     */
    public static UserInfoManager sUserInfoManager;

    public String token;
    public String imToken;
    public String phoneNum;

    @Nullable
    public LiveData<List<TaskConversation>> taskConversations;
    /**
     * Final list shared by reference through its getter, so callers change it in place.
     */
    public final List<PendingTaskConversation> pendingTaskConversations = new ArrayList<>();

    @Nullable
    public MyUserInfo userInfo;

    /**
     * Filled from LoginUserInfo in updateUserInfo(LoginUserInfo) but never written to preferences,
     * so they start at zero after a restart or clear() until a refresh succeeds.
     */
    public int activity;
    public int partyCount;
    public int follow;
    public int fans;

    public MutableLiveData<WalletInfo> walletInfo = new MutableLiveData<>();

    /**
     * Turns a distance in metres into a label. Under 100 gives "<100m". From 100 to under 500
     * gives whole metres, truncated (250.7 gives "250m"). Anything else gives kilometres with two
     * decimals (750 gives "0.75km", 1234 gives "1.23km"). Locale.US keeps the decimal point a dot.
     */
    public static String getDistanceDesc(double distance) {
        if (distance < 100) {
            return "<100m";
        } else if (distance < 500) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%1.2fkm", distance / 1000);
        }
    }

    /**
     * Replaces the holder itself, so observers attached to the previous LiveData are not moved to
     * the new one.
     */
    public void setUnlockedUsers(MutableLiveData<List<String>> unlockedUsers) {
        this.unlockedUsers = unlockedUsers;
    }

    public MutableLiveData<List<String>> getUnlockedUsers() {
        return unlockedUsers;
    }

    public MutableLiveData<List<String>> unlockedUsers = new MutableLiveData<>();

    /**
     * The last position located (see LocationUtils), as coordinates and as the full fix.
     */
    public final MutableLiveData<LatLng> latLng = new MutableLiveData<>();
    public final MutableLiveData<AMapLocation> location = new MutableLiveData<>();

    /**
     * @return The current user information.
     */
    public synchronized static UserInfoManager get() {
        // Lazily creates the singleton; the method is synchronized so concurrent first calls and
        // clear() share one instance.
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    /**
     * Commits synchronously, so the stored tokens and user JSON are gone before the new empty
     * instance is published; pending callbacks from the old instance then see a different get()
     * and stop.
     */
    @SuppressLint("ApplySharedPref")
    public synchronized static void clear() {
        getPreferences().edit().clear().commit();
        sUserInfoManager = new UserInfoManager();
    }

    /**
     * @return the preferences for user information.
     */
    public static SharedPreferences getPreferences() {
        return MyApp.getAppInstance().getSharedPreferences(PREF_CURRENT_USER, Context.MODE_PRIVATE);
    }

    /**
     * Initialize the user information from the saved preferences, normally at the start of the app.
     *
     * @param updateState whether update the UI state of application
     */
    @SuppressLint("ApplySharedPref")
    public static void init(boolean updateState) {
        // Login requires both tokens to be non-empty; otherwise all stored data is wiped, so a
        // half-saved session is never restored. A JSON parse failure is caught and leaves the user
        // null.
        SharedPreferences preferences = getPreferences();
        String token = preferences.getString(PREF_USER_TOKEN, "");
        String imToken = preferences.getString(PREF_USER_IM_TOKEN, "");
        MyUserInfo userInfo = null;
        try {
            String json = preferences.getString(PREF_USER_INFO, "");
            userInfo = JSON.parseObject(json, MyUserInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isLogin = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(imToken);
        if (isLogin) {
            // Tokens are set before the user because setUserInfo may call initUser, which connects
            // IM with imToken. If the stored user is null, nothing is loaded here and a later
            // getUserInfo() requests it.
            UserInfoManager.get().setToken(token);
            UserInfoManager.get().setImToken(imToken);
            UserInfoManager.get().setUserInfo(userInfo);
        } else {
            preferences.edit().clear().commit();
        }
        if (updateState) {
            AppState.getInstance().setLoginStatus(isLogin);
        }
    }

    /**
     * 登出当前用户
     */
    @SuppressLint("ApplySharedPref")
    public static void logout() {
        //关闭当前用户的message notification
        UserBasicInfo userBasicInfo = UserInfoManager.get().userInfo;
        // The user is read before clear(), because the fresh instance created there has no user
        // and the id needed to cancel notifications would be lost.
        if (userBasicInfo != null) {
            NotificationActionHelper.cancelUserNotifications(userBasicInfo.getId());
        }
        //清除数据
        clear();
        //IM 登出
        IMManager.get().logout();
        //更新UI 提示登出
        AppState.getInstance().setLoginStatus(false);
    }


    /**
     * @return The current user's token.
     */
    public String getToken() {
        return token;
    }

    /**
     * @return The current user's IM token.
     */
    public String getImToken() {
        return imToken;
    }

    /**
     * Set the current user's token.
     *
     * @param token the token of the current user.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Set the current user's IM token.
     *
     * @param token the IM token of the current user.
     */
    public void setImToken(String token) {
        this.imToken = token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getActivity() {
        return activity;
    }

    public int getPartyCount() {
        return partyCount;
    }

    public int getFollow() {
        return follow;
    }

    public int getFans() {
        return fans;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setPartyCount(int partyCount) {
        this.partyCount = partyCount;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * Check if the current user has logged in.
     *
     * @return true, if the current user has logged in; false, otherwise.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(imToken);
    }

    /**
     * Check if the specified user is the current logged-in user.
     *
     * @param userId the user id to be checked
     * @return true, if the specified user is the current user; false, otherwise.
     */
    public boolean isCurrentUser(String userId) {
        // Goes through the singleton, and getUserInfo() may start a fetch when no user is cached.
        // With no user and a null userId, TextUtils.equals(null, null) returns true.
        String id = null;
        UserBasicInfo basicInfo = UserInfoManager.get().getUserInfo();
        if (basicInfo != null) {
            id = basicInfo.getId();
        }
        return TextUtils.equals(id, userId);
    }

    /**
     * Get the user information of the current logged-in user.
     *
     * @return The information of the user.
     */
    @Nullable
    public synchronized MyUserInfo getUserInfo() {
        // When no user is cached, this starts an asynchronous refresh and still returns null now;
        // the value appears later through updateUserInfo(LoginUserInfo).
        if (userInfo == null) {
            UserInfoManager.get().updateUserInfo();
        }
        return userInfo;
    }

    /**
     * Get the user information of the current logged-in user.
     *
     * @param update whether to request the user information when none is cached
     * @return The information of the user.
     */
    @Nullable
    public synchronized UserInfo getUserInfo(boolean update) {
        // Same as getUserInfo(), but only starts a refresh when update is true.
        if (userInfo == null && update) {
            UserInfoManager.get().updateUserInfo();
        }
        return userInfo;
    }

    public  MutableLiveData<MsgCountInfo> getMsgCountInfo() {
        return msgCountInfo;
    }

    public final MutableLiveData<MsgCountInfo> msgCountInfo = new MutableLiveData<>();

    /**
     * Returns at once when not logged in. The count is fetched on the io scheduler and delivered
     * on the main thread, which setValue requires; errors are ignored, so the previous count
     * stays.
     */
    public void updateMsgInfo() {
        if (!isLogin()) {
            return;
        }
        RetrofitClient.create(MessageService.class)
                .getNotifyCount()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<MsgCountInfo>() {
                    @Override
                    public void onResponse(@Nullable MsgCountInfo body) {
                        if (UserInfoManager.get() != UserInfoManager.this) {
                            // user has logged off
                            return;
                        }
                        UserInfoManager.get().msgCountInfo.setValue(body);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NotNull ResponseException ex) {
                    }
                });
    }


    /**
     * Applies a fetched login profile. It passes id, nickname and the parsed avatar Uri to
     * IMManager only when both avatar URL and nickname are non-empty, stores the user, copies the
     * four counters, then persists tokens and user JSON with sync().
     */
    public void updateUserInfo(@Nullable LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        MyUserInfo user = loginUserInfo.getUser();
        if (!TextUtils.isEmpty(user.getHeadUrl()) && !TextUtils.isEmpty(user.getNickName())) {
            IMManager.get().updateUserInfoCache(user.getId(), user.getNickName(), Uri.parse(user.getHeadUrl()));
        }

        setUserInfo(user);

        activity = loginUserInfo.getActivity();
        fans = loginUserInfo.getFans();
        follow = loginUserInfo.getFllow();
        partyCount = loginUserInfo.getPartyCount();
        sync();
    }


    /**
     * Passes true, so a successful refresh also posts UserInfoUpdateEvent.
     */
    public void updateUserInfo() {
        updateUserInfo(true);
    }

    public MutableLiveData<WalletInfo> getWalletInfo() {
        return walletInfo;
    }

    @Nullable
    public LiveData<List<TaskConversation>> getTaskConversations() {
        return taskConversations;
    }

    public List<PendingTaskConversation> getPendingTaskConversations() {
        return pendingTaskConversations;
    }

    public void setWalletInfo(MutableLiveData<WalletInfo> walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     * 加载当前用户的任务会话记录
     */
    public void initUser(@NonNull MyUserInfo user) {
        // IM connects with the imToken already on this instance, so that token must be set before
        // the user.
        taskConversations = PanxiDbManager.get().getDatabase()
                .getTaskConversationDao()
                .getRecords(user.getId());
        IMManager.get().connect(user, imToken);
    }

    /**
     * Set current user and check for login update.
     *
     * @param userInfo current user information
     */
    public synchronized void setUserInfo(@Nullable MyUserInfo userInfo) {
        // Only the change from no user to a user calls initUser. Replacing one user with another,
        // or setting null, leaves the task conversations and the IM connection as they were.
        boolean updated = false;
        if (userInfo != null && this.userInfo == null) {
            // update user cached data
            updated = true;
        }
        this.userInfo = userInfo;
        if (updated) {
            initUser(userInfo);
        }
    }

    /**
     * Commits synchronously. User JSON is only written when a user exists, so an earlier stored
     * value is kept otherwise. The getUserInfo() call here may start a fetch when none is cached.
     */
    @SuppressLint("ApplySharedPref")
    public void sync() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PREF_USER_TOKEN, token);
        editor.putString(PREF_USER_IM_TOKEN, imToken);
        UserBasicInfo basicInfo = getUserInfo();
        if (basicInfo != null) {
            editor.putString(PREF_USER_INFO, JSON.toJSONString(basicInfo));
        }
        editor.commit();
    }

    public void updateUserInfo(boolean updateUnlock) {
        if (!isLogin()) {
            return;
        }
        // Marks the app logged in before the request, based on the tokens alone. The response is
        // dropped when the body is null, the singleton has been replaced, or the tokens were
        // cleared; request errors are ignored.
        AppState.getInstance().setLoginStatus(true);
        RetrofitClient.create(UserApi.class)
                .getLoginUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<LoginUserInfo>() {
                    @Override
                    public void onResponse(@Nullable LoginUserInfo body) {
                        if (body == null) {
                            return;
                        }
                        if (UserInfoManager.get() != UserInfoManager.this || !UserInfoManager.this.isLogin()) {
                            // user has logged off
                            return;
                        }
                        UserInfoManager.this.updateUserInfo(body);

                        if (updateUnlock) {
                            EventBus.getDefault().post(new UserInfoUpdateEvent());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NotNull ResponseException ex) {
                    }
                });
    }

    /**
     * Server ids arrive as integers and are stored as strings, and a null body becomes an empty
     * list. The conversion runs before the logout check, which then discards the result for an
     * ended session.
     */
    public void updateUnlockedUsers() {
        if (!isLogin()) {
            return;
        }
        RetrofitClient.create(UserApi.class)
                .listUnlockedUsers()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseObserver<List<Integer>>(false, false) {
                    @Override
                    public void onResponse(@Nullable List<Integer> body) {
                        List<String> userIds = new ArrayList<>();
                        if (body != null) {
                            for (Integer id : body) {
                                userIds.add(id.toString());
                            }
                        }
                        if (UserInfoManager.get() != UserInfoManager.this) {
                            // user has logged off
                            return;
                        }
                        UserInfoManager.get().unlockedUsers.setValue(userIds);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NotNull ResponseException ex) {
                    }
                });
    }

    /**
     * Writes the same keys as sync(), differing only in holding the user as MyUserInfo.
     */
    @SuppressLint("ApplySharedPref")
    public void syncUserInfo() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PREF_USER_TOKEN, token);
        editor.putString(PREF_USER_IM_TOKEN, imToken);
        MyUserInfo basicInfo = getUserInfo();
        if (basicInfo != null) {
            editor.putString(PREF_USER_INFO, JSON.toJSONString(basicInfo));
        }
        editor.commit();
    }

    /**
     * Reports sign-in and sign-off of the given profile to the analytics SDK.
     */
    public void onLogin(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    public void onLogout() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Builds a strategy from the factory for the current user, read directly without triggering a
     * fetch, so the factory may be given null.
     */
    @Nullable
    public UnlockStrategy getChecker() {
        return pcFactory.createStrategy(userInfo);
    }

    /**
     * 打开登陆界面
     * @return true 已登陆  false 打开登陆界面
     */
    public boolean login(Context ctx) {

        // Returns true at once if logged in; otherwise opens login through Navigator with the
        // application context and returns false.
        if(isLogin()){
            return true;
        }
        Context applicationContext = MyApp.getAppInstance();
        Navigator.startLoginIfNeeded(applicationContext);
        return false;
    }

    /**
     * Declared last but, like every field initializer, set when the instance is constructed, so
     * getChecker() can use it.
     */
    public final UnlockStrategyFactory pcFactory = new UnlockStrategyFactory();


}
