/*
 * Feeds a user-info lookup into the conversation title. The observer stays attached while the
 * resource is LOADING and is removed from titleLiveData's sources at any other status. The title
 * falls back from the nickname to userId and then to toUserId.
 */
package app.chat.message;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.UserInfo;

import app.publicservice.model.Resource;
import app.publicservice.model.Status;

public class UserNicknameObserver implements androidx.lifecycle.Observer<Resource<UserInfo>> {

	public final ConversationViewModel viewModel;
	public final LiveData liveData;
	public final String userId;
	public final String toUserId;

	public UserNicknameObserver(ConversationViewModel viewModel, LiveData liveData, String userId, String toUserId) {
		this.viewModel = viewModel;
		this.liveData = liveData;
		this.userId = userId;
		this.toUserId = toUserId;
	}

	/**
	 * Called when the data is changed.
	 *
	 * @param resource The new data
	 */
	@Override
	public void onChanged(Resource<UserInfo> resource) {
		// Any status other than LOADING ends the lookup, so this source stops feeding the title
		// after the first final result.
		if (resource.status != Status.LOADING) {
			viewModel.titleLiveData.removeSource(liveData);
		}

		UserInfo userInfo = resource.data;
		// Null data gives an empty nickname, so a LOADING emission without data still sets a
		// fallback title.
		String nickname = userInfo != null ? userInfo.getNickName() : "";
		if (!TextUtils.isEmpty(nickname)) {
			viewModel.titleLiveData.setValue(nickname);
		} else {
			// For example, with an empty nickname and an empty userId, the title becomes toUserId.
			if (!TextUtils.isEmpty(userId)) {
				viewModel.titleLiveData.setValue(userId);
			} else {
				viewModel.titleLiveData.setValue(toUserId);
			}
		}
	}
}
