/*
 * Entry points for opening a private chat. Each overload resolves a context, a lifecycle owner and
 * a fragment manager, then queries unlock records within a three-day window. The records go to
 * ConversationCheckObserver, which makes the decision. record stores a new user-type unlock record
 * off the main thread.
 */
package app.launch

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeConversationInfo
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

object ConversationChecker {

	fun navToConversation(context: AppCompatActivity, targetId: String) {
		navToConversation(context, context, context.supportFragmentManager, targetId)
	}

	/**
	 * Uses the child fragment manager, so dialogs belong to the fragment; requireContext throws if
	 * the fragment is detached.
	 */
	fun navToConversation(context: Fragment, targetId: String) {
		navToConversation(context.requireContext(), context, context.childFragmentManager, targetId)
	}

	fun navToConversation(context: Context, owner: LifecycleOwner, fm: FragmentManager, targetId: String) {
		// Returns silently when no user info is loaded.
		val user = UserInfoManager.get().userInfo ?: return
		val userId = user.id
		val day3 = 3 * 24 * 3600 * 1000L // 3天
		val conversations = PanxiDbManager.get().freeUnlockAlbumRecordDao.getUnlockedRecords(userId, day3, System.currentTimeMillis())
		// The observer removes itself after the first result, so each call yields exactly one
		// check.
		conversations.observe(owner, ConversationCheckObserver(conversations, fm, userId, targetId, context))
	}

	private fun hasBrowsed(userId: String, targetId: String,conversations: List<FreeConversationInfo>):Boolean{
		for (conversation in conversations) {
			if (conversation.userId == userId && conversation.targetId == targetId) {
				return true
			}
		}
		return false
	}

	fun record(userId: String, targetId: String) {
		val record = FreeUnlockAlbumRecord(userId, targetId, FreeUnlockAlbumRecord.BIZ_USER, Date())

		// The insert runs on the IO scheduler with its result on the main thread, and the outcome
		// is only logged.
		PanxiDbManager.get().freeUnlockAlbumRecordDao.insert(record)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(ConversationRecordObserver())
	}

	interface OnConversationCheckListener {
		fun onCheckPassed()
		fun onCheckFailed()
	}
}
