/*
 * Shows a rounded, frameless dialog of eight gift tiles and reports the zero-based index of the
 * tapped tile to the host activity. The style is set in the constructor so it applies before the
 * dialog is built, and the width is fixed in onStart once the window exists. Every tile shares
 * this fragment as its click listener, and onClick maps view ids to indexes. The dialog does not
 * dismiss itself on selection, which leaves that to the host.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R
import com.rentedex.app.util.ScreenUtil

class GiftDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set only when the attaching context implements OnGiftSelectListener, otherwise taps do
     * nothing.
     */
    private var listener: OnGiftSelectListener? = null

    init {
        setStyle(STYLE_NO_FRAME, com.rentedex.app.R.style.AppDialog_Round)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width is the screen width minus the horizontal margin on both sides, for example
            // 1080 - 2 × 48 = 984 pixels, and the height wraps the content.
            params.width = ScreenUtil.getScreenWidth(this@GiftDialog.context) - (resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2)
            attributes = params
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnGiftSelectListener) {
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.rentedex.app.R.layout.dialog_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view passed in here, which onCreateView created, so it is
        // non-null at this point.
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift1).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift2).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift3).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift4).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift5).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift6).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift7).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(com.rentedex.app.R.id.flGift8).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // flGift1 to flGift8 map to indexes 0 to 7, and any other id or a null view is ignored.
        when (v?.id) {
            com.rentedex.app.R.id.flGift1 -> {
                listener?.onGiftSelected(0)
            }
            com.rentedex.app.R.id.flGift2 -> {
                listener?.onGiftSelected(1)
            }
            com.rentedex.app.R.id.flGift3 -> {
                listener?.onGiftSelected(2)
            }
            com.rentedex.app.R.id.flGift4 -> {
                listener?.onGiftSelected(3)
            }
            com.rentedex.app.R.id.flGift5 -> {
                listener?.onGiftSelected(4)
            }
            com.rentedex.app.R.id.flGift6 -> {
                listener?.onGiftSelected(5)
            }
            com.rentedex.app.R.id.flGift7 -> {
                listener?.onGiftSelected(6)
            }
            com.rentedex.app.R.id.flGift8 -> {
                listener?.onGiftSelected(7)
            }
        }
    }


    interface OnGiftSelectListener {
        fun onGiftSelected(index: Int)
    }
}
