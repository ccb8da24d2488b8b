/*
 * Gives the dialogs in this package a common base. Its show and dismiss overrides absorb the
 * IllegalStateException raised by the fragment machinery, so callers need no try blocks around
 * those calls.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Dialog fragment whose show and dismiss calls print an IllegalStateException instead of throwing it.
 */
open class BaseDialog : DialogFragment() {

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return try {
            super.show(transaction, tag)
        } catch (e: IllegalStateException) {
            // A failed show returns -1 in place of the back stack id that the normal call returns.
            e.printStackTrace()
            -1
        }
    }
}
