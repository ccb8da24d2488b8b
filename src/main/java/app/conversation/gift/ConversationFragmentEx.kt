/*
 * Adds gift sending, receiving and refunding, announcement display and custom text sending to the
 * chat conversation screen. Text typed in the input bar becomes a TextMessage, with an optional
 * burn timer and mention info, before it goes to RongIM. Gift actions arrive as EventBus events on
 * the main thread and go to the presenter, which answers through view callbacks such as
 * showGiftCount and showRefundState. Sending a gift first shows a confirmation dialog and stores
 * the event, then calls the gift service. onCreateView must assign rongExtension and listView, and
 * onViewCreated must create the presenter and register with EventBus, before any input or event
 * callback runs; onDestroyView undoes both.
 */
package app.conversation.gift

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import app.chat.message.ConversationBundles
import app.chat.model.ConversationInfo
import app.dialog.SendGiftAlertDialog
import app.http.RetrofitClient
import app.http.api.GiftService
import app.http.submitRequest
import app.ui.base.fragment.LoadingController
import app.util.ToastUtil2
import com.rentedex.app.bean.event.ReceiveGiftClickEvent
import com.rentedex.app.bean.event.RefundGiftClickEvent
import com.rentedex.app.im.conversation.ConversationExPresenter
import com.rentedex.app.im.message.FlowerGiftMessage
import com.rentedex.app.pages.msg.ReceiveGiftDialog
import io.rong.common.RLog
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import io.rong.sight.R
import kotlin.math.roundToLong
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会话界面
 */
class ConversationFragmentEx : ConversationFragment(), ConversationExContract.View, SendGiftAlertDialog.OnSendGiftConfirmListener {

    /**
     * Implemented by the host to show an announcement bar; onShowAnnounceView strips paragraph
     * tags before calling it.
     */
    interface OnShowAnnounceListener {

        fun showAnnounceBar(announceMsg: String?, announceUrl: String?)
    }

    /**
     * Host-side mirror of the extension panel's events; the collapse, expand and plugin-toggle
     * overrides below forward to it after their own handling.
     */
    interface OnExtensionChangeListener {
        fun onExtensionCollapsed()

        fun onExtensionExpanded(h: Int)

        fun onPluginToggleClick(v: View?, extensionBoard: ViewGroup?)

        fun onStateChanged(state: Int)
    }

    private var loadingHelper: LoadingController? = null
    var extensionChangeListener: OnExtensionChangeListener? = null
    private var showAnnounceListener: OnShowAnnounceListener? = null
    private var receiveGiftDialog: ReceiveGiftDialog? = null
    /**
     * Holds the latest send-gift event from the moment the confirmation dialog opens until
     * onGiftConfirm reads it; it is not cleared after sending.
     */
    private var sendGiftEvent: ConversationInfo? = null
    private var bannerLayoutListener: BannerLayoutListener? = null
    /**
     * Assigned in onViewCreated, so the EventBus handlers and onDestroyView depend on that having
     * run.
     */
    lateinit var presenter: ConversationExContract.Presenter
    lateinit var rongExtension: RongExtension
        private set
    lateinit var listView: ListView
    companion object {

        @JvmStatic
        fun newInstance(uri: Uri?) = ConversationFragmentEx().apply {
            arguments = ConversationBundles.obtainUriBundle(uri)
        }
    }

    /**
     * Creates one controller lazily on the child fragment manager, so scheduling and cancelling
     * the loading display act on the same instance.
     */
    private fun ensureLoadingDialogHelper(): LoadingController {
        if (loadingHelper == null) {
            loadingHelper = LoadingController(childFragmentManager)
        }
        return loadingHelper!!
    }

    fun setOnShowAnnounceBarListener(listener: OnShowAnnounceListener?) {
        showAnnounceListener = listener
    }

    fun setOnExtensionChangeListener(listener: OnExtensionChangeListener?) {
        extensionChangeListener = listener
    }

    override fun showMoreClickItem(): Boolean = true

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        view?.setBackgroundResource(android.R.color.transparent)
        // The cast throws if the parent returned no view, because a null result cannot become a
        // non-null RongExtension.
        rongExtension = view?.findViewById<View>(R.id.rc_extension) as RongExtension
        bannerLayoutListener = BannerLayoutListener(this)
        // Kept in a field so onDestroyView can remove this exact instance from the observers.
        rongExtension.viewTreeObserver.addOnGlobalLayoutListener(bannerLayoutListener)
        val messageListView = findViewById<View>(view, R.id.rc_layout_msg_list)
        // scrollListToBottom posts its delayed scroll on this list.
        listView = findViewById(messageListView, R.id.rc_list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ConversationExPresenter()
        presenter.setPresenter(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        receiveGiftDialog?.dismissAllowingStateLoss()
        // Cancels any pending loading display so it cannot appear after the view is gone.
        hideLoading()
        bannerLayoutListener?.let {
            // the view is already detached here; the listener was merged into the window's observer
            rongExtension.viewTreeObserver.removeOnGlobalLayoutListener(it)
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        bannerLayoutListener = null
        // The presenter is detached and the EventBus subscription dropped before super tears down
        // the view, so late results or events do not reach a destroyed view.
        presenter.detachPresenter()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onExtensionCollapsed() {
        super.onExtensionCollapsed()
        extensionChangeListener?.onExtensionCollapsed()
    }

    override fun onExtensionExpanded(h: Int) {
        super.onExtensionExpanded(h)
        extensionChangeListener?.onExtensionExpanded(h)
    }

    override fun onEmoticonToggleClick(v: View, extensionBoard: ViewGroup) {
        scrollListToBottom()
    }

    override fun onPluginToggleClick(v: View, extensionBoard: ViewGroup) {
        extensionChangeListener?.onPluginToggleClick(v, extensionBoard)
        scrollListToBottom()
    }

    private fun scrollListToBottom() {
        // Scrolls only while the panel is not yet expanded; the 100 ms delay lets the panel lay
        // out first.
        if (!rongExtension.isExtensionExpanded) {
            listView.postDelayed(FocusScrollRunnable(this), 100)
        }
    }

    override fun onSendToggleClick(v: View, text: String) {
        // Rejects whitespace-only input, because trimming every character up to a space also
        // removes control characters.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim { it <= ' ' })) {
            RLog.e(ConversationFragment.TAG, "text content must not be null")
            return
        }

        val textMessage = TextMessage.obtain(text)
        val content: MessageContent
        if (rongExtension.isFireStatus) {
            // 阅后即焚时长：20字以内10秒，超出部分每字加0.5秒
            val time = if (text.length > 20) (10 + (text.length - 20) * 0.5).roundToLong() else 10L
            textMessage.destructTime = time
            content = textMessage
        } else {
            content = textMessage
        }
        val rm = RongMentionManager.getInstance().onSendButtonClick()
        var destructMessage: String? = null
        rm?.run {
            // A "-1" entry in the mentioned IDs is treated as mentioning everyone (ALL); any other
            // list is PART.
            if (this.mentionedUserIdList.contains("-1")) {
                this.type = MentionedInfo.MentionedType.ALL
            } else {
                this.type = MentionedInfo.MentionedType.PART
            }

            content.mentionedInfo = this
        }

        val message = Message.obtain(targetId, conversationType, content)
        // In burn mode the burn string is passed as the second sendMessage argument; otherwise
        // null is passed.
        if (rongExtension.isFireStatus) {
            destructMessage = getString(R.string.rc_message_content_burn)
        }
        RongIM.getInstance().sendMessage(message, destructMessage, null, NoOpSendCallback())
    }

    override fun onReadReceiptStateClick(message: Message) {

    }

    override fun onShowStarAndTabletDialog(dialogId: String) {

    }

    override fun onShowAnnounceView(announceMsg: String, announceUrl: String) {
        showAnnounceListener?.apply {
            var msg = announceMsg
            // Only literal <p> and </p> tags are removed; any other markup reaches the bar
            // unchanged.
            if (msg.contains("<p>")) {
                msg = msg.replace("<p>", "")
            }
            if (msg.contains("</p>")) {
                msg = msg.replace("</p>", "")
            }

            showAnnounceBar(msg, announceUrl)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGiftClickEvent(event: ReceiveGiftClickEvent) {
        presenter.receiveGift(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefundGiftClickEvent(event: RefundGiftClickEvent) {
        presenter.requestRefund(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftEvent(event: ConversationInfo) {
        sendGiftEvent = event
        val dialog =
                SendGiftAlertDialog.newInstance("确认赠送 1个${FlowerGiftMessage.getGiftDesc(event.unreadCount)} 给TA?")
        // This fragment implements the dialog's confirm listener, so the user's choice comes back
        // in onGiftConfirm.
        dialog.show(childFragmentManager, "giftConfirm")
    }

    override fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean) {
        dialog.dismissAllowingStateLoss()
        if (confirm) {
            // A cancel only dismisses the dialog; a confirm with no stored event does nothing.
            sendGiftEvent?.run {
                sendGift(this.targetId, this.type, this.unreadCount)
            }
        }
    }

    override fun onWarningDialog(msg: String) {
        // Warning dialogs are suppressed when the conversation URI's last path segment is
        // "chatroom".
        if (uri.lastPathSegment != "chatroom") {
            super.onWarningDialog(msg)
        }
    }

    override fun getSelectIntentForForward(): Intent? {
        return null
    }

    override fun showGiftCount(giftType: Int, count: Int) {
        // The previous dialog is dismissed first, so at most one gift-count dialog is shown at a
        // time.
        receiveGiftDialog?.dismissAllowingStateLoss()
        receiveGiftDialog = ReceiveGiftDialog.newInstance(giftType, count)
        receiveGiftDialog?.show(childFragmentManager)
    }

    override fun showGiftResult(msgUid: String, targetId: String, orderId: String, resultType: Int) {
        RongIMClient.getInstance().getMessageByUid(msgUid, NoOpResultCallback())
    }

    override fun showRefundState(state: Int, refundEvent: RefundGiftClickEvent) {
        // States 1 to 3 are final outcomes shown as toasts; any other value asks for confirmation,
        // and the positive button hands the event to RefundConfirmListener.
        when (state) {
            1 -> ToastUtil2.show("已经领取")
            2 -> ToastUtil2.show("已经拒收退回")
            3 -> ToastUtil2.show("长时间未领取退回")
            else -> AlertDialog.Builder(requireContext()).setTitle("提示").setMessage("确定退还吗？").setNegativeButton("取消", DismissDialogListener).setPositiveButton("退还", RefundConfirmListener(this, refundEvent)).show()
        }
    }

    override fun resetState() {
        // Schedules the loading display, in the same way sendGift does after it submits its
        // request.
        ensureLoadingDialogHelper().scheduleShow()
    }

    override fun hideLoading() {
        ensureLoadingDialogHelper().cancelPending()
    }

    private fun sendGift(targetId: String, conversationType: Conversation.ConversationType, giftType: Int) {
        // The gift type is sent as its decimal string; GiftOrderObserver gets the type, target and
        // conversation type to handle the order response, and the loading display is scheduled
        // after the request is submitted.
        submitRequest(RetrofitClient.create(GiftService::class.java).sendCloudGift(targetId, "$giftType"), this, GiftOrderObserver(this, giftType, targetId, conversationType))
        ensureLoadingDialogHelper().scheduleShow()
    }
}
