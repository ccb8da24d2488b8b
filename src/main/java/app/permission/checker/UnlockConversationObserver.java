/*
 * Receives the result of the unlock request. On either outcome it asks UserInfoManager to refresh
 * the unlocked-user list, and only on a successful response does it open a private chat with the
 * conversation's target, titled with the conversation title.
 */
package app.permission.checker;

import android.content.Context;

import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;

import com.google.gson.JsonElement;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 解锁请求的回调：刷新已解锁用户，成功后打开私聊
 */
public final class UnlockConversationObserver extends ApiResponseObserver<JsonElement> {
    /**
     * Kept until the response arrives so the chat can be started from them.
     */
    public final Context context;
    public final NavConversation conversation;

    public UnlockConversationObserver(Context context, NavConversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    public void onResponse(@Nullable JsonElement response) {
        UserInfoManager.get().updateUnlockedUsers();
        // The response body is ignored; a success response alone opens the chat.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.getTargetId(), conversation.getConversationTitle());
    }

    @Override
    public void onError(@NotNull ResponseException e) {
        // Refreshes anyway so the local unlock state follows the server after a failed request; no
        // chat opens.
        UserInfoManager.get().updateUnlockedUsers();
    }

    /**
     * Nothing to do on completion, since both outcomes are handled above.
     */
    @Override
    public void onComplete() {
    }
}
