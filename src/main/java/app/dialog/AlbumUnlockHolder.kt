/*
 * build, or its alias create, packs the target user, nickname, price, unlock info and tip type
 * into the arguments. onCreate reads them back, preferring saved state, and onSaveInstanceState
 * writes the same keys so recreation restores them. onViewCreated attaches the presenter, then
 * picks the title by tip type and the visible button by the remaining count; onDestroyView
 * detaches the presenter, so its callbacks reach only a live view. On success the shared
 * unlocked-users list gains the user. Cancelling a conversation-type dialog also closes the host
 * activity.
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
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.UserProfileUpdateEvent
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

/**
 * Unlock dialog for a VIP user: while free unlocks remain, the VIP button spends one
 * ([UnlockClickListener]); once they are used up, the pay button unlocks for the price
 * ([VipUnlockClickListener]).
 */
class AlbumUnlockHolder : BaseDialog(), VipUnlockAlbumContract.View {

    val presenter = AlbumUnlockPresenter()

    /** The user whose album/chat is unlocked. */
    var albumId: String = ""
        private set
    var price: Int = 0
        private set
    private var nickname: String = ""
    private lateinit var unlockInfo: LocalUnlockInfo
    private var tipType: Int = TIP_TYPE_ALBUM

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments so the values survive recreation; with neither, an empty
        // Bundle yields the defaults below.
        val state = savedInstanceState ?: arguments ?: Bundle()
        albumId = state.getString(EXTRA_USER_ID) ?: ""
        nickname = state.getString(EXTRA_USER_NAME) ?: ""
        price = state.getInt(EXTRA_ALBUM_PRICE, 0)
        // There is no default here: a missing unlock info makes the cast fail, so the dialog must
        // be created through build or create.
        unlockInfo = state.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
        tipType = state.getInt(EXTRA_TIP_TYPE, TIP_TYPE_ALBUM)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USER_ID, albumId)
        outState.putString(EXTRA_USER_NAME, nickname)
        outState.putInt(EXTRA_ALBUM_PRICE, price)
        outState.putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
        outState.putInt(EXTRA_TIP_TYPE, tipType)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_unlock_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // A tip type outside the four constants leaves the title empty.
        view.findViewById<TextView>(R.id.tvTitle).text = when (tipType) {
            TIP_TYPE_ALBUM -> getString(R.string.album_pxb_unlock_title, nickname)
            TIP_TYPE_SOCIAL -> getString(R.string.social_unlock_title)
            TIP_TYPE_CHAT, TIP_TYPE_CONVERSATION -> getString(R.string.conversation_unlock_title)
            else -> ""
        }
        val btnVip = view.findViewById<Button>(R.id.btnVip)
        val btnPay = view.findViewById<Button>(R.id.btnPay)
        btnVip.setText(R.string.album_vip_free_unlock_button)
        btnPay.text = getString(R.string.album_pxb_unlock_price, price)
        // A count of 0 shows only the pay button; any other count, e.g. 3, shows the VIP button
        // and puts that number in the text.
        if (unlockInfo.count == 0) {
            view.findViewById<TextView>(R.id.tvContent).text = "您的免费解锁机会已用完"
            btnVip.visibility = View.GONE
            btnPay.visibility = View.VISIBLE
            btnPay.setOnClickListener(VipUnlockClickListener(this))
        } else {
            view.findViewById<TextView>(R.id.tvContent).text = "您还有${unlockInfo.count}次免费解锁机会"
            btnVip.visibility = View.VISIBLE
            btnPay.visibility = View.GONE
            btnVip.setOnClickListener(UnlockClickListener(this))
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * This is the context the presenter gets; it is null before attach and after detach.
     */
    override fun getViewContext(): Context? = context

    /**
     * Called by the presenter once the unlock went through: profiles refresh, the user joins the
     * unlocked list, the chat opens for [TIP_TYPE_CHAT], and the dialog closes.
     */
    override fun showLoading() {
        EventBus.getDefault().post(UserProfileUpdateEvent())
        val unlockedUsers = UserInfoManager.get().unlockedUsers
        // The current value is copied (empty if there is none yet) so observers receive a new list
        // instance; postValue lets this run off the main thread.
        val list = ArrayList<String>(unlockedUsers.value ?: emptyList())
        list.add(albumId)
        unlockedUsers.postValue(list)
        // Only the chat tip type opens the private conversation with the unlocked user before the
        // dialog closes.
        if (tipType == TIP_TYPE_CHAT) {
            RongIM.getInstance().startConversation(requireContext(), Conversation.ConversationType.PRIVATE, albumId, nickname)
        }
        UserInfoManager.get().updateUnlockedUsers()
        // Allowing state loss lets the close go through even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling a conversation-type dialog also finishes the host activity; other types just
        // close.
        if (tipType == TIP_TYPE_CONVERSATION) activity?.finish()
    }

    companion object {
        const val TIP_TYPE_ALBUM = 0
        const val TIP_TYPE_SOCIAL = 1
        const val TIP_TYPE_CHAT = 2
        const val TIP_TYPE_CONVERSATION = 3

        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "name"
        private const val EXTRA_ALBUM_PRICE = "price"
        private const val EXTRA_UNLOCK_INFO = "unlockInfo"
        private const val EXTRA_TIP_TYPE = "tipType"

        @JvmStatic
        fun build(userId: String, name: String, price: Int, unlockInfo: LocalUnlockInfo, tipType: Int): AlbumUnlockHolder {
            val fragment = AlbumUnlockHolder()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_USER_ID, userId)
                putString(EXTRA_USER_NAME, name)
                putInt(EXTRA_ALBUM_PRICE, price)
                putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
                putInt(EXTRA_TIP_TYPE, tipType)
            }
            return fragment
        }

        @JvmStatic
        fun create(userId: String, name: String, price: Int, unlockInfo: LocalUnlockInfo, tipType: Int) =
            build(userId, name, price, unlockInfo, tipType)
    }
}
