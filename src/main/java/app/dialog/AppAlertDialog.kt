/*
 * Shows a single-button alert whose title, body and button text come from the fragment arguments
 * on first creation and from the saved-state bundle after recreation. The factory methods fill the
 * arguments and set the theme. onCreate copies those values into fields, and onCreateView binds
 * the fields into the inflated layout. Button clicks and cancellation go to an OnAlertListener
 * found on attach. extraData is carried through saved state, so the listener can read it back from
 * the dialog it receives.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.rentedex.app.R

class AppAlertDialog : BaseDialog() {

    private lateinit var enterButton: Button
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private var content: String? = null
    private var title: String? = null
    private var positiveText: String? = null
    private var listener: OnAlertListener? = null
    /**
     * Public so callers can attach a payload before showing. onCreate takes the argument value
     * only while this is still null, so a value set earlier wins.
     */
    var extraData: Parcelable? = null

    private fun initViews(root: View) {
        titleView = root.findViewById(R.id.tvTitle)
        contentView = root.findViewById(R.id.tvContent)
        enterButton = root.findViewById(R.id.btnEnter)
        enterButton.setOnClickListener {
            // Clicks are ignored when no listener was found on attach.
            val callback = listener ?: return@setOnClickListener
            callback.onAlertClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        // restore the content
        titleView.text = this.title
        contentView.text = this.content
        // Without a positive text, the button keeps whatever text the layout gives it.
        this.positiveText?.let { enterButton.text = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes precedence over the host context.
        // If neither does, the current listener is left as it is.
        val callback: OnAlertListener? = when {
            parentFragment is OnAlertListener -> parentFragment as OnAlertListener
            context is OnAlertListener -> context
            else -> null
        }
        if (callback != null) {
            listener = callback
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onAlertCancel(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // These literal keys equal the ARG_ constants, so saved state and arguments use the
            // same keys.
            this.content = savedInstanceState.getString("content")
            this.title = savedInstanceState.getString("title")
            this.positiveText = savedInstanceState.getString("positive")
            this.extraData = savedInstanceState.getParcelable("data")
        } else {
            this.content = arguments?.getString("content")
            this.title = arguments?.getString("title")
            // Keeps any text set through setEnterText before creation instead of overwriting it
            // with the argument.
            this.positiveText = this.positiveText ?: arguments?.getString("positive")
            this.extraData = this.extraData ?: arguments?.getParcelable("data")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_app_alert, container, false)
        initViews(root)
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", title)
        outState.putString("content", content)
        outState.putString("positive", positiveText)
        outState.putParcelable("data", extraData)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets the positive button text.
     */
    fun setEnterText(text: String?): AppAlertDialog {
        positiveText = text
        // Before onCreateView the button does not exist yet, so only the field is stored, and
        // initViews applies it later.
        if (text != null && ::enterButton.isInitialized) {
            enterButton.text = text
        }
        return this
    }


    interface OnAlertListener {
        fun onAlertClick(dialog: AppAlertDialog?, which: Int)
        fun onAlertCancel(dialog: AppAlertDialog?)
    }


    companion object {
        const val ARG_CONTENT = "content"
        const val ARG_TITLE = "title"
        const val ARG_POSITIVE = "positive"
        const val ARG_DATA = "data"

        /**
         * Resolves both string resources at once with the given context and sets no positive text,
         * so the button shows the layout default.
         */
        fun newInstance(context: Context, @StringRes title: Int, @StringRes content: Int): AppAlertDialog {
            val dialog = AppAlertDialog()
            dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert)
            val arguments = Bundle()
            arguments.putString(ARG_CONTENT, context.resources.getString(content))
            arguments.putString(ARG_TITLE, context.resources.getString(title))
            dialog.arguments = arguments
            return dialog
        }

        fun newInstance(title: String?, content: String?, positive: String?): AppAlertDialog {
            val dialog = AppAlertDialog()
            dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert)
            val arguments = Bundle()
            arguments.putString(ARG_TITLE, title)
            arguments.putString(ARG_CONTENT, content)
            arguments.putString(ARG_POSITIVE, positive)
            dialog.arguments = arguments
            return dialog
        }

        fun newInstance(title: String?, content: String?): AppAlertDialog {
            return newInstance(title, content, null)
        }

    }
}
