/*
 * Shows a bottom action menu whose follow button reflects whether the user is already followed.
 * newInstance stores that flag in the arguments. onCreate reads it back, or reads saved state
 * after recreation, and onViewCreated labels the button to match and wires all five buttons to
 * onClick. Button clicks are mapped to ACTION_ constants and handed to the listener together with
 * this dialog. No shown code dismisses the dialog, so the listener decides what happens next.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import com.rentedex.app.R

class DateActionDialog : BaseDialog(), View.OnClickListener {

    companion object {
        /**
         * A single key serves both the arguments bundle and the saved-state bundle.
         */
        private const val KEY_FOLLOW = "follow"

        /**
         * 取消操作。
         */
        const val ACTION_CANCEL = 0

        /**
         * 关注操作。
         */
        const val ACTION_FOLLOW = 1

        /**
         * 取消关注操作。
         */
        const val ACTION_UNFOLLOW = 2

        /**
         * 拉入黑名单。
         */
        const val ACTION_BLACKLIST = 4
        /**
         * 举报操作。
         */
        const val ACTION_REPORT = 5
        /**
         * 不喜欢操作。
         */
        const val ACTION_DISLIKE = 3

        /**
         * The flag travels in arguments rather than a constructor, so it survives the framework
         * re-creating the fragment.
         */
        fun newInstance(following: Boolean): DateActionDialog {
            val dialog = DateActionDialog()
            val bundle = Bundle().apply {
                putBoolean(KEY_FOLLOW, following)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Decides both the follow button's label and whether a tap sends ACTION_FOLLOW or
     * ACTION_UNFOLLOW; it is set in onCreate, before the view exists.
     */
    private var following = false
    /**
     * Public and never saved: after recreation it stays null until the caller sets it again, and
     * clicks until then produce no callback.
     */
    var listener: OnDateActionClickListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    interface OnDateActionClickListener {
        fun onDateAction(dialog: DateActionDialog, action: Int)
    }

    private fun initViews() {
        // Runs after onCreate, so following already holds the restored value.
        if (following) {
            requireView().findViewById<Button>(R.id.btnFollow).text = "取消关注"
        } else {
            requireView().findViewById<Button>(R.id.btnFollow).setText(R.string.profile_follow)
        }
        requireView().findViewById<Button>(R.id.btnFollow).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnDislike).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnBlacklist).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnReport).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        val id = view?.id
        // A null view or an id with no branch falls through without any callback.
        when (id) {
            R.id.btnFollow -> {
                // Example: following true sends ACTION_UNFOLLOW (2), false sends ACTION_FOLLOW
                // (1).
                if (following) {
                    listener?.onDateAction(this, ACTION_UNFOLLOW)
                } else {
                    listener?.onDateAction(this, ACTION_FOLLOW)
                }
            }
            R.id.btnDislike -> {
                listener?.onDateAction(this, ACTION_DISLIKE)
            }
            R.id.btnBlacklist -> {
                listener?.onDateAction(this, ACTION_BLACKLIST)
            }
            R.id.btnReport -> {
                listener?.onDateAction(this, ACTION_REPORT)
            }

            com.evvator.android.radui.R.id.btnCancel -> {
                listener?.onDateAction(this, ACTION_CANCEL)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence after recreation; missing arguments default to not
        // following.
        following = if (savedInstanceState == null) {
            arguments?.getBoolean(KEY_FOLLOW, false) ?: false
        } else {
            savedInstanceState.getBoolean(KEY_FOLLOW)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_date_action, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that onCreate reads on recreation.
        outState.putBoolean(KEY_FOLLOW, following)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is shown, hence onStart; a null dialog or window
        // keeps the default layout.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val attributes = window.attributes
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT// 宽度
                // Together these give full width, content height, pinned to the bottom edge, fully
                // opaque.
                attributes.gravity = Gravity.BOTTOM
                attributes.alpha = 1f
                window.attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
