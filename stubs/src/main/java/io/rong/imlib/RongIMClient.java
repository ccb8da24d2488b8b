// Stand-in for the RongCloud IM SDK (not served by any registry): the IM client, here a small in-memory IM in one process
// (the SDK and its server together): it keeps each user's conversations and messages, sends by storing, and takes incoming
// messages and typing states through deliverIncomingMessage / deliverTypingStatus, the path the server would use.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MessageHandler;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every answer is computed from the stored state and handed to its callback on the main thread,
 * after the call returns, as the SDK does.
 */
public class RongIMClient {

    /**
     * Only three codes exist in this stub; the SDK's ErrorCode has many more, one for each kind of
     * client or server failure.
     */
    public enum ErrorCode {
        PARAMETER_ERROR,
        RC_NET_UNAVAILABLE,
        RC_MSG_TYPE_NOT_REGISTERED
    }

    public enum PushLanguage {
        EN_US,
        ZH_CN
    }

    public enum SearchType {
        EXACT,
        FUZZY
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the current user id; an empty token gets onTokenIncorrect. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /** How long a delivered typing state lasts unless renewed. */
    public static final long TYPING_EXPIRE_MILLIS = 6000L;

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener receiveMessageListener;
    private static TypingStatusListener typingStatusListener;

    /** One conversation of one user: its messages (oldest first) and unread count. */
    private static final class ConversationState {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        /** False after removeConversation, until a new message arrives. */
        boolean listed = true;

        ConversationState(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, LinkedHashMap<String, ConversationState>> storesByUser = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<Class<?>, MessageHandler> handlers = new HashMap<>();
    private final Map<String, Map<String, TypingStatus>> typing = new HashMap<>();
    private final List<PublicServiceProfile> publicServices = new ArrayList<>();
    private final List<Runnable> storeObservers = new CopyOnWriteArrayList<>();
    private Context context;
    private String currentUserId;
    private String token;
    private boolean connected;
    private int lastMessageId;
    private PushLanguage pushLanguage;

    private RongIMClient() {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, VoiceMessage.class, ImageMessage.class,
                LocationMessage.class, SightMessage.class, CommandMessage.class)) {
            registerType(type);
        }
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.registerType(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    private synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            messageTypes.put(tag.value(), type);
        }
    }

    /**
     * Any non-empty token connects here, because nothing checks it against a server. The SDK sends
     * the token to its server and calls onTokenIncorrect when the server rejects it.
     */
    private void doConnect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(callback::onTokenIncorrect);
            return;
        }
        String userId;
        synchronized (this) {
            this.token = token;
            this.connected = true;
            userId = currentUserId;
        }
        // The SDK reports the user id that its server derives from the token. This stub instead
        // reports whatever setCurrentUserId last stored, which is null if that method was never
        // called.
        post(() -> callback.onSuccess(userId));
        notifyStoreChanged();
    }

    /**
     * This only clears the flag, since there is no connection to close. As a result, later sends
     * still store the message but end in RC_NET_UNAVAILABLE.
     */
    public synchronized void disconnect() {
        connected = false;
    }

    /** Disconnects and forgets the token and the current user. */
    public void logout() {
        synchronized (this) {
            connected = false;
            token = null;
            currentUserId = null;
        }
        notifyStoreChanged();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * The SDK learns the current user from its server through the token; here the app gives it
     * (RongIM.setCurrentUserInfo). Each user has their own conversations.
     */
    public void setCurrentUserId(String userId) {
        synchronized (this) {
            currentUserId = userId;
        }
        notifyStoreChanged();
    }

    // ---------------------------------------------------------------- sending

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        if (content == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        boolean registered;
        boolean online;
        synchronized (this) {
            registered = tag == null || messageTypes.get(tag.value()) == content.getClass();
            online = connected;
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setSentTime(System.currentTimeMillis());
            // The SDK's unique id comes from the message service. Here a random UUID is made
            // locally, so the id means nothing outside this process.
            message.setUId(UUID.randomUUID().toString());
            if (registered && (tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0)) {
                message.setMessageId(++lastMessageId);
                ConversationState state = state(message.getConversationType(), message.getTargetId(), true);
                state.messages.add(message);
                state.listed = true;
            }
        }
        if (!registered) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                post(() -> callback.onError(message, ErrorCode.RC_MSG_TYPE_NOT_REGISTERED));
            }
            return;
        }
        MessageHandler handler = handlerFor(content.getClass());
        if (handler != null) {
            handler.encodeMessage(message);
        }
        if (callback != null) {
            post(() -> callback.onAttached(message));
        }
        message.setSentStatus(online ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (callback != null) {
            if (online) {
                post(() -> callback.onSuccess(message));
            } else {
                post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
            }
        }
        notifyStoreChanged();
    }

    // ---------------------------------------------------------------- receiving (the server's side)

    /**
     * Hands the current user a message from senderUserId, as the server would: the content is
     * encoded and decoded again through its registered type (and its MessageHandler), stored and
     * counted as its MessageTag says, and given to the receive listener. For a private chat the
     * targetId is the sender. Returns the stored message, or null when its type is not registered.
     */
    @SuppressWarnings("unchecked")
    public Message deliverIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> cls;
        synchronized (this) {
            cls = tag == null ? null : messageTypes.get(tag.value());
        }
        if (cls == null) {
            return null;
        }
        MessageContent decoded;
        try {
            decoded = cls.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("message type " + cls.getName() + " has no (byte[]) constructor", e);
        }
        Message message = Message.obtain(targetId, type, decoded);
        long now = System.currentTimeMillis();
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setUId(UUID.randomUUID().toString());
        MessageHandler handler = handlerFor(cls);
        if (handler != null) {
            handler.decodeMessage(message, decoded);
        }
        synchronized (this) {
            if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
                message.setMessageId(++lastMessageId);
                ConversationState state = state(type, targetId, true);
                state.messages.add(message);
                state.listed = true;
                if ((tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                    state.unread++;
                }
            }
        }
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            // The SDK uses left to count the messages still to come in the same batch. This stub
            // delivers one message per call, so left is always 0.
            post(() -> listener.onReceived(message, 0));
        }
        notifyStoreChanged();
        return message;
    }

    /**
     * Tells the current user that userId is typing content of the given type (a MessageTag value)
     * in the conversation; the state lasts TYPING_EXPIRE_MILLIS unless delivered again. The
     * listener gets every user still typing there, an empty set once none is.
     */
    public void deliverTypingStatus(Conversation.ConversationType type, String targetId, String userId, String typingContentType) {
        TypingStatus status = new TypingStatus(userId, typingContentType, System.currentTimeMillis());
        String key = key(type, targetId);
        synchronized (this) {
            typing.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(userId, status);
        }
        fireTyping(type, targetId);
        mainHandler.postDelayed(() -> {
            synchronized (this) {
                Map<String, TypingStatus> set = typing.get(key);
                if (set == null || set.get(userId) != status) {
                    return;
                }
                set.remove(userId);
            }
            fireTyping(type, targetId);
        }, TYPING_EXPIRE_MILLIS);
    }

    private void fireTyping(Conversation.ConversationType type, String targetId) {
        List<TypingStatus> current;
        synchronized (this) {
            Map<String, TypingStatus> set = typing.get(key(type, targetId));
            current = set == null ? new ArrayList<>() : new ArrayList<>(set.values());
        }
        TypingStatusListener listener = typingStatusListener;
        if (listener != null) {
            post(() -> listener.onTypingStatusChanged(type, targetId, current));
        }
    }

    /** The server side of the public service accounts: adds one account that list and search find. */
    public synchronized void addPublicService(PublicServiceProfile profile) {
        publicServices.add(profile);
    }

    // ---------------------------------------------------------------- queries and changes

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (ConversationState state : store().values()) {
                if (state.listed && (wanted.isEmpty() || wanted.contains(state.type))) {
                    Message latest = state.messages.isEmpty() ? null : state.messages.get(state.messages.size() - 1);
                    list.add(new Conversation(state.type, state.targetId, state.unread, latest));
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        post(() -> callback.onSuccess(list));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int total = getTotalUnreadCountNow(types);
        post(() -> callback.onSuccess(total));
    }

    /** The same sum as getTotalUnreadCount, answered at once (for the kit's unread observers). */
    public synchronized int getTotalUnreadCountNow(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int total = 0;
        for (ConversationState state : store().values()) {
            if (state.listed && (wanted.isEmpty() || wanted.contains(state.type))) {
                total += state.unread;
            }
        }
        return total;
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int count;
        synchronized (this) {
            ConversationState state = state(type, targetId, false);
            count = state == null ? 0 : state.unread;
        }
        post(() -> callback.onSuccess(count));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean changed;
        synchronized (this) {
            ConversationState state = state(type, targetId, false);
            changed = state != null && state.unread > 0;
            if (state != null) {
                state.unread = 0;
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(true));
        }
        if (changed) {
            notifyStoreChanged();
        }
    }

    /** Takes the conversation off the list (and its unread count); its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean found;
        synchronized (this) {
            ConversationState state = state(type, targetId, false);
            found = state != null && state.listed;
            if (state != null) {
                state.listed = false;
                state.unread = 0;
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(found));
        }
        notifyStoreChanged();
    }

    /** Deletes every message of the conversation. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            ConversationState state = state(type, targetId, false);
            if (state != null) {
                state.messages.clear();
                state.unread = 0;
            }
        }
        if (callback != null) {
            post(() -> callback.onSuccess(true));
        }
        notifyStoreChanged();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (this) {
            for (ConversationState state : store().values()) {
                for (int id : messageIds) {
                    removed |= state.messages.removeIf(m -> m.getMessageId() == id);
                }
            }
        }
        boolean result = removed;
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
        notifyStoreChanged();
    }

    /**
     * Up to count messages older than oldestMessageId (all when it is -1 or 0), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (this) {
            ConversationState state = state(type, targetId, false);
            if (state != null) {
                for (int i = state.messages.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = state.messages.get(i);
                    if (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        Message found = null;
        synchronized (this) {
            for (ConversationState state : store().values()) {
                for (Message message : state.messages) {
                    if (TextUtils.equals(uid, message.getUId())) {
                        found = message;
                    }
                }
            }
        }
        Message result = found;
        post(() -> callback.onSuccess(result));
    }

    /** Sets the extra of a stored message; answers whether the message was found. */
    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            for (ConversationState state : store().values()) {
                for (Message message : state.messages) {
                    if (message.getMessageId() == messageId) {
                        message.setExtra(extra);
                        found = true;
                    }
                }
            }
        }
        boolean result = found;
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
        notifyStoreChanged();
    }

    public void setPushLanguage(PushLanguage language, OperationCallback callback) {
        synchronized (this) {
            // The language is only kept in memory here for getPushLanguage. The SDK sends it to
            // its server so that push notifications use that language.
            pushLanguage = language;
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public synchronized PushLanguage getPushLanguage() {
        return pushLanguage;
    }

    public void getPublicServiceList(ResultCallback<PublicServiceProfileList> callback) {
        ArrayList<PublicServiceProfile> list;
        synchronized (this) {
            list = new ArrayList<>(publicServices);
        }
        post(() -> callback.onSuccess(new PublicServiceProfileList(list)));
    }

    /** EXACT matches the whole name, FUZZY any name containing the keyword. */
    public void searchPublicService(SearchType type, String keyword, ResultCallback<PublicServiceProfileList> callback) {
        ArrayList<PublicServiceProfile> list = new ArrayList<>();
        synchronized (this) {
            for (PublicServiceProfile profile : publicServices) {
                String name = profile.getName() == null ? "" : profile.getName();
                // Matching runs locally over the profiles given to addPublicService, whereas the
                // SDK asks its server. Examples: FUZZY with a null or empty keyword matches every
                // profile, and EXACT with a null keyword matches none.
                if (type == SearchType.EXACT ? name.equals(keyword) : name.contains(keyword == null ? "" : keyword)) {
                    list.add(profile);
                }
            }
        }
        post(() -> callback.onSuccess(new PublicServiceProfileList(list)));
    }

    // ---------------------------------------------------------------- for the kit

    /** Runs the observer on the main thread after each change of the stored state. */
    public void addStoreObserver(Runnable observer) {
        storeObservers.add(observer);
    }

    public void removeStoreObserver(Runnable observer) {
        storeObservers.remove(observer);
    }

    private void notifyStoreChanged() {
        for (Runnable observer : storeObservers) {
            post(observer);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private MessageHandler handlerFor(Class<?> contentClass) {
        MessageTag tag = contentClass.getAnnotation(MessageTag.class);
        if (tag == null || tag.messageHandler() == MessageHandler.class) {
            return null;
        }
        synchronized (this) {
            MessageHandler handler = handlers.get(contentClass);
            if (handler == null) {
                try {
                    handler = tag.messageHandler().getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("message handler " + tag.messageHandler().getName() + " needs a (Context) constructor", e);
                }
                handlers.put(contentClass, handler);
            }
            return handler;
        }
    }

    private LinkedHashMap<String, ConversationState> store() {
        return storesByUser.computeIfAbsent(currentUserId == null ? "" : currentUserId, k -> new LinkedHashMap<>());
    }

    private ConversationState state(Conversation.ConversationType type, String targetId, boolean create) {
        String key = key(type, targetId);
        LinkedHashMap<String, ConversationState> store = store();
        ConversationState state = store.get(key);
        if (state == null && create) {
            state = new ConversationState(type, targetId);
            store.put(key, state);
        }
        return state;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }
}
