package com.rentedex.app.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.chat.link.ChatMessageHolder;
import app.chat.message.RongMessageHelper;
import app.chat.message2.FlowerGiftMessageProvider;
import app.chat.message2.InviteMessageItemProvider;
import app.chat.message2.TrueWordsMessageProvider;
import app.chat.plugin.ChatExtensionModule;

import com.rentedex.app.bean.UserBasicInfo;
import com.rentedex.app.im.message.FlowerGiftMessage;
import com.rentedex.app.im.message.InviteMessage;
import com.rentedex.app.im.message.TrueWordsMessage;
import com.rentedex.app.im.model.ConversationRecord;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The app's single owner of the RongCloud IM: registers the custom messages, their item providers, the chat extension
 * module and the send/receive listeners, connects with the IM token, and keeps the user info cache, the conversation in
 * the foreground and the new-message remind switch.
 */
public class IMManager {

    private static final String TAG = "IMManager";
    private static final String PREF_NAME = "im_settings";
    private static final String PREF_REMIND_STATUS = "remind_status";

    private static volatile IMManager instance;

    private Context context;
    private final ConversationRecord lastConversationRecord = new ConversationRecord();

    private IMManager() {
    }

    public static IMManager get() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called once at start-up: the SDK, the three custom message types with their bubbles, the chat's extension module
     * (in place of the default one), and the listeners that report chat tasks and free-unlock records.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        RongIM.init(this.context);

        RongIM.registerMessageType(FlowerGiftMessage.class);
        RongIM.registerMessageType(InviteMessage.class);
        RongIM.registerMessageType(TrueWordsMessage.class);
        RongIM.registerMessageTemplate(new FlowerGiftMessageProvider());
        RongIM.registerMessageTemplate(new InviteMessageItemProvider());
        RongIM.registerMessageTemplate(new TrueWordsMessageProvider());
        RongIM.registerMessageTemplate(new ChatMessageHolder());

        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (io.rong.imkit.IExtensionModule module : manager.getExtensionModules()) {
            manager.unregisterExtensionModule(module);
        }
        manager.registerExtensionModule(new ChatExtensionModule());

        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RongMessageHelper.onReceiveMessage(new Event.OnReceiveMessageEvent(message, left, false, false));
                return false;
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
                if (errorCode == null) {
                    RongMessageHelper.onSendMessage(message);
                }
                return false;
            }
        });
    }

    /** Connects the logged-in user with the IM token the login returned. */
    public void connect(String imToken, RongIMClient.ConnectCallback callback) {
        RongIM.connect(imToken, callback);
    }

    /** Makes the user who logged in (or was restored at start) the IM's current user and connects with their IM token. */
    public void connect(UserBasicInfo user, String imToken) {
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getId(), user.getNickName(),
                TextUtils.isEmpty(user.getHeadUrl()) ? null : Uri.parse(user.getHeadUrl())));
        connect(imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "IM connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.w(TAG, "IM connect failed: " + e);
            }

            @Override
            public void onTokenIncorrect() {
                Log.w(TAG, "IM token incorrect");
            }
        });
    }

    public void updateUserInfoCache(String userId, String nickName, Uri portraitUri) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, portraitUri));
    }

    /** Removes the conversation from the list and deletes its messages. */
    public void clearConversationAndMessage(String targetId, Conversation.ConversationType type) {
        RongIM.getInstance().removeConversation(type, targetId, null);
        RongIM.getInstance().clearMessages(type, targetId, null);
    }

    /** The conversation now in the foreground. */
    public void setLastConversationRecord(String targetId, Conversation.ConversationType type) {
        lastConversationRecord.targetId = targetId;
        lastConversationRecord.conversationType = type;
    }

    /** Forgets the foreground conversation when it is the one closing. */
    public void clearConversationRecord(String targetId) {
        if (TextUtils.equals(lastConversationRecord.targetId, targetId)) {
            lastConversationRecord.targetId = null;
            lastConversationRecord.conversationType = null;
        }
    }

    /** The new-message remind switch of the message settings, kept across starts. */
    public void setRemindStatus(Boolean status) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PREF_REMIND_STATUS, status != null && status).apply();
    }

    /** The stored new-message remind switch; off until it is first set. */
    public boolean getRemindStatus() {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_REMIND_STATUS, false);
    }

    /** Disconnects and drops the IM session of the user logging out. */
    public void logout() {
        clearConversationRecord(lastConversationRecord.targetId);
        RongIM.getInstance().logout();
    }
}
