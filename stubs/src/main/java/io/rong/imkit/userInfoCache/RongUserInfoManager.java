// Stand-in for the RongCloud IM SDK (not served by any registry): the user info cache, filled from the app's provider or refreshes.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, PublicServiceProfile> publicServices = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RongIM.UserInfoProvider provider;
    private boolean cacheUserInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cacheUserInfo) {
        this.provider = provider;
        this.cacheUserInfo = cacheUserInfo;
    }

    /** The cached info, else the provider's answer (cached when caching is on), else null. */
    public UserInfo getUserInfo(String userId) {
        RongIM.UserInfoProvider p;
        synchronized (this) {
            UserInfo cached = users.get(userId);
            if (cached != null || userId == null) {
                return cached;
            }
            p = provider;
        }
        UserInfo info = p == null ? null : p.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                users.put(userId, info);
            }
        }
        return info;
    }

    /** Stores or replaces the user's info and tells the observers. */
    public void setUserInfo(UserInfo info) {
        synchronized (this) {
            users.put(info.getUserId(), info);
        }
        for (Runnable observer : observers) {
            mainHandler.post(observer);
        }
    }

    public synchronized void setPublicServiceProfile(PublicServiceProfile profile) {
        publicServices.put(profile.getTargetId(), profile);
    }

    public synchronized PublicServiceProfile getPublicServiceProfile(String targetId) {
        return publicServices.get(targetId);
    }

    /** Runs the observer on the main thread after each setUserInfo. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }
}
