/*
 * Shows a received gift as a frameless, cancellable dialog: the gift's large icon plus its
 * description and count, with the icon springing in from zero scale on each start. Gift type and
 * count arrive through the arguments bundle built by newInstance, are read from it only on first
 * creation, and survive recreation through StateSaver via the @State fields. Both show methods
 * also start a three-second ValueAnimator with a listener that receives the dialog, and
 * dismissAllowingStateLoss cancels that animator.
 */
package com.rentedex.app.pages.msg

import app.msg.ui.ReceiveGiftDialogDismissListener
import app.msg.ui.ReceiveGiftDismissListener
import app.msg.ui.ReceiveGiftDialogAnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.rentedex.app.R
import com.rentedex.app.im.message.FlowerGiftMessage

import app.anim.ElasticInterpolator
import app.dialog.BaseDialog

class ReceiveGiftDialog : BaseDialog() {


    private lateinit var ivGift: ImageView
    private lateinit var tvGiftDesc: TextView

    /**
     * StateSaver restores these in onCreate and writes them back in onSaveInstanceState, so a
     * recreated dialog keeps the same gift without reading arguments again.
     */
    @State
    var giftType = 0
    @State
    var count = 0

    /**
     * Null until a show method runs; each show call replaces it with a fresh animator.
     */
    private var valueAnimator: ValueAnimator? = null

    companion object {
        const val TAG = "ReceiveGiftDialog"

        const val KEY_GIFT_TYPE = "giftType"
        const val KEY_COUNT = "count"

        /**
         * Packs both values into arguments so the framework can recreate the fragment with them;
         * onCreate reads them back under KEY_GIFT_TYPE and KEY_COUNT.
         */
        fun newInstance(giftType: Int, count: Int): ReceiveGiftDialog {
            return ReceiveGiftDialog().apply {
                this.arguments = Bundle().apply {
                    putInt(KEY_GIFT_TYPE, giftType)
                    putInt(KEY_COUNT, count)
                }
            }
        }
    }

    private fun initViews(view: View) {
        ivGift = view.findViewById(R.id.ivGift)
        tvGiftDesc = view.findViewById(R.id.tvGiftDesc)
        val giftLargeIco = FlowerGiftMessage.getGiftLargeIco(giftType)
        val giftDesc = FlowerGiftMessage.getGiftDesc(giftType)
        ivGift.setImageResource(giftLargeIco)
        ivGift.setOnClickListener(ReceiveGiftDialogDismissListener(this))
        // With count 5, the text is the description followed by " +5".
        tvGiftDesc.text = "$giftDesc +$count"

        // Starting at zero scale keeps the icon hidden until springOut, which runs later from
        // onStart, grows it to full size.
        ivGift.scaleX = 0f
        ivGift.scaleY = 0f
    }

    /**
     * 弹性动画
     */
    private fun springOut() {
        // Both axes animate from 0 to 1 together over 800 ms after a 120 ms delay, so the icon
        // grows uniformly.
        val animScalePropX = ObjectAnimator.ofFloat(ivGift, "scaleX", 0f, 1f)
        val animScalePropY = ObjectAnimator.ofFloat(ivGift, "scaleY", 0f, 1f)
        AnimatorSet().apply {
            duration = 800
            startDelay = 120
            interpolator = ElasticInterpolator(.32f)
            playTogether(animScalePropX, animScalePropY)
            start()
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        try {
            if (valueAnimator?.isRunning == true) {

            }
            // Stops the countdown animator when the dialog goes away; any exception from this is
            // swallowed.
            valueAnimator?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ReceiveGiftDialog)
        isCancelable = true
        StateSaver.restoreInstanceState(this, savedInstanceState)
        if (null == savedInstanceState) {
            val args = arguments
            // Bundle.getInt returns 0 for a missing key, so these throws fire only when arguments
            // itself is null.
            giftType = args?.getInt(KEY_GIFT_TYPE)
                ?: throw IllegalArgumentException("gift type is null.")
            count = arguments?.getInt(KEY_COUNT)
                ?: throw IllegalArgumentException("gift count is null.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_receive_gift, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        StateSaver.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        springOut()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
        valueAnimator = ValueAnimator.ofInt(3, 0).apply {
            addListener(ReceiveGiftDialogAnimatorListener(this@ReceiveGiftDialog))
            // 1000 * 3 gives 3000 ms for the count from 3 to 0.
            duration = 1000 * 3.toLong()
            start()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        valueAnimator = ValueAnimator.ofInt(3, 0).apply {
            // Unlike the single-argument show, this override attaches ReceiveGiftDismissListener
            // rather than ReceiveGiftDialogAnimatorListener.
            addListener(ReceiveGiftDismissListener(this@ReceiveGiftDialog))
            duration = 1000 * 3.toLong()
            start()
        }
    }

}
