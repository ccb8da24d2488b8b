/*
 * Base for frameless dialogs in the AppDialog_Round style. Once started, each one wraps its height
 * and sets its width to the screen width minus a horizontal margin on each side.
 */
package app.dialog

import android.view.ViewGroup
import app.common.util.DisplayUtils
import com.rentedex.app.R

open class RoundDialog : BaseDialog() {

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val windowWidth = DisplayUtils.getScreenWidth(context)
        val margin = resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        params?.width = windowWidth - 2 * margin
        params?.alpha = 1f
        window?.attributes = params
    }
}
