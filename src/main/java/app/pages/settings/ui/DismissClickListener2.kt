/*
 * Same behaviour as DismissClickListener: a stateless singleton that closes the clicked dialog
 * when one is given.
 */
package app.pages.settings.ui

import android.content.DialogInterface

/**
 * 当按钮被点击时解除弹窗
 */
object DismissClickListener2 : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
    }
}
