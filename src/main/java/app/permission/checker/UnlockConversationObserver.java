package app.permission.checker;

import android.content.Context;

import com.rentedex.app.bean.NavConversation;
import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.http.api.ApiResponseObserver;
import com.rentedex.app.http.exception.ResponseException;

import f.o.b.w;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import q.d.a.d_2;
import q.d.a.e_2;

/**
 * 解锁请求的回调：刷新已解锁用户，成功后打开私聊
 */
public final class UnlockConversationObserver extends ApiResponseObserver<w> {
    public final Context context;
    public final NavConversation conversation;

    public UnlockConversationObserver(Context context, NavConversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    public void onResponse(@e_2 w response) {
        // The unlocked-user list is refreshed before the private chat opens. Each later
        // isUnlockedUser check reads that list.
        UserInfoManager.get().updateUnlockedUsers();
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, conversation.getTargetId(), conversation.getConversationTitle());
    }

    @Override
    public void onError(@d_2 ResponseException e) {
        // A failed unlock still refreshes the list, so the local state is re-read whichever way
        // the request ends.
        UserInfoManager.get().updateUnlockedUsers();
    }

    @Override
    public void onComplete() {
    }
}
