/*
 * Shows a dialog that tells an ordinary user how many free unlock chances remain and, while some
 * remain, lets a button tap unlock private chat with one target user. The fragment reads the
 * target id, nickname, unlock info and tip type from its arguments or saved state, creates a
 * presenter in onCreate, attaches to it in onViewCreated and detaches in onDestroyView. A tap asks
 * the presenter to record the unlock. On success navToNext posts a profile update event, opens a
 * private conversation for the chat tip type only, then closes. On error the dialog just closes.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserProfileUpdateEvent

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.EventBus

/**
 * 普通用户聊天限制弹窗
 */
class NormalUserUnlockChatDialog : DialogFragment(), NormalUserUnlockChatContract.View {

    companion object {

        const val TAG = "normal_user_unlock"

        /**
         * 聊天用户在聊天页面解锁私信机会
         */
        const val TIP_TYPE_CHAT = 2

        /**
         * 聊天用户在会话列表解开过私信机会
         */
        const val TIP_TYPE_CONVERSATION = 3

        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "name"
        private const val EXTRA_UNLOCK_INFO = "unlockInfo"
        private const val EXTRA_TIP_TYPE = "tipType"

        /**
         * The four values go into the fragment arguments so that a recreated fragment can read
         * them again; unlockInfo must be serializable, and tipType is meant to be TIP_TYPE_CHAT or
         * TIP_TYPE_CONVERSATION.
         */
        fun newInstance(userId: String, name: String, unlockInfo: LocalUnlockInfo, tipType: Int): NormalUserUnlockChatDialog {
            val dialogFragment = NormalUserUnlockChatDialog()
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            args.putString(EXTRA_USER_NAME, name)
            args.putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
            args.putSerializable(EXTRA_TIP_TYPE, tipType)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    private lateinit var presenter: NormalUserUnlockChatPresenter

    private lateinit var targetId: String
    private lateinit var nickname: String
    private lateinit var unlockInfo: LocalUnlockInfo

    /**
     * 提示类型:
     * - 2: 聊天用户在聊天页面解锁私信机会
     * - 3: 聊天用户在会话列表解开过私信机会
     * @see [TIP_TYPE_CHAT]
     * @see [TIP_TYPE_CONVERSATION]
     */
    private var tipType: Int = TIP_TYPE_CHAT

    /**
     * The frameless style with the rounded dialog theme is set in the constructor because setStyle
     * has to run before the dialog is created.
     */
    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh instance reads its arguments, and a recreated one reads the values written by
        // onSaveInstanceState; a missing id or name becomes an empty string, while a missing
        // unlockInfo throws on the cast.
        when {
            savedInstanceState == null -> {
                targetId = arguments?.getString(EXTRA_USER_ID) ?: ""
                nickname = arguments?.getString(EXTRA_USER_NAME) ?: ""
                unlockInfo = arguments?.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
                tipType = arguments?.getInt(EXTRA_TIP_TYPE, TIP_TYPE_CHAT) ?: TIP_TYPE_CHAT
            }
            else -> {
                targetId = savedInstanceState.getString(EXTRA_USER_ID) ?: ""
                nickname = savedInstanceState.getString(EXTRA_USER_NAME) ?: ""
                unlockInfo = savedInstanceState.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
                tipType = savedInstanceState.getInt(EXTRA_TIP_TYPE, TIP_TYPE_CHAT)
            }
        }


        // A new presenter is made on every onCreate, including after recreation, so no presenter
        // state carries over; the view is attached later, in onViewCreated.
        presenter = NormalUserUnlockChatPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USER_ID, targetId)
        outState.putString(EXTRA_USER_NAME, nickname)
        outState.putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
        outState.putInt(EXTRA_TIP_TYPE, tipType)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_normal_user_unlock_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        requireView().findViewById<TextView>(R.id.tvTitle).setText(R.string.conversation_unlock_title)
        // With zero chances left, only the used-up message shows and the unlock button gets no
        // click listener, so tapping it does nothing; any other count, for example 2, shows that
        // count and wires the button to the presenter.
        when (unlockInfo.count) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tvContent).text = "您的免费解锁机会已用完"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tvContent).text = "您还有${unlockInfo.count}次免费解锁机会"
                requireView().findViewById<Button>(R.id.btnUnlock).setOnClickListener {
                    presenter.unlockUserLocal(targetId)
                }
            }
        }

        // The button label is set in both branches, whether or not the button is clickable.
        requireView().findViewById<Button>(R.id.btnUnlock).setText(R.string.normal_user_free_chat_button_text)
    }

    override fun onDestroyView() {
        // Once detached, a database result that arrives later finds no view and is dropped.
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * 出错时关闭弹窗
     */
    override fun showErrorView() {
        dismissAllowingStateLoss()
    }

    override fun getViewContext(): Context? = context

    /**
     * This runs on back press or an outside touch; for the conversation tip type it also finishes
     * the host activity.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAllowingStateLoss()

        if (tipType == TIP_TYPE_CONVERSATION) {
            activity?.finish()
        }
    }

    /**
     * 解锁私信机会成功后进行导航
     */
    override fun navToNext() {
        // Profile listeners are told first, so they refresh whether or not navigation follows;
        // only the chat tip type opens the conversation, and the conversation tip type just
        // closes.
        updateUserProfileViews()

        if (tipType == TIP_TYPE_CHAT) {
            navToConversation()
        }

        dismissAllowingStateLoss()
    }

    /**
     * Opens a private conversation with targetId through the chat library, titled with the stored
     * nickname; requireContext throws if the fragment is no longer attached.
     */
    private fun navToConversation() = RongIM.getInstance().startConversation(requireContext(), Conversation.ConversationType.PRIVATE, targetId, nickname)

    /**
     * 通知用户资料页面更新
     */
    private fun updateUserProfileViews() {
        EventBus.getDefault().post(UserProfileUpdateEvent())
    }


    /**
     * Always shows under the fixed TAG.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }
}
