/*
 * Dialog fragment with a title, one text field and a confirm button. Its settings come from the
 * newInstance arguments on first creation and from saved state after recreation. onCreateView
 * inflates the layout and calls initViews to bind them. EditConfirmListener reads hint, blankHint
 * and listener on confirm, and subclasses adjust the field by overriding initViews.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rentedex.app.R

/**
 * { 编辑资料 }
 */
open class EditDialog : BaseDialog() {

    /**
     * These are set only in initViews, so reading them before onCreateView throws.
     */
    lateinit var tvTitle: TextView
    lateinit var edtContent: TextView
    lateinit var btnEnter: TextView

    private var title: String? = null
    internal var hint: String? = null
    internal var blankHint: String? = null
    /**
     * A value of -1 or 0 means no length limit; only values above 0 add a filter.
     */
    private var maxLength: Int = -1

    /**
     * Set by the caller or taken from the host context in onAttach. When it is null, valid input
     * is dropped.
     */
    var listener: OnAlertEditListener? = null

    open fun initViews(contentView: View) {
        tvTitle = contentView.findViewById(R.id.tvTitle)
        tvTitle.text = title

        edtContent = contentView.findViewById(R.id.edtContent)
        edtContent.hint = hint
        if (maxLength > 0) {
            // This replaces any filters on the field; with maxLength 10, input stops at 10
            // characters.
            edtContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        btnEnter = contentView.findViewById(R.id.btnEnter)
        btnEnter.setOnClickListener(EditConfirmListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set explicitly is overwritten when the context implements the interface.
        if (context is OnAlertEditListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE_KEY)
            hint = savedInstanceState.getString(HINT_KEY)
            blankHint = savedInstanceState.getString(BLANK_HINT_KEY)
            maxLength = savedInstanceState.getInt(MAX_LENGTH_KEY)

        } else {
            title = arguments?.getString(TITLE_KEY)
            hint = arguments?.getString(HINT_KEY)
            blankHint = arguments?.getString(BLANK_HINT_KEY)
            // The three-argument newInstance stores no length, so getInt gives 0 and no filter is
            // applied. -1 is used only when there are no arguments at all.
            maxLength = arguments?.getInt(MAX_LENGTH_KEY) ?: -1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.dialog_edit_settings, container, false)
        initViews(contentView)
        return contentView
    }

    /**
     * All four keys are written so that onCreate can restore the same settings after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(TITLE_KEY, title)
        outState.putString(HINT_KEY, hint)
        outState.putString(BLANK_HINT_KEY, blankHint)
        outState.putInt(MAX_LENGTH_KEY, maxLength)
        super.onSaveInstanceState(outState)
    }

    fun setDigits(digits: String) {
        // Must be called after onCreateView. It limits typed characters to those in digits.
        edtContent.keyListener = DigitsKeyListener.getInstance(digits)
    }

    interface OnAlertEditListener {
        fun onEditConfirm(dialog: EditDialog, content: String)
    }

    companion object {
        const val TITLE_KEY = "title"
        const val HINT_KEY = "hint"
        const val BLANK_HINT_KEY = "blankHint"
        const val MAX_LENGTH_KEY = "maxLength"

        fun newInstance(title: String, hint: String, blankHint: String?): EditDialog {
            val dialog = EditDialog()
            dialog.arguments = Bundle().also {
                it.putString(TITLE_KEY, title)
                it.putString(HINT_KEY, hint)
                it.putString(BLANK_HINT_KEY, blankHint)
            }
            return dialog
        }

        fun newInstance(title: String, hint: String, blankHint: String?, maxLength: Int): EditDialog {
            val dialog = EditDialog()
            dialog.arguments = Bundle().also {
                it.putString(TITLE_KEY, title)
                it.putString(HINT_KEY, hint)
                it.putString(BLANK_HINT_KEY, blankHint)
                it.putInt(MAX_LENGTH_KEY, maxLength)
            }
            return dialog
        }
    }
}
