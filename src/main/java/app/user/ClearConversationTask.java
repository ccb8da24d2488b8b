package app.user;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import app.chat.message.NetworkActionTask;
import app.db.user.FriendDao;
import app.friend.model.BlackListEntity;
import app.util.RequestBodies;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.im.IMManager;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ClearConversationTask extends NetworkActionTask<Void, ApiResponse> {

    public final UserRepository owner;

    public final String friendId;

    public ClearConversationTask(UserRepository owner, String friendId) {
        this.owner = owner;
        this.friendId = friendId;
    }

    @NonNull
    @Override
    public LiveData<ApiResponse> createCall() {
        // The request body is the JSON object {"friendId": friendId}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendId", friendId);
        RequestBody body = RequestBodies.toJsonBody(map);
        return UserRepository.getUserService(owner).updateProfile(body);
    }

    @Override
    public void saveCallResult(@NonNull Void ignored) {
        FriendDao dao = UserRepository.getDatabase(owner).friendDao();
        if (dao != null) {
            BlackListEntity entity = new BlackListEntity();
            entity.setId(friendId);
            dao.insertBlackList(entity);
        }
        // This runs even when there is no DAO. It clears both the private conversation and its
        // messages.
        IMManager.get().clearConversationAndMessage(friendId, Conversation.ConversationType.PRIVATE);
    }
}
