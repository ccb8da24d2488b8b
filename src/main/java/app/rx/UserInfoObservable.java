/*
 * Supplies the current user's info as an RxJava source. The in-memory copy from UserInfoManager is
 * emitted if there is one; otherwise the login user info is fetched synchronously.
 * UserInfoObserver maps the API response and its errors onto the emitter, so a subscriber gets
 * either one UserInfo and completion, or an error.
 */
package app.rx;

import android.util.Log;

import com.rentedex.app.bean.LoginUserInfo;
import com.rentedex.app.bean.MyUserInfo;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;

import app.http.RetrofitClient;
import app.http.api.UserApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class UserInfoObservable implements ObservableOnSubscribe<UserInfo> {
    public static final String TAG = "UserInfoObservable";

    @Override
    public void subscribe(ObservableEmitter<UserInfo> emitter) throws Exception {
        // The observer wraps this subscription's emitter, so the network path reports through
        // ApiResponseObserver callbacks, not directly.
        UserInfoObserver apiResponseObserver = new UserInfoObserver(emitter);
        MyUserInfo myUserInfo = UserInfoManager.get().getUserInfo();
        // The cached path does no I/O and completes at once.
        if (myUserInfo != null) {
            Log.d(TAG, "使用内存缓存的UserInfo");
            emitter.onNext(myUserInfo);
            emitter.onComplete();
        } else {
            try {
                Log.d(TAG, "使用网络的UserInfo");
                // getLoginUserInfoSync blocks until the request finishes, so subscribe must run
                // off the main thread.
                LoginUserInfo loginUserInfo = RetrofitClient.create(UserApi.class).getLoginUserInfoSync();
                apiResponseObserver.onNext(loginUserInfo);
                apiResponseObserver.onComplete();
            } catch (Exception e) {
                // Any exception from the request goes to the observer instead of escaping
                // subscribe.
                apiResponseObserver.onError(e);
            }
        }


    }

    private static class UserInfoObserver extends ApiResponseObserver<LoginUserInfo> {
        public final ObservableEmitter<UserInfo> emitter;

        public UserInfoObserver(ObservableEmitter<UserInfo> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onResponse(@org.jetbrains.annotations.Nullable LoginUserInfo data) {
            // A null response or a missing user becomes an error. A later onComplete on the
            // emitter is then ignored, because the stream has already ended.
            if (data == null || data.getUser() == null) {
                emitter.onError(new NullPointerException("fetch user info is null."));
            } else {
                // Only the user part of the login response is emitted.
                emitter.onNext(data.getUser());
            }
        }

        @Override
        public void onError(@org.jetbrains.annotations.NotNull ResponseException e) {
            emitter.onError(e);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }
    }
}
