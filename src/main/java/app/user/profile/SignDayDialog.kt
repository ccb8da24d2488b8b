/*
 * Shows a seven-day sign-in dialog whose state lives in a SignInfo, read from arguments or saved
 * state and written back on save. The views are built once into seven day holders. The tile at
 * index signInfo.day and the sign button share one listener that calls the presenter. When the
 * presenter reports success through showSignedView, the day and sign fields are bumped locally,
 * the button and text refresh, and the new tile flips through SwapTools and SwapAnimationListener.
 * Reaching seven days instead dismisses the dialog and posts ShowAwardEvent.
 */
package app.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

import com.evvator.android.radui.mvp.LoadingDialogHelper
import app.anim.Rotate3dAnimation
import app.dialog.BaseDialog
import app.common.util.DisplayUtils
import org.greenrobot.eventbus.EventBus

import com.rentedex.app.R
import com.rentedex.app.bean.event.ShowAwardEvent
import com.rentedex.app.bean.task.SignInfo

class SignDayDialog : BaseDialog(), SignDayContract.View {

    /**
     * Holders of the day views.
     */
    private val swapViews = ArrayList<SignViewHolder>()

    /**
     * User sign info.
     */
    lateinit var signInfo: SignInfo

    /**
     * [SignDayContract.Presenter] instance.
     */
    lateinit var presenter: SignDayContract.Presenter

    /**
     * Loading dialog helper.
     */
    private lateinit var loadingHelper: LoadingDialogHelper

    /**
     * A single instance is set on both the button and today's tile, so both go through the same
     * sign == 1 guard.
     */
    private val signClickListener = SignClickListener(this)

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog) // Use custom style.
        // Back and outside taps can't close the dialog, so it closes only through btnClose or
        // after the seventh sign.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments on recreation, because showSignedView mutates signInfo
        // after signing and the arguments still hold the original values.
        if (savedInstanceState == null) {
            signInfo = arguments?.getParcelable<SignInfo>(SIGN_INFO_KEY)
                    ?: throw IllegalStateException("sign info is null.")
        } else {
            signInfo = savedInstanceState.getParcelable<SignInfo>(SIGN_INFO_KEY)
                    ?: throw IllegalStateException("sign info is null.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_day, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // The loading helper must exist before the presenter is attached, since the progress
        // callbacks use it.
        loadingHelper = LoadingDialogHelper(childFragmentManager)
        presenter = SignPresenter()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Any progress dialog is dismissed while loadingHelper is still usable, and the presenter
        // is detached before the view goes away.
        disProgressDialog()
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * View initialization.
     */
    private fun initViews(view: View) {
        // Holders are added in day order, so index 0 is day 1 and index 6 is day 7.
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay1), requireView().findViewById(R.id.flDayUnsigned1), requireView().findViewById(R.id.flDaySigned1)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay2), requireView().findViewById(R.id.flDayUnsigned2), requireView().findViewById(R.id.flDaySigned2)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay3), requireView().findViewById(R.id.flDayUnsigned3), requireView().findViewById(R.id.flDaySigned3)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay4), requireView().findViewById(R.id.flDayUnsigned4), requireView().findViewById(R.id.flDaySigned4)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay5), requireView().findViewById(R.id.flDayUnsigned5), requireView().findViewById(R.id.flDaySigned5)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay6), requireView().findViewById(R.id.flDayUnsigned6), requireView().findViewById(R.id.flDaySigned6)))
        swapViews.add(SignViewHolder(requireView().findViewById(R.id.flDay7), requireView().findViewById(R.id.flDayUnsigned7), requireView().findViewById(R.id.flDaySigned7)))
        val signed = signInfo.day
        // Days already signed show their signed face. For example, day = 3 marks indexes 0, 1 and
        // 2.
        for (i in 0 until signed) {
            swapViews[i].setSigned(true)
        }
        updateSignInfoViews()
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener(DismissClickListener(this))
        // Only the next unsigned tile is clickable, at index 3 in that example. getOrNull leaves
        // no tile clickable when day is 7.
        swapViews.getOrNull(signInfo.day)?.apply {
            container.setOnClickListener(signClickListener)
        }
        requireView().findViewById<Button>(R.id.btnSign).setOnClickListener(signClickListener)
    }

    /**
     * Update views with user sign info.
     */
    private fun updateSignInfoViews() {
        requireView().findViewById<Button>(R.id.btnSign).apply {
            // The button is enabled only when sign is 0, and a disabled button fades to 0.2 alpha.
            isEnabled = signInfo.sign == 0
            alpha = if (isEnabled) 1.0f else 0.2f
        }
        // With no days signed, the count text is left empty rather than showing zero.
        if (signInfo.day == 0) {
            requireView().findViewById<TextView>(R.id.tvDayAmount).text = ""
        } else {
            requireView().findViewById<TextView>(R.id.tvDayAmount).text = resources.getString(R.string.sign_day_desc, signInfo.day)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                attributes = attributes.apply {
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    // The width fills the screen minus dp_25 on each side. For example, a 1080 px
                    // screen and a 75 px dimension give 930 px.
                    width = DisplayUtils.getScreenWidth(this@SignDayDialog.context) - resources.getDimensionPixelSize(R.dimen.dp_25 /* padding start/end */) * 2
                    alpha = 1.0f
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current, possibly incremented signInfo is saved so that onCreate restores it instead
        // of the arguments.
        outState.putParcelable(SIGN_INFO_KEY, signInfo)
        super.onSaveInstanceState(outState)
    }

    override fun showSignedView() {
        // A repeat success callback must not count the same day twice.
        if (signInfo.sign == 1) {
            return // Already sign today, ignore.
        }
        // The old day count is the index of the tile just signed. For example, day 2 becomes 3,
        // and the tile at index 2 flips.
        val signed = signInfo.day
        signInfo.day++
        signInfo.sign = 1
        updateSignInfoViews()
        // The seventh sign skips the flip and closes the dialog, handing off to the award display
        // through EventBus.
        if (signInfo.day < 7) {
            swapViews.getOrNull(signed)?.let { SwapTools(it).flipOut() }
        } else {
            dismissAllowingStateLoss()
            // Request the sign day award to be shown.
            EventBus.getDefault().post(ShowAwardEvent())
        }
    }

    override fun getViewLifecycleOwner(): LifecycleOwner {
        return super.getViewLifecycleOwner()
    }

    override fun disProgressDialog() {
        loadingHelper.dismissProgressDialog()
    }

    override fun showProgressDialog() {
        loadingHelper.showProgressDialog()
    }

    companion object {

        /**
         * Key of sign day info.
         */
        const val SIGN_INFO_KEY = "sign_info"

        /**
         * Create a default [SignDayDialog] instance.
         *
         * @return Created instance.
         */
        fun newInstance(signInfo: SignInfo): SignDayDialog {
            // onCreate reads this argument on first creation and throws if it is missing.
            return SignDayDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(SIGN_INFO_KEY, signInfo)
                }
            }
        }
    }

    /**
     * Holds one day tile: the container that animates and takes clicks, plus the unsigned and
     * signed faces it switches between.
     */
    internal class SignViewHolder(val container: ViewGroup, val unsignedView: View, val signed: View) {

        fun setSigned(isSigned: Boolean) {
            if (isSigned) {
                unsignedView.visibility = View.GONE
                signed.visibility = View.VISIBLE
                signed.requestFocus()
            } else {
                unsignedView.visibility = View.VISIBLE
                signed.visibility = View.GONE
                unsignedView.requestFocus()
            }
        }
    }

    /**
     * Runs a two-phase flip. The tile rotates out from 0 to 90 degrees and accelerates,
     * SwapAnimationListener then calls flipIn, and flipIn swaps to the signed face and rotates in
     * from -90 to 0 while decelerating.
     */
    internal class SwapTools internal constructor(private val holder: SignViewHolder) {

        /**
         * Guards this instance against starting a second flip-out.
         */
        private var flipped = false

        fun flipOut() {
            if (flipped) {
                return
            }
            flipped = true
            // Find the center of flipbook
            val centerX = holder.container.width / 2.0f
            val centerY = holder.container.height / 2.0f
            // Rotate the container out from 0 to 90 degrees.
            val rotationAnimation = Rotate3dAnimation(0.0f, 90.0f, centerX, centerY, 310.0f, true)
            rotationAnimation.duration = 350
            // fillAfter holds the tile edge-on at 90 degrees until flipIn starts, so the unsigned
            // face never snaps back into view.
            rotationAnimation.fillAfter = true
            rotationAnimation.interpolator = AccelerateInterpolator()
            rotationAnimation.setAnimationListener(SwapAnimationListener(this))
            holder.container.startAnimation(rotationAnimation)
        }

        companion object {

            /**
             * SwapAnimationListener calls this entry point, which reaches the private flipIn.
             */
            fun onFlipOutEnd(swapTools: SwapTools) {
                swapTools.flipIn()
            }
        }

        private fun flipIn() {
            // Find the center of flipbook
            val centerX = holder.container.width / 2.0f
            val centerY = holder.container.height / 2.0f
            // Do signed.
            holder.setSigned(true)
            // Rotate the container back in from -90 to 0 degrees.
            val rotationAnimation = Rotate3dAnimation(-90.0f, 0.0f, centerX, centerY, 310.0f, false)
            rotationAnimation.duration = 350
            rotationAnimation.fillAfter = true
            rotationAnimation.interpolator = DecelerateInterpolator()
            holder.container.startAnimation(rotationAnimation)
        }
    }
}
