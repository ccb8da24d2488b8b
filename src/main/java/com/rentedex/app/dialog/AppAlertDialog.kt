/*
 * A single-button alert DialogFragment that shows a title, a message and a positive button whose
 * texts come from the arguments set by the newInstance factories. onSaveInstanceState writes the
 * same keys that onCreate reads back, so the texts and extraData survive recreation. The listener
 * is chosen in onAttach: the parent fragment if it implements OnAlertListener, otherwise the host
 * context. Clicking the button reports BUTTON_POSITIVE and cancelling reports onAlertCancel.
 * setEnterText can relabel the button before or after the view exists.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

@Suppress("unused")
class AppAlertDialog : DialogFragment() {

    /**
     * OnAlertListener
     */
    interface OnAlertListener {
        // 按钮点击
        fun onAlertButtonClick(dialog: AppAlertDialog, which: Int)

        // 对话框取消
        fun onAlertCancel(dialog: AppAlertDialog)
    }

    /**
     * content 内容
     */
    private var content: String? = null

    /**
     * title 标题
     */
    private var title: String? = null

    /**
     * positive 文本
     */
    private var enterText: String? = null

    /**
     * 扩展数据
     */
    var extraData: Parcelable? = null

    /**
     * OnAlertListener
     */
    private var onClickListener: OnAlertListener? = null

    /* view */
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnEnter: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state takes priority over the arguments, so values saved at save time are
        // restored instead of the factory values.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(EXTRA_DIALOG_CONTENT)
            title = savedInstanceState.getString(EXTRA_DIALOG_TITLE)
            enterText = savedInstanceState.getString(EXTRA_DIALOG_POSITIVE_TEXT)
            extraData = savedInstanceState.getParcelable(EXTRA_DIALOG_DATA)
        } else {
            // On first creation a value already assigned to extraData or enterText is kept, and
            // arguments are used only when it is still null.
            content = arguments?.getString(EXTRA_DIALOG_CONTENT)
            title = arguments?.getString(EXTRA_DIALOG_TITLE)
            enterText = enterText ?: arguments?.getString(EXTRA_DIALOG_POSITIVE_TEXT)
            extraData = extraData ?: arguments?.getParcelable(EXTRA_DIALOG_DATA)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        /* 保存状态*/
        outState.run {
            // These keys match the argument keys, which lets onCreate read saved state and
            // arguments with the same constants.
            putString(EXTRA_DIALOG_TITLE, title)
            putString(EXTRA_DIALOG_CONTENT, content)
            putString(EXTRA_DIALOG_POSITIVE_TEXT, enterText)
            putParcelable(EXTRA_DIALOG_DATA, extraData)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        val contentView = inflater.inflate(R.layout.dialog_app_alert, container, false)
        initViews(contentView)
        return contentView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = this.parentFragment
        // The parent fragment takes priority over the host context. If neither implements
        // OnAlertListener, onClickListener stays null and button clicks and cancels are silently
        // ignored.
        if (parent is OnAlertListener) {
            onClickListener = parent
        } else {
            if (context is OnAlertListener) {
                onClickListener = context
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs when the dialog is cancelled, for example by back or an outside touch, and not
        // when dismiss() is called in code.
        onClickListener?.onAlertCancel(this)
    }

    private fun initViews(contentView: View) {
        /**
         * 初始化界面
         */
        tvTitle = contentView.findViewById(R.id.tvTitle)
        tvContent = contentView.findViewById(R.id.tvContent)
        btnEnter = contentView.findViewById(R.id.btnEnter)
        // The button does not dismiss the dialog here, so closing it is left to the listener.
        btnEnter.setOnClickListener { onClickListener?.onAlertButtonClick(this, DialogInterface.BUTTON_POSITIVE) }
        /**
         * 初始化数据
         */
        tvTitle.text = title
        tvContent.text = content
        // When enterText is null, the button keeps the text defined in the layout.
        enterText?.let { btnEnter.text = it }
    }

    fun setEnterText(enterText: String?): AppAlertDialog {
        this.enterText = enterText
        // Before onCreateView, btnEnter is not initialized, so only the field is stored and
        // initViews applies it later. A null value clears the field but leaves any text already on
        // screen unchanged.
        enterText?.let { if (this::btnEnter.isInitialized) btnEnter.text = it }
        return this
    }

    companion object {
        const val EXTRA_DIALOG_TITLE = "title"
        const val EXTRA_DIALOG_CONTENT = "content"
        const val EXTRA_DIALOG_POSITIVE_TEXT = "positive"
        const val EXTRA_DIALOG_DATA = "data"


        /**
         * create 方法
         */
        fun newInstance(title: String?, content: String?, buttonText: String?): AppAlertDialog {
            val dialog = AppAlertDialog()
            // The style is set at construction, before the dialog is built, so it takes effect
            // when the dialog is created.
            dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert)
            /*  设置参数  */
            val bundle = Bundle()
            bundle.run {
                putString(EXTRA_DIALOG_TITLE, title)
                putString(EXTRA_DIALOG_CONTENT, content)
                putString(EXTRA_DIALOG_POSITIVE_TEXT, buttonText)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * The resource ids are resolved to strings immediately with the given context. No button
         * text is stored, so the layout's default label is shown.
         */
        fun newInstance(context: Context, title: Int, content: Int): AppAlertDialog {
            val dialog = AppAlertDialog()
            dialog.setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert)
            val bundle = Bundle()
            bundle.run {
                putString(EXTRA_DIALOG_CONTENT, context.resources.getString(content))
                putString(EXTRA_DIALOG_TITLE, context.resources.getString(title))
            }
            dialog.arguments = bundle
            return dialog
        }

        fun newInstance(title: String?, content: String?): AppAlertDialog = newInstance(title, content, null)

    }
}
