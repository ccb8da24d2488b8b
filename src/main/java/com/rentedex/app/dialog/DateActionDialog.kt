/*
 * A bottom-anchored action menu that shows five buttons and reports each tap to an outside
 * listener as an integer action code. The follow flag comes in through newInstance's arguments and
 * is kept across recreation through saved state. That flag sets the follow button's label and
 * decides whether the button reports ACTION_FOLLOW or ACTION_UNFOLLOW. The dialog never dismisses
 * itself, so the listener gets the dialog instance and must close it.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R
import kotlinx.android.synthetic.main.dialog_date_action.*

class DateActionDialog : DialogFragment(), View.OnClickListener {

    interface OnDateActionClickListener {
        fun onDateActionClick(dialog: DateActionDialog, action: Int)
    }

    // Whether the user is already followed; it picks both the follow button text and the action
    // code that button sends.
    private var follow: Boolean = false
    // Not saved in the bundle, so after recreation it is null and taps do nothing until the owner
    // sets it again.
    var listener: OnDateActionClickListener? = null

    init {
        // This is set at construction so the style is in place before the framework builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; after recreation the saved value wins, and a
        // missing argument means false.
        if (savedInstanceState == null) {
            follow = arguments?.getBoolean(EXTRA_FOLLOW, false) ?: false
        } else {
            follow = savedInstanceState.getBoolean(EXTRA_FOLLOW)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_FOLLOW, follow)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_date_action, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created, so the size change is done here
        // rather than in onCreateView.
        dialog?.window?.run {
            val attrs: WindowManager.LayoutParams = attributes
            attrs.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            // The attributes are assigned back so the window applies the full-width,
            // bottom-gravity layout.
            attributes = attrs
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        if (follow) {
            btnFollow.text = "取消关注"
        } else {
            btnFollow.setText(R.string.profile_follow)
        }
        btnFollow.setOnClickListener(this)
        btnDislike.setOnClickListener(this)
        btnBlacklist.setOnClickListener(this)
        btnReport.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id falls through and nothing is reported.
        when (v?.id) {
        // 关注用户
            R.id.btnFollow -> {
                if (follow) {
                    listener?.onDateActionClick(this, ACTION_UNFOLLOW)
                } else {
                    listener?.onDateActionClick(this, ACTION_FOLLOW)
                }
            }

        // 不感兴趣
            R.id.btnDislike -> {
                listener?.onDateActionClick(this, ACTION_DISLIKE)
            }

        // 加入黑名单
            R.id.btnBlacklist -> {
                listener?.onDateActionClick(this, ACTION_BLACKLIST)
            }

        // 举报
            R.id.btnReport -> {
                listener?.onDateActionClick(this, ACTION_REPORT)
            }

        // 取消
            R.id.btnCancel -> {
                listener?.onDateActionClick(this, ACTION_CANCEL)
            }
        }
    }

    companion object {

        private const val EXTRA_FOLLOW = "follow"

        /**
         * These codes are the contract with OnDateActionClickListener; each button maps to exactly
         * one of them.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_FOLLOW = 1
        const val ACTION_UNFOLLOW = 2
        const val ACTION_DISLIKE = 3
        const val ACTION_BLACKLIST = 4
        const val ACTION_REPORT = 5

        fun newInstance(follow: Boolean): DateActionDialog {
            return DateActionDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_FOLLOW, follow)
                }
            }
        }
    }
}
