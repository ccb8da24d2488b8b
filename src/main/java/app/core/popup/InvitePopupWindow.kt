/*
 * A focusable PopupWindow whose content is inflated from a layout id, at the width and height
 * given. The Builder collects those values and passes them to the constructor. Inflation uses no
 * parent, so the root layout params in the XML are ignored, and the width and height passed here
 * set the size.
 */
package app.core.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 邀约页右上角"更多"弹出菜单,由 Builder 指定布局和尺寸
 */
class InvitePopupWindow(context: Context, layoutId: Int, width: Int, height: Int) :
    PopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height, true) {

    init {
        // A background is needed for an outside tap to dismiss the popup.
        setBackgroundDrawable(ColorDrawable(0))
        // Together with the background set above, a tap outside the popup closes it.
        isOutsideTouchable = true
    }

    class Builder(private val context: Context) {
        /**
         * Stays 0 unless setLayout is called, and 0 is never a valid resource id.
         */
        private var layoutId = 0
        /**
         * Both sizes default to wrap content when setSize is not called.
         */
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setLayout(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun setSize(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        fun build(): InvitePopupWindow {
            return InvitePopupWindow(context, layoutId, width, height)
        }
    }
}
