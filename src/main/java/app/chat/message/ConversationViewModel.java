/*
 * Seeds the title with the given value. For private conversations only, it adds the partner's
 * user-info load as a source whose observer may replace that title. It registers a typing-status
 * receiver with the IM client for as long as the model lives, and unregisters it in onCleared. The
 * Factory is needed because the constructor takes arguments that the default provider cannot
 * supply.
 */
package app.chat.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.publicservice.model.AutoReplyConfig;
import app.publicservice.model.Resource;
import app.user.UserRepository;

import com.rentedex.app.bean.UserInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * State of the conversation screen: its title (the given one, replaced by the partner's nickname in a private chat)
 * and the partner's typing state.
 */
public class ConversationViewModel extends AndroidViewModel {

    /**
     * Package-private so that the receivers in this package can set the values.
     */
    final MutableLiveData<AutoReplyConfig> typingLiveData = new MutableLiveData<>();
    final MediatorLiveData<String> titleLiveData = new MediatorLiveData<>();

    public ConversationViewModel(@NonNull Application application, String targetId,
                                 Conversation.ConversationType conversationType, String title) {
        super(application);
        titleLiveData.setValue(title);
        RongIMClient.setTypingStatusListener(new TypingStatusReceiver(this));
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            LiveData<Resource<UserInfo>> userInfo = new UserRepository(application).loadUserInfo(targetId);
            // A MediatorLiveData forwards its sources only while it has an active observer, so the
            // nickname arrives once the screen observes the title.
            titleLiveData.addSource(userInfo, new UserNicknameObserver(this, userInfo, title, targetId));
        }
    }

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public LiveData<AutoReplyConfig> getTypingLiveData() {
        return typingLiveData;
    }

    @Override
    protected void onCleared() {
        RongIMClient.setTypingStatusListener(null);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String targetId;
        private final Conversation.ConversationType conversationType;
        private final String title;
        private final Application application;

        public Factory(String targetId, Conversation.ConversationType conversationType, String title, Application application) {
            this.targetId = targetId;
            this.conversationType = conversationType;
            this.title = title;
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked; a new ConversationViewModel is returned whatever class is
            // asked for.
            return (T) new ConversationViewModel(application, targetId, conversationType, title);
        }
    }
}
