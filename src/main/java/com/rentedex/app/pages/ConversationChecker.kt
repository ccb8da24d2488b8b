/*
 * Controls whether a private RongIM chat opens, based on a free-conversation quota. The navigation
 * overloads all lead into one method. That method reads the signed-in user's rows from
 * getTodayConversations as LiveData and uses only the first emission. It compares the row count
 * with the checker's unlockPrice and shows a VipPermDialog when there is no permission or no quota
 * left. check works out a similar remaining count but only raises a toast. record inserts a row on
 * an IO thread.
 */
package com.rentedex.app.pages

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.hjq.toast.ToastUtils
import com.rentedex.app.MyApp
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeConversationInfo
import com.rentedex.app.dialog.VipPermDialog
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

object ConversationChecker {

    /**
     * An activity serves as its own Context and LifecycleOwner, and its support fragment manager
     * hosts any dialog.
     */
    fun navToConversation(context: AppCompatActivity, targetId: String) {
        navToConversation(context, context, context.supportFragmentManager, targetId)
    }

    /**
     * Uses the child fragment manager, so the dialog belongs to the fragment; requireContext
     * throws if the fragment is not attached.
     */
    fun navToConversation(context: Fragment, targetId: String) {
        navToConversation(context.requireContext(), context, context.childFragmentManager, targetId)
    }

    fun navToConversation(
        context: Context,
        owner: LifecycleOwner,
        fm: FragmentManager,
        targetId: String
    ) {
        val mgr = UserInfoManager.get()
        // With no signed-in user, nothing happens: no read, no chat, no dialog.
        mgr.userInfo?.let {
            val userId = it.id
            val liveData = PanxiDbManager.get()
                .freeConversationDao.getTodayConversations(userId)
            liveData.observe(owner, object : Observer<List<FreeConversationInfo>> {
                override fun onChanged(t: List<FreeConversationInfo>) {
                    // The observer removes itself on the first emission, which makes this a
                    // one-shot read; later database changes will not open a chat again.
                    liveData.removeObserver(this)
                    // Without a checker the callback returns quietly, with neither a chat nor a
                    // dialog.
                    val checker = UserInfoManager.get().getChecker() ?: return
                    // An unlockPrice of -1 means no conversation permission at all, whatever the
                    // row count.
                    if (checker.unlockPrice == -1) {
                        // 没有沟通权限，提示升级
                        VipPermDialog.newInstance(
                            R.string.vip_alert_conversation_upgrade_title,
                            R.string.vip_alert_conversation_upgrade_content
                        ).show(fm)
                    } else {
                        // 当前如果已经浏览过的用户，可以继续进入
                        if (hasBrowsed(userId, targetId, t)) {
                            RongIM.getInstance().startConversation(
                                context,
                                Conversation.ConversationType.PRIVATE,
                                targetId,
                                ""
                            )
                            return
                        }
                        // This is reached only for a target not in the list. Example: unlockPrice
                        // 3 with 2 rows gives 1, so the chat opens; with 3 rows it gives 0 and the
                        // dialog shows instead.
                        val availableConversationCount =
                            checker.unlockPrice - t.size

                        if (availableConversationCount <= 0) {
                            VipPermDialog.newInstance(
                                MyApp.get().resources.getString(
                                    R.string.vip_alert_cant_conversation_title
                                ),
                                MyApp.get().resources.getString(
                                    R.string.vip_alert_cant_conversation_content
                                )
                            ).show(fm)
                        } else {
                            RongIM.getInstance().startConversation(
                                context,
                                Conversation.ConversationType.PRIVATE,
                                targetId,
                                ""
                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * Unlike navigation, this counts a new target as already used. With unlockPrice 5 and 3 rows,
     * a browsed target leaves 2 and a new one leaves 1. Both branches show the same fixed toast
     * text.
     */
    fun check(
        userId: String,
        targetId: String,
        conversations: List<FreeConversationInfo>
    ) {
        val mgr = UserInfoManager.get()
        val checker = mgr.getChecker() ?: return
        // 是否是浏览过的用户
        val availableConversationCount = if (hasBrowsed(userId, targetId, conversations)) {// 浏览过，显示
            checker.unlockPrice - conversations.size
        } else {// 没有浏览过
            checker.unlockPrice - conversations.size - 1
        }
        if (availableConversationCount <= 0) {// 沟通次数用完
            val title = MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_title)
            val content = MyApp.get().resources.getString(R.string.vip_alert_cant_conversation_content)
            ToastUtils.show("提示升级会员")
        } else if (availableConversationCount <= checker.unlockLimit) {// 浏览提示
            val title = MyApp.get()
                .resources.getString(
                R.string.vip_alert_browse_title,
                availableConversationCount
            )
            val content = MyApp.get().resources.getString(R.string.vip_alert_browse_content)
            ToastUtils.show("提示升级会员")
        }
    }

    /**
     * A linear scan that returns true on the first row matching both ids, and false for an empty
     * list.
     */
    internal fun hasBrowsed(
        userId: String,
        targetId: String,
        t: List<FreeConversationInfo>
    ): Boolean {
        t.forEach {
            if (it.userId == userId && it.targetId == targetId) {
                return true
            }
        }
        return false
    }

    /**
     * Stamps the row with the current time. The insert runs on the IO scheduler and its result
     * comes back on the main thread, where each outcome is only logged.
     */
    fun record(userId: String, targetId: String) {
        val item = FreeConversationInfo(userId, targetId, Date())
        PanxiDbManager.get().freeConversationDao
            .insert(item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MaybeObserver<Long> {
                override fun onSuccess(t: Long) {
                    // 保存数据成功
                    Log.d("ConversationChecker", "record onSuccess")
                }

                override fun onSubscribe(d: Disposable) {
                    Log.d("ConversationChecker", "record onSubscribe")
                }

                override fun onError(e: Throwable) {
                    Log.d("ConversationChecker", "record onError")
                }

                override fun onComplete() {
                }
            })
    }

    interface OnConversationCheckListener {
        fun onConversation()
        fun onShowVipDialog()
    }

}
