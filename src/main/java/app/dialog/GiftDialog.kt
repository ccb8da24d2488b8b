/*
 * Shows eight gift tiles and reports the tapped one to the host as a zero-based position. The
 * dialog is the click handler for every tile. onClick maps each tile id to its index and passes it
 * to a listener taken from the host context in onAttach. onStart sets the width to the screen
 * width less a margin on each side.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.rentedex.app.R
import app.common.util.DisplayUtils

/**
 * 赠送礼物对话框
 */
class GiftDialog : BaseDialog(), View.OnClickListener {

  init {
    // Set at construction, so the frameless rounded style is in place before the dialog is
    // created.
    setStyle(
        STYLE_NO_FRAME, R.style.AppDialog_Round
    )
  }

  private var listener: OnGiftSelectListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the host does not implement OnGiftSelectListener, taps do nothing.
    if (context is OnGiftSelectListener) {
      listener = context
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_gift, container, false)
  }

  /**
   * 设置对话框宽高
   */
  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      attributes = attributes.apply {
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // The margin is subtracted twice, once per side: a 1080 px screen with a 40 px margin
        // gives 1000 px.
        width = DisplayUtils.getScreenWidth(this@GiftDialog.context) - 2 * resources.getDimensionPixelSize(
            R.dimen.horizontal_margin
        )
        alpha = 1.0f
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<FrameLayout>(R.id.flGift1).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift2).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift3).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift4).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift5).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift6).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift7).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.flGift8).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    // flGift1 through flGift8 map to positions 0 through 7; any other id falls to the empty
    // branch.
    when (v?.id) {
      R.id.flGift1 -> listener?.onGiftSelected(
          0
      )
      R.id.flGift2 -> listener?.onGiftSelected(
          1
      )
      R.id.flGift3 -> listener?.onGiftSelected(
          2
      )
      R.id.flGift4 -> listener?.onGiftSelected(
          3
      )
      R.id.flGift5 -> listener?.onGiftSelected(
          4
      )
      R.id.flGift6 -> listener?.onGiftSelected(
          5
      )
      R.id.flGift7 -> listener?.onGiftSelected(
          6
      )
      R.id.flGift8 -> listener?.onGiftSelected(
          7
      )
      else -> {

      }
    }
  }

  interface OnGiftSelectListener {
    fun onGiftSelected(position: Int)
  }
}
