/*
 * Keeps the unread total of private, group, public-service, app public-service and system
 * conversations in LiveData, for the tab badge. The count is registered with RongIM while the
 * ViewModel lives and unregistered when it is cleared.
 */
package com.rentedex.app.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.rong.imkit.RongIM
import io.rong.imkit.manager.IUnReadMessageObserver
import io.rong.imlib.model.Conversation

/**
 * The unread message total of the conversations that the message tab lists, for the tab's badge.
 */
class MainViewModel : ViewModel(), IUnReadMessageObserver {

    private val unreadTotal = MutableLiveData<Int>()

    init {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(
            this,
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE,
            Conversation.ConversationType.SYSTEM
        )
    }

    fun observeUnreadTotal(): LiveData<Int> = unreadTotal

    override fun onCountChanged(count: Int) {
        // postValue can be called from any thread. Observers get the latest value on the main
        // thread, and quick updates may collapse into one.
        unreadTotal.postValue(count)
    }

    /**
     * Without this, RongIM would keep calling and holding this ViewModel after its owner is gone.
     */
    override fun onCleared() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this)
    }
}
