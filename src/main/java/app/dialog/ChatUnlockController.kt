/*
 * createDialog, or either create, stores the target, nickname, unlock info and tip type in the
 * arguments. onCreate restores them, saved state first, and onSaveInstanceState writes them back.
 * The presenter is attached while the view exists, and UnlockChatSubscriber reports the result
 * through onUnlockSuccess or onUnlockFailed; either result closes the dialog. Unlike the VIP
 * dialog, there is no price and no pay button.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserProfileUpdateEvent
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

/**
 * Chat-limit dialog for a normal user: while free chances remain, the button spends one through
 * [PresenterClickListener].
 */
class ChatUnlockController : BaseDialog(), NormalUserUnlockChatContract.View {

    val presenter = UnlockChatPresenter()

    var targetId: String = ""
        private set
    private var nickname: String = ""
    private lateinit var unlockInfo: LocalUnlockInfo
    private var tipType: Int = TIP_TYPE_CHAT

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With neither saved state nor arguments the defaults apply, except unlockInfo, whose cast
        // then fails, so build the dialog through createDialog.
        val state = savedInstanceState ?: arguments ?: Bundle()
        targetId = state.getString(EXTRA_USER_ID) ?: ""
        nickname = state.getString(EXTRA_USER_NAME) ?: ""
        unlockInfo = state.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
        tipType = state.getInt(EXTRA_TIP_TYPE, TIP_TYPE_CHAT)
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
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.conversation_unlock_title)
        val button = view.findViewById<Button>(R.id.btnUnlock)
        // With a count of 0 the button keeps its label but gets no click listener, so tapping it
        // does nothing. With a count such as 2, the text shows that number and a tap spends one
        // chance.
        if (unlockInfo.count == 0) {
            view.findViewById<TextView>(R.id.tvContent).text = "您的免费解锁机会已用完"
        } else {
            view.findViewById<TextView>(R.id.tvContent).text = "您还有${unlockInfo.count}次免费解锁机会"
            button.setOnClickListener(PresenterClickListener(this))
        }
        button.setText(R.string.normal_user_free_chat_button_text)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Returns the fragment's context unchanged; it is null while the dialog is not attached.
     */
    override fun getContext(): Context? = super.getContext()

    override fun onUnlockSuccess() {
        // Profiles are told to refresh first; for the chat tip type the conversation opens next;
        // the dialog then closes in both cases.
        EventBus.getDefault().post(UserProfileUpdateEvent())
        if (tipType == TIP_TYPE_CHAT) {
            RongIM.getInstance().startConversation(requireContext(), Conversation.ConversationType.PRIVATE, targetId, nickname)
        }
        dismissAllowingStateLoss()
    }

    override fun onUnlockFailed() {
        // A failed unlock only closes the dialog; this class shows no message.
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling a conversation-type dialog also finishes the host activity.
        if (tipType == TIP_TYPE_CONVERSATION) activity?.finish()
    }

    fun show(manager: FragmentManager) {
        // Shown under TAG every time, so a caller can find it again in the manager by that tag.
        super.show(manager, TAG)
    }

    object DialogFactory {
        /**
         * Gives the same result as createDialog; JvmStatic makes it callable as
         * DialogFactory.create from Java.
         */
        @JvmStatic
        fun create(userId: String, name: String, unlockInfo: LocalUnlockInfo, tipType: Int) =
            createDialog(userId, name, unlockInfo, tipType)
    }

    companion object {
        const val TAG = "normal_user_unlock"
        const val TIP_TYPE_CHAT = 2
        const val TIP_TYPE_CONVERSATION = 3

        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "name"
        private const val EXTRA_UNLOCK_INFO = "unlockInfo"
        private const val EXTRA_TIP_TYPE = "tipType"

        @JvmStatic
        fun createDialog(userId: String, name: String, unlockInfo: LocalUnlockInfo, tipType: Int): ChatUnlockController {
            val dialog = ChatUnlockController()
            dialog.arguments = Bundle().apply {
                putString(EXTRA_USER_ID, userId)
                putString(EXTRA_USER_NAME, name)
                putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
                putInt(EXTRA_TIP_TYPE, tipType)
            }
            return dialog
        }

        @JvmStatic
        fun create(userId: String, name: String, unlockInfo: LocalUnlockInfo, tipType: Int) =
            createDialog(userId, name, unlockInfo, tipType)
    }
}
