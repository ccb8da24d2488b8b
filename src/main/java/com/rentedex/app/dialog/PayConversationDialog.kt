/*
 * Shows a dialog with a title, a content text and one button, built from the values passed to
 * newInstance. On first creation the arguments bundle fills the four @State fields, and after
 * recreation StateSaver restores them. onViewCreated then writes them into the views and gives the
 * button a PayConversationClickListener built from this dialog. onStart sizes the window each time
 * the dialog starts, and show adds the dialog under a fixed tag.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.common.util.DisplayUtils
import app.dialog.BaseDialog
import app.dialog.PayConversationClickListener
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation

class PayConversationDialog : BaseDialog() {

    interface OnPayConversationClickListener {
        fun onPayConversationClick(dialog: PayConversationDialog, navConversation: NavConversation)
    }

    @State
    var title = ""
    @State
    var content = ""
    @State
    var action = ""
    @State
    var navConversation: NavConversation? = null

    /**
     * onAttach sets this from the parent fragment or, failing that, from the host context,
     * whichever implements the interface. It stays null if neither does.
     */
    var listener: OnPayConversationClickListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins when both it and the context implement
        // the interface.
        parentFragment.let {
            if (it is OnPayConversationClickListener) {
                listener = it
            } else if (context is OnPayConversationClickListener) {
                listener = context
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give empty strings and a null navConversation.
        if (savedInstanceState == null) { //Create
            title = arguments?.getString(TITLE_KEY) ?: ""
            content = arguments?.getString(CONTENT_KEY) ?: ""
            action = arguments?.getString(ACTION_KEY) ?: ""
            navConversation = arguments?.getParcelable(NAV_CONVERSATION_KEY)
        } else { //Restore

            StateSaver.restoreInstanceState(this, savedInstanceState)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_vip_perm, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        StateSaver.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val attributes = window.attributes
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                // The width is the screen width minus the horizontal margin on each side. For
                // example, a 1080 px screen with a 48 px margin gives 984 px.
                attributes.width = DisplayUtils.getScreenWidth(
                    context
                ) - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
                // An alpha of 1.0 keeps the window fully opaque.
                attributes.alpha = 1.0f
                window.attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        requireView().findViewById<TextView>(R.id.tvContent).text = content
        // A blank action, such as "" or " ", leaves the button text set by the layout.
        if (action.isNotBlank()) {
            requireView().findViewById<Button>(R.id.btnVip).text = action
        }

        requireView().findViewById<Button>(R.id.btnVip).setOnClickListener(
            PayConversationClickListener(
                this
            )
        )
    }

    fun show(manager: FragmentManager){
        // Uses DIALOG_TAG, so callers need not pass a tag.
        super.show(manager, DIALOG_TAG)
    }


    companion object {
        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            action: String,
            navConversation: NavConversation
        ): PayConversationDialog {
            return PayConversationDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(CONTENT_KEY, content)
                    putString(ACTION_KEY, action)
                    // These keys must match the ones that onCreate reads on first creation.
                    putParcelable(NAV_CONVERSATION_KEY, navConversation)
                }
            }
        }

        const val DIALOG_TAG = "payCon"
        const val TITLE_KEY = "title"
        const val CONTENT_KEY = "content"
        const val ACTION_KEY = "action"
        const val NAV_CONVERSATION_KEY = "navCon"
    }

}
