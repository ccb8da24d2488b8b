/*
 * Shows the action sheet for a moment and chooses its buttons by whether the logged-in user wrote
 * it. A tapped action goes to the host through OnActionClickListener as a number. The moment
 * passed to the constructor is stored in the arguments bundle and read back through the moment
 * getter on each use. The listener is taken in onAttach only when the host implements the
 * interface; without it the action buttons do nothing and only cancel closes the dialog.
 */
package com.rentedex.app.pages.user.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfoManager

/**
 * Actions on a moment: block its author (4), report (5), close the moment (6), delete one's own
 * moment (7) or follow the author (8). The choice goes to the host activity, which dismisses the
 * dialog.
 */
class DetailSettingDialog(moment: Moment? = null) : DialogFragment(), View.OnClickListener {

    // Kept in the arguments, so a dialog that the system rebuilds still knows its moment.
    private val moment: Moment? get() = arguments?.getSerializable("moment") as Moment?

    init {
        // With no moment the arguments stay unset, so the getter returns null.
        if (moment != null) arguments = Bundle().apply { putSerializable("moment", moment) }
    }

    interface OnActionClickListener {
        fun onActionClick(dialog: DetailSettingDialog, action: Int)
    }

    private var listener: OnActionClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnActionClickListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.rentedex.app.R.layout.dialog_detail_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The author may only delete; anyone else may follow (until followed), block or report.
        val own = TextUtils.equals(moment?.userId, UserInfoManager.get().userInfo?.id)
        view.findViewById<View>(com.rentedex.app.R.id.btnDelete).visibility = if (own) View.VISIBLE else View.GONE
        view.findViewById<View>(com.rentedex.app.R.id.btnFollow).visibility =
            if (own || moment?.isFllow == true) View.GONE else View.VISIBLE
        view.findViewById<View>(com.rentedex.app.R.id.btnBlock).visibility = if (own) View.GONE else View.VISIBLE
        view.findViewById<View>(com.rentedex.app.R.id.btnReport).visibility = if (own) View.GONE else View.VISIBLE
        view.findViewById<View>(com.rentedex.app.R.id.btnBlock).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnReport).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnClose).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnDelete).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnFollow).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnCancel).setOnClickListener(this)
    }

    /**
     * Action buttons leave the dialog open, because dismissing it is the host's job; only cancel
     * dismisses here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.rentedex.app.R.id.btnBlock -> listener?.onActionClick(this, 4)
            com.rentedex.app.R.id.btnReport -> listener?.onActionClick(this, 5)
            com.rentedex.app.R.id.btnClose -> listener?.onActionClick(this, 6)
            com.rentedex.app.R.id.btnDelete -> listener?.onActionClick(this, 7)
            com.rentedex.app.R.id.btnFollow -> listener?.onActionClick(this, 8)
            else -> dismissAllowingStateLoss()
        }
    }
}
