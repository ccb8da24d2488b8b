package app.chat.message;

import android.content.Context;

/**
 * The chat's cache of user info, kept by the user repository; it holds the application context it reads from.
 */
public class UserCache {

    public final Context context;

    public UserCache(Context context) {
        this.context = context;
    }
}
