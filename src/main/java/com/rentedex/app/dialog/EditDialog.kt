/*
 * Collects a piece of text in a dialog that has a title, a hint and an optional length cap, and
 * passes it to an OnAlertEditListener when the user confirms. The strings and the cap arrive
 * through newInstance arguments, are read in onCreate, kept across recreation by
 * onSaveInstanceState and applied to the views in onCreateView. Confirming is refused with a toast
 * when the text is empty or blank and the matching hint is set. Otherwise the listener receives
 * the dialog and the text.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.rentedex.app.R

class EditDialog : BaseDialog() {

    private lateinit var tvTitle: TextView
    private lateinit var edtContent: TextView
    private lateinit var btnEnter: TextView

    var listener: OnAlertEditListener? = null

    private var title: String? = null
    private var hint: String? = null
    private var blankHint: String? = null
    /**
     * Length cap for the input; only a positive value installs a filter, so -1 and 0 leave the
     * field unlimited.
     */
    private var maxLength: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(ARG_TITLE)
            hint = savedInstanceState.getString(ARG_HINT)
            blankHint = savedInstanceState.getString(ARG_BLANK_HINT)
            // Bundle.getInt returns 0 for a missing key, both here and in the arguments path. A
            // dialog made with the three-argument newInstance therefore ends up with 0, not -1,
            // and either way no filter is applied.
            maxLength = savedInstanceState.getInt(ARG_MAX_LENGTH)
        } else {
            title = arguments?.getString(ARG_TITLE)
            hint = arguments?.getString(ARG_HINT)
            blankHint = arguments?.getString(ARG_BLANK_HINT)
            maxLength = arguments?.getInt(ARG_MAX_LENGTH) ?: -1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_TITLE, title)
        outState.putString(ARG_HINT, hint)
        outState.putString(ARG_BLANK_HINT, blankHint)
        outState.putInt(ARG_MAX_LENGTH, maxLength)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.dialog_edit_settings, container, false)
        // initViews runs after onCreate has filled in the title, hint and cap, so the views get
        // the restored values.
        initViews(contentView)
        return contentView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnAlertEditListener) {
            listener = context
        }
    }

    private fun initViews(contentView: View) {
        tvTitle = contentView.findViewById(R.id.tvTitle)
        tvTitle.text = title

        edtContent = contentView.findViewById(R.id.edtContent)
        edtContent.hint = hint
        if (maxLength > 0) {
            // Example: newInstance(title, hint, null, 20) installs LengthFilter(20), so typed or
            // pasted input stops at 20 characters.
            edtContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        btnEnter = contentView.findViewById(R.id.btnEnter)
        btnEnter.setOnClickListener {
            val content = edtContent.text.toString()
            // An empty field reuses the hint as the toast text; when the hint is blank this check
            // is skipped and empty text moves on to the blank check.
            if (TextUtils.isEmpty(content) && !hint.isNullOrBlank()) {
                ToastUtils.show(hint)
                return@setOnClickListener
            }

            // Whitespace-only text such as three spaces passes the empty check but is caught here
            // when blankHint is set; if blankHint is null, it goes on to onConfirm.
            if (content.isBlank() && !blankHint.isNullOrBlank()) {
                ToastUtils.show(blankHint)
                return@setOnClickListener
            }

            // Nothing here dismisses the dialog; the listener receives it so it can close it after
            // handling the text.
            listener?.onConfirm(this, edtContent.text.toString())
        }
    }

    interface OnAlertEditListener {
        fun onConfirm(dialog: EditDialog, text: String)
    }

    companion object {

        const val ARG_TITLE = "title"
        const val ARG_HINT = "hint"
        const val ARG_BLANK_HINT = "blankHint"
        const val ARG_MAX_LENGTH = "maxLength"

        /**
         * No max length is stored, so onCreate reads 0 and the input stays unlimited.
         */
        fun newInstance(
            title: String,
            hint: String,
            blankHint: String?
        ): EditDialog {
            val fragment = EditDialog()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_HINT, hint)
            args.putString(ARG_BLANK_HINT, blankHint)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(
            title: String,
            hint: String,
            blankHint: String?,
            max: Int
        ): EditDialog {
            val fragment = EditDialog()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_HINT, hint)
            args.putString(ARG_BLANK_HINT, blankHint)
            args.putInt(ARG_MAX_LENGTH, max)
            fragment.arguments = args
            return fragment
        }
    }
}
