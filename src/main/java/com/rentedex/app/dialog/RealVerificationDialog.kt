/*
 * Dialog fragment for the real-person verification prompt. Its text comes from arguments set by
 * one of two newInstance overloads, string resource ids or plain strings, while the
 * conversation-mode flag is set after construction and carried through saved instance state.
 * onStart widens the window to the screen less a margin on each side, and onCancel closes the host
 * activity when conversation mode is on.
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
import app.dialog.RealVerificationClickListener
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager

/**
 * Prompt asking for real-person verification, with a title, a text and one button that opens the
 * verification screen (see [RealVerificationClickListener]).
 */
class RealVerificationDialog : BaseDialog() {

    /**
     * Not kept in arguments, so onSaveInstanceState and onCreate carry it across recreation;
     * without that a restored dialog would stop closing the screen on cancel.
     */
    private var conversationMode = false

    init {
        // Set in init so the frameless rounded style is in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    /**
     * In conversation mode cancelling the dialog also closes the screen behind it.
     */
    fun setConversationMode(conversationMode: Boolean) {
        this.conversationMode = conversationMode
    }

    /**
     * Whether the logged-in user has passed real-person verification.
     */
    fun isVerified(): Boolean = UserInfoManager.get().userInfo?.isReal == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            conversationMode = savedInstanceState.getBoolean(CONVERSATION_MODE_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(CONVERSATION_MODE_KEY, conversationMode)
        super.onSaveInstanceState(outState)
    }

    /**
     * Shares dialog_vip_perm with VipPermDialog, hence the btnVip id for the verification button.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vip_perm, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // For example a 1080 px wide screen with a 48 px margin gives a 984 px wide dialog.
            attributes.width = DisplayUtils.getScreenWidth(context) -
                    resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val titleRes = args.getInt(TITLE_RES_KEY)
        val contentRes = args.getInt(CONTENT_RES_KEY)
        // A non-zero resource id wins; the string overload never puts the res keys, so getInt
        // gives 0 and the plain string is used, or empty text if that is missing too.
        view.findViewById<TextView>(R.id.tvTitle).text =
            if (titleRes != 0) getString(titleRes) else args.getString(TITLE_KEY) ?: ""
        view.findViewById<TextView>(R.id.tvContent).text =
            if (contentRes != 0) getString(contentRes) else args.getString(CONTENT_KEY) ?: ""
        view.findViewById<Button>(R.id.btnVip).setOnClickListener(RealVerificationClickListener(this))
    }

    /**
     * onCancel runs on back or an outside tap, not on dismiss(), so only those close the activity.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (conversationMode) {
            activity?.finish()
        }
    }

    fun show(manager: FragmentManager) {
        // The fixed tag lets callers find an open copy with findFragmentByTag.
        super.show(manager, DIALOG_TAG)
    }

    companion object {
        const val DIALOG_TAG = "realVerification"

        private const val TITLE_KEY = "title"
        private const val CONTENT_KEY = "content"
        private const val TITLE_RES_KEY = "titleRes"
        private const val CONTENT_RES_KEY = "contentRes"
        private const val CONVERSATION_MODE_KEY = "conversationMode"

        @JvmStatic
        fun newInstance(@StringRes title: Int, @StringRes content: Int): RealVerificationDialog {
            return RealVerificationDialog().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_RES_KEY, title)
                    putInt(CONTENT_RES_KEY, content)
                }
            }
        }

        @JvmStatic
        fun newInstance(title: String, content: String): RealVerificationDialog {
            return RealVerificationDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(CONTENT_KEY, content)
                }
            }
        }
    }
}
