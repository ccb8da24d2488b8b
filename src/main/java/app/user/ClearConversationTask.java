/*
 * Blacklists a friend on the server and then clears the local record of that chat. createCall
 * sends the block request through the owning repository's service. saveCallResult stores the
 * friend in the local blacklist table and removes the private conversation together with its
 * messages.
 */
package app.user;

import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;

import app.chat.message.NetworkActionTask;
import app.db.user.FriendDao;
import app.friend.model.BlackListEntity;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.http.service.UserService;
import com.rentedex.app.im.IMManager;

import io.rong.imlib.model.Conversation;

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
        // Puts the friend on the server's blacklist.
        return UserRepository.getUserService(owner).block(friendId, UserService.BLACKLIST);
    }

    /**
     * The parameter is unused, so the local steps depend only on friendId. The blacklist row is
     * skipped when there is no DAO, but the conversation is cleared either way.
     */
    @Override
    public void saveCallResult(@NonNull Void ignored) {
        FriendDao dao = UserRepository.getDatabase(owner).friendDao();
        if (dao != null) {
            BlackListEntity entity = new BlackListEntity();
            entity.setId(friendId);
            dao.insertBlackList(entity);
        }
        IMManager.get().clearConversationAndMessage(friendId, Conversation.ConversationType.PRIVATE);
    }
}
