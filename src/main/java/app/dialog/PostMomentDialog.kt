/*
 * An overload of setListener attaches either listener before showing, and newInstance, create or
 * Builder put the hint in the arguments. onStart sizes and centres the window. onViewCreated fills
 * in the hint and wires both buttons; a tap first informs a PostMomentListener if one is set, then
 * runs the agreement path. Neither listener is saved, so both are lost when the fragment is
 * recreated.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.common.util.DisplayUtils
import com.rentedex.app.R

/**
 * Confirm dialog with a hint text, a left (disagree) and a right (agree) button. The result goes to
 * an [OnLaunchAgreementListener], which closes the dialog itself, or to a [PostMomentListener], for
 * which the dialog closes before it is told.
 */
class PostMomentDialog : BaseDialog() {

    private var agreementListener: OnLaunchAgreementListener? = null
    private var postMomentListener: PostMomentListener? = null

    /**
     * Read-only access to the agreement listener, which is set only through setListener.
     */
    val listener: OnLaunchAgreementListener?
        get() = agreementListener

    init {
        setStyle(STYLE_NORMAL, R.style.UserAgreementDialog)
    }

    fun setListener(listener: OnLaunchAgreementListener) {
        agreementListener = listener
    }

    fun setListener(listener: PostMomentListener) {
        postMomentListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.post_monent_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { win ->
            val lpParams = win.attributes
            lpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The width is the screen width less twice the horizontal margin, e.g. 720 px with a
            // 32 px margin gives 656 px.
            lpParams.width = DisplayUtils.getScreenWidth(context) -
                    resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
            lpParams.gravity = Gravity.CENTER
            win.attributes = lpParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a hint argument, the layout's own hint text stays.
        arguments?.getString(HINT_KEY)?.let {
            view.findViewById<TextView>(R.id.hint_txt).text = it
        }
        view.findViewById<Button>(R.id.btnDisagree).setOnClickListener {
            // If both listeners are set, a disagree tap closes the dialog, calls onLeftClick, and
            // then still calls onDisagree.
            postMomentListener?.let {
                dismissAllowingStateLoss()
                it.onLeftClick()
            }
            agreementListener?.onDisagree(this)
        }
        // Created once per view and shared by every agree tap.
        val agreeClick = DialogButtonClickListener(this)
        view.findViewById<Button>(R.id.btnAgree).setOnClickListener {
            // The right-click path closes the dialog first; the agree path after it runs on every
            // tap, whichever listener is set.
            postMomentListener?.let {
                dismissAllowingStateLoss()
                it.onRightClick()
            }
            agreeClick.onClick(it)
        }
    }

    interface OnLaunchAgreementListener {
        fun onDisagree(dialog: PostMomentDialog?)
        fun onAgree(dialog: PostMomentDialog?)
    }

    interface PostMomentListener {
        fun onLeftClick()
        fun onRightClick()
    }

    object Builder {
        fun newInstance(hint: String): PostMomentDialog = PostMomentDialog.newInstance(hint)
    }

    companion object {
        const val HINT_KEY = "HINT_TXT"

        fun newInstance(hint: String): PostMomentDialog {
            val dialog = PostMomentDialog()
            dialog.arguments = Bundle().apply { putString(HINT_KEY, hint) }
            return dialog
        }

        fun create(hint: String): PostMomentDialog = newInstance(hint)
    }
}
