/*
 * Dialog fragment for a permission prompt whose title, text and optional button label come from
 * arguments, either string resource ids or plain strings. The gender, conversation-mode and
 * persistent flags are set after construction and saved in instance state so they survive
 * recreation. permType derives from gender alone, and onCancel closes the host activity when
 * either flag is on. onStart sizes the window like RealVerificationDialog, the screen width less a
 * margin on each side.
 */
package com.rentedex.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.common.util.DisplayUtils
import app.dialog.BaseDialog
import app.dialog.VipPermClickListener
import com.rentedex.app.R

/**
 * Permission prompt with a title, a text and one action button. The button opens VIP signup
 * (permType 1) or, for a female user (gender 0), real-person verification (permType 2); see
 * [VipPermClickListener].
 */
class VipPermDialog : BaseDialog() {

    var gender: Int? = null
    var isConversationMode = false
    /**
     * Only setBrowseRestricted and the restore in onCreate change it.
     */
    var isPersistent = false
        private set

    /**
     * Only gender 0 gives PERM_TYPE_REAL (2); gender 1, any other value or null gives
     * PERM_TYPE_VIP (1).
     */
    val permType: Int
        get() = if (gender == 0) PERM_TYPE_REAL else PERM_TYPE_VIP

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    /**
     * The var gender already compiles to a JVM setGender, so this function needs another JVM name;
     * Java callers use applyGender.
     */
    @JvmName("applyGender")
    fun setGender(gender: Int?) {
        this.gender = gender
    }

    /**
     * A restricted profile keeps the dialog open after the tap, and cancelling it closes the screen.
     */
    fun setBrowseRestricted(restricted: Boolean) {
        isPersistent = restricted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // containsKey keeps an unset gender null: getInt would return 0, which permType reads
            // as female and would switch the button to verification.
            if (savedInstanceState.containsKey(GENDER_KEY)) gender = savedInstanceState.getInt(GENDER_KEY)
            isConversationMode = savedInstanceState.getBoolean(CONVERSATION_MODE_KEY)
            isPersistent = savedInstanceState.getBoolean(PERSISTENT_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is stored for a null gender, which pairs with the containsKey check on restore.
        gender?.let { outState.putInt(GENDER_KEY, it) }
        outState.putBoolean(CONVERSATION_MODE_KEY, isConversationMode)
        outState.putBoolean(PERSISTENT_KEY, isPersistent)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vip_perm, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.width = DisplayUtils.getScreenWidth(context) -
                    resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tvTitle).text = args.getText(TITLE_KEY, TITLE_RES_KEY)
        view.findViewById<TextView>(R.id.tvContent).text = args.getText(CONTENT_KEY, CONTENT_RES_KEY)
        val action = args.getString(ACTION_KEY)
        val button = view.findViewById<Button>(R.id.btnVip)
        // A blank action keeps the button text from the layout.
        if (!action.isNullOrBlank()) {
            button.text = action
        }
        button.setOnClickListener(VipPermClickListener(this))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back or an outside tap finishes the activity if either flag is set;
        // dismiss() does not reach here.
        if (isConversationMode || isPersistent) {
            activity?.finish()
        }
    }

    private fun Bundle.getText(key: String, resKey: String): CharSequence {
        val res = getInt(resKey)
        // Resource id first, then the plain string, then empty text; e.g. newInstance(String,
        // String) never stores the res key, so getInt returns 0.
        return if (res != 0) getString(res) else getString(key) ?: ""
    }

    fun show(manager: FragmentManager) {
        super.show(manager, DIALOG_TAG)
    }

    companion object {
        const val DIALOG_TAG = "vipPerm"
        const val PERM_TYPE_VIP = 1
        const val PERM_TYPE_REAL = 2

        private const val TITLE_KEY = "title"
        private const val CONTENT_KEY = "content"
        private const val ACTION_KEY = "action"
        private const val TITLE_RES_KEY = "titleRes"
        private const val CONTENT_RES_KEY = "contentRes"
        private const val GENDER_KEY = "gender"
        private const val CONVERSATION_MODE_KEY = "conversationMode"
        private const val PERSISTENT_KEY = "persistent"

        @JvmStatic
        fun newInstance(@StringRes dialogTitle: Int, @StringRes desc: Int): VipPermDialog {
            return VipPermDialog().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_RES_KEY, dialogTitle)
                    putInt(CONTENT_RES_KEY, desc)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(dialogTitle: String, desc: String, actionTitle: String = ""): VipPermDialog {
            return VipPermDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, dialogTitle)
                    putString(CONTENT_KEY, desc)
                    putString(ACTION_KEY, actionTitle)
                }
            }
        }

        @JvmStatic
        fun createWithRes(@StringRes dialogTitle: Int, @StringRes desc: Int) = newInstance(dialogTitle, desc)

        /**
         * Calls the string overload with no action, so the button keeps the layout text.
         */
        @JvmStatic
        fun createWithText(dialogTitle: String, desc: String) = newInstance(dialogTitle, desc)
    }
}
