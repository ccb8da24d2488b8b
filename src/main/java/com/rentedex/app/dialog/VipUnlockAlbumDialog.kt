/*
 * Shows a frameless dialog that unlocks another user's album, social details or chat, with either
 * a free unlock or a paid one depending on the free count in the passed LocalUnlockInfo.
 * newInstance builds the arguments, onCreate reads them (or restores them after recreation), and
 * onViewCreated binds the texts and the one visible button. Clicks go to VipUnlockAlbumPresenter,
 * which calls back navToNext on success or showErrorView on failure. On success navToNext posts a
 * profile refresh event, adds the target to UserInfoManager's unlocked list, opens a private chat
 * for the chat tip type, and dismisses the dialog.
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
import com.rentedex.app.R
import com.rentedex.app.bean.LocalUnlockInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.UserProfileUpdateEvent
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the contract's View; the presenter holds it only weakly, so callbacks that arrive after
 * onDestroyView are dropped.
 */
class VipUnlockAlbumDialog : DialogFragment(), VipUnlockAlbumContract.View {

    companion object {
        const val TYPE_VIP = 0
        const val TYPE_PAY = 1

        /**
         * tipType picks the title text; CHAT also opens a conversation after unlocking, and
         * CONVERSATION also finishes the host activity when the dialog is cancelled.
         */
        const val TIP_TYPE_ALBUM = 0
        const val TIP_TYPE_SOCIAL = 1
        const val TIP_TYPE_CHAT = 2
        const val TIP_TYPE_CONVERSATION = 3

        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_USER_NAME = "name"
        private const val EXTRA_ALBUM_PRICE = "price"
        private const val EXTRA_UNLOCK_INFO = "unlockInfo"
        private const val EXTRA_TIP_TYPE = "tipType"


        /**
         * All values travel in arguments so the system can recreate the fragment through its
         * no-argument constructor and still restore them.
         */
        fun newInstance(
            userId: String, name: String, price: Int,
            unlockInfo: LocalUnlockInfo, tipType: Int
        ): VipUnlockAlbumDialog {
            val args = Bundle()
            args.putString(EXTRA_USER_ID, userId)
            args.putString(EXTRA_USER_NAME, name)
            args.putInt(EXTRA_ALBUM_PRICE, price)
            args.putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
            args.putSerializable(EXTRA_TIP_TYPE, tipType)

            val fragment = VipUnlockAlbumDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A new presenter is created in every onCreate, attached in onViewCreated and detached in
     * onDestroyView.
     */
    private lateinit var presenter: VipUnlockAlbumPresenter

    private lateinit var targetId: String
    private lateinit var nickname: String
    /*pxb解锁价格*/
    private var albumPrice: Int = 0
    /*免费解锁次数*/
    private lateinit var unlockInfo: LocalUnlockInfo
    /*弹窗类型*/
    private var tipType: Int = 0

    /**
     * The style is set in init because it must be in place before the dialog window is built.
     */
    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start the values come from the arguments; after recreation the same keys are
        // read from the bundle that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            targetId = arguments?.getString(EXTRA_USER_ID) ?: ""
            nickname = arguments?.getString(EXTRA_USER_NAME) ?: ""
            albumPrice = arguments?.getInt(EXTRA_ALBUM_PRICE, 0) ?: 0
            unlockInfo = arguments?.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
            tipType = arguments?.getInt(EXTRA_TIP_TYPE, 0) ?: 0
        } else {
            targetId = savedInstanceState.getString(EXTRA_USER_ID) ?: ""
            nickname = savedInstanceState.getString(EXTRA_USER_NAME) ?: ""
            albumPrice = savedInstanceState.getInt(EXTRA_ALBUM_PRICE)
            unlockInfo = savedInstanceState.getSerializable(EXTRA_UNLOCK_INFO) as LocalUnlockInfo
            tipType = savedInstanceState.getInt(EXTRA_TIP_TYPE, 0)
        }
        presenter = VipUnlockAlbumPresenter()
    }

    /**
     * Uses the same keys as the arguments, so onCreate restores with one set of names.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_USER_ID, targetId)
        outState.putString(EXTRA_USER_NAME, nickname)
        outState.putInt(EXTRA_ALBUM_PRICE, albumPrice)
        outState.putSerializable(EXTRA_UNLOCK_INFO, unlockInfo)
        outState.putInt(EXTRA_TIP_TYPE, tipType)

        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_unlock_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here pairs with detachView in onDestroyView, so presenter results reach this
        // dialog only while its view exists.
        presenter.attachView(this)

        requireView().findViewById<TextView>(R.id.tvTitle)
            .text = resources.getString(R.string.album_pxb_unlock_title, nickname)
        requireView().findViewById<Button>(R.id.btnPay).text = resources.getString(
            R.string.album_pxb_unlock_price,
            albumPrice
        )
        requireView().findViewById<Button>(R.id.btnVip)
            .setText(R.string.album_vip_free_unlock_button)
        requireView().findViewById<Button>(R.id.btnPay)
            .text = resources.getString(R.string.album_pxb_unlock_price, 80)

        // The title is replaced per tipType: album shows the nickname, chat and conversation share
        // one string, and any other value leaves it empty.
        requireView().findViewById<TextView>(R.id.tvTitle).apply {
            when (tipType) {
                TIP_TYPE_ALBUM -> text =
                    resources.getString(R.string.album_pxb_unlock_title, nickname)
                TIP_TYPE_SOCIAL -> text = resources.getString(R.string.social_unlock_title)
                TIP_TYPE_CHAT -> text = resources.getString(R.string.conversation_unlock_title)
                TIP_TYPE_CONVERSATION -> text =
                    resources.getString(R.string.conversation_unlock_title)
                else -> text = ""
            }
        }

        // Only one button is shown. With a count of 0 the paid button calls the server unlock. Any
        // other count, for example 3, shows the free button, which stores a local record instead.
        if (unlockInfo.count == 0) {
            requireView().findViewById<TextView>(R.id.tvContent).text = "您的免费解锁机会已用完"
            requireView().findViewById<Button>(R.id.btnVip).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnPay).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnPay).setOnClickListener {
                presenter.unlockAlbum(targetId, tipType)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvContent).text =
                "您还有${unlockInfo.count}次免费解锁机会"
            requireView().findViewById<Button>(R.id.btnVip).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnPay).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnVip).setOnClickListener {
                presenter.unlockAlbumLocal(targetId)
            }
        }

    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    //region View Contract
    override fun getViewContext(): Context? = context
    /**
     * Closes the dialog on a failed unlock; for server errors the presenter also hands the error
     * to PxPayHandler.
     */
    override fun showErrorView() {
        dismissAllowingStateLoss()
    }

    /**
     * Cancelling in the conversation tip type also closes the host screen, not only the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAllowingStateLoss()
        if (tipType == TIP_TYPE_CONVERSATION) activity?.finish()
    }

    /*解锁成功*/
    override fun navToNext() {
        updateUserProfileViews()
        addUnlockedUser(targetId)

        //跳转到会话页面
        if (tipType == TIP_TYPE_CHAT) navToConversation()
        //更新已解锁用户
        UserInfoManager.get().updateUnlockedUsers()

        dismissAllowingStateLoss()
    }


    //添加到解锁列表
    private fun addUnlockedUser(userId: String) {
        UserInfoManager.get().unlockedUsers.apply {
            val list = value ?: ArrayList<String>()
            list.add(userId)
            UserInfoManager.get().unlockedUsers.postValue(list)
        }
    }

    /*跳转到对应的会话页面*/
    private fun navToConversation() {
        RongIM.getInstance()
            .startConversation(
                requireContext(), Conversation.ConversationType.PRIVATE, targetId, nickname
            )
    }

    //通知刷新用户资料
    private fun updateUserProfileViews() {
        EventBus.getDefault().post(UserProfileUpdateEvent())
    }

    //endregion
}
