/*
 * Shows one album photo full-screen inside UserAlbumGalleryActivity and picks it from the
 * activity's images list by index. It layers overlays on the photo by type: none,
 * burn-after-reading, or locked behind a red-packet payment. loadImageView is the single redraw
 * point; it sets overlay visibility and then reloads the image, blurred whenever the photo must
 * stay hidden. A long press on an unread burn photo shows it sharp, starts a timer and reports the
 * view to the presenter; when the timer ends the photo is marked burned and redrawn. Unlocking
 * goes through a confirm dialog to the presenter, and the View callbacks updateBurnedView and
 * updateUnlockedPhotoView flip the photo's flags and redraw.
 */
package com.rentedex.app.pages.album

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.dialog.AppAlertDialog
import com.rentedex.app.pages.PageNavUtils
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.BlurTransformation

class LargeImageFragment : BaseMvpFragment<LargeImageContract.View, LargeImageContract.Presenter>(),
    LargeImageContract.View, View.OnClickListener, AppAlertDialog.OnAlertListener {

    /**
     * Position of this fragment's photo in the gallery activity's images list, which image reads
     * on every access.
     */
    var index = 0

    /**
     * Looked up afresh on every access, so flags changed here (isBurn, isUnlock) land on the
     * AlbumPhoto held in the activity's list. This requires the fragment to be attached to
     * UserAlbumGalleryActivity and index to lie inside images.
     */
    val image: AlbumPhoto
        get() = (activity as UserAlbumGalleryActivity).images[this.index]

    /**
     * Burn countdown, kept so a new long press or destroying the view can cancel the running one.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; when state is being restored, index keeps
        // whatever value it already has.
        if (savedInstanceState == null) {
            index = (arguments?.getInt(EXTRA_IMAGE_INDEX)) ?: 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.llRp).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnBurnVip).setOnClickListener(this)

        loadImageView()
        // A tap anywhere on the image closes the whole gallery activity.
        view.findViewById<ImageView>(R.id.ivImage).setOnClickListener { activity?.finish() }
        view.findViewById<ImageView>(R.id.ivImage).setOnLongClickListener {
            // Only an unread burn photo reacts and is shown unblurred while the countdown runs.
            // Returning true consumes the long press, so the tap-to-close listener does not also
            // fire.
            if (image.type == 1 && !image.isBurn) {
                countDown()
                loadImage(false)
            }
            true
        }
    }

    /**
     * Sets overlay visibility for the current photo and reloads it. Types other than 0, 1 and 2
     * match no branch, so their overlays keep their previous state and the image loads unblurred.
     */
    fun loadImageView() {
        when (image.type) {
            // plain photo
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.llBurnHint).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llBurned).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.llRp).visibility = View.GONE
            }
            // burn-after-reading photo
            1 -> {
                // Burned photos show the burned panel with a VIP or verification prompt; unread
                // ones show the burn hint instead.
                if (image.isBurn) {
                    showBurnedView()
                    requireView().findViewById<LinearLayout>(R.id.llBurned).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llBurnHint).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llBurned).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llBurnHint).visibility = View.VISIBLE
                }
                requireView().findViewById<ConstraintLayout>(R.id.llRp).visibility = View.GONE
            }
            // paid photo, unlocked with a red packet
            2 -> {
                if (image.isUnlock) {
                    requireView().findViewById<ConstraintLayout>(R.id.llRp).visibility = View.GONE
                } else {
                    // The price text comes from a string resource with image.price as its format
                    // argument.
                    val tvRedPacketPrice = requireView().findViewById<TextView>(R.id.tvRedPacketPrice)
                    tvRedPacketPrice.text =
                        resources.getString(R.string.red_package_photo_price, image.price)
                    requireView().findViewById<ConstraintLayout>(R.id.llRp).visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.llBurned).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llBurnHint).visibility = View.GONE
            }
        }


        // Worked cases: type 1 always blurs, read or not; type 2 blurs only while isUnlock is
        // false; type 0 never blurs. The sharp view of a burn photo comes only from the long-press
        // path.
        loadImage(image.type == 1 || (image.type == 2 && !image.isUnlock))
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onFinish from calling loadImageView, whose
        // requireView would throw once there is no view.
        cancelCountDown()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnBurnVip -> {
                // Any gender other than 0 goes to navToVip, and so does a null userInfo, because
                // null != 0 is true; gender 0 goes to navToReal.
                if (UserInfoManager.get().userInfo?.gender != 0) {
                    PageNavUtils.navToVip(requireActivity())
                } else {
                    PageNavUtils.navToReal(requireActivity())
                }

            }
            R.id.llRp -> {
                // Confirmation for unlocking, priced from the current photo; its buttons come back
                // through onAlertButtonClick.
                AppAlertDialog.newInstance(
                    "解锁照片",
                    "解锁照片需要支付${image.price}盼汐币",
                    "立即解锁"
                ).show(childFragmentManager, "UNLOCK")
            }
            else -> super.onClick(v)
        }
    }

    override fun onAlertButtonClick(dialog: AppAlertDialog, which: Int) {
        // Every button dismisses the dialog; only the positive button asks the presenter to
        // unlock, passing the photo id as a string.
        dialog?.dismissAllowingStateLoss()
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.unlockPhoto(image.id.toString())
        }
    }

    override fun onAlertCancel(dialog: AppAlertDialog) {

    }

    /**
     * photoId is not checked; the flag is set on this fragment's own photo.
     */
    override fun updateBurnedView(photoId: String) {
        image.isBurn = true
        loadImageView()
    }

    private fun countDown() {
        requireView().findViewById<LinearLayout>(R.id.llBurnHint).visibility = View.GONE

        // Cancels any earlier timer, so a second long press restarts the countdown instead of
        // running two at once.
        countDownTimer?.cancel()
        // Duration is the checker's unlockDurationMillis, and the !! throws if checker is null.
        // The 500 ms ticks do nothing; only onFinish acts.
        countDownTimer = object : CountDownTimer(UserInfoManager.get().checker!!.unlockDurationMillis, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // When time runs out the photo is marked burned and redrawn, which blurs it and
                // shows the burned panel.
                image.isBurn = true
                loadImageView()
            }
        }
        countDownTimer?.start()
        // The view is reported to the presenter right after the timer starts, once per accepted
        // long press.
        presenter.viewPhoto(image.id.toString())
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    override fun updateUnlockedPhotoView(photoId: String) {
        image.isUnlock = true
        loadImageView()
    }

    /**
     * Picks the prompt text by gender and hides the prompt once the user already has the matching
     * status: isVip 1 for a gender other than 0, isReal 1 for gender 0. The texts are set even
     * when hidden.
     */
    private fun showBurnedView() {
        if (UserInfoManager.get().userInfo?.gender != 0) {
            if (UserInfoManager.get().userInfo?.isVip == 1) {
                requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnBurnVip).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnBurnVip).visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.btnBurnVip).setText(R.string.male_burn_image_vip)
            requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).setText(R.string.male_burn_image_hint)

        } else {
            if (UserInfoManager.get().userInfo?.isReal == 1) {
                requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnBurnVip).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnBurnVip).visibility = View.VISIBLE
            }
            requireView().findViewById<Button>(R.id.btnBurnVip).setText(R.string.female_burn_image_real)
            requireView().findViewById<TextView>(R.id.tvBurnJoinVipHint).setText(R.string.female_burn_image_hint)
        }
    }


    /**
     * When blur is true, a blur and a colour-filter overlay are added first. Every load then skips
     * the fade animation, shows an error drawable on failure and disk-caches both the source data
     * and the transformed result.
     */
    private fun loadImage(blur: Boolean = false) {
        var options = RequestOptions()

        if (blur) {
            options = options.transform(MultiTransformation(BlurTransformation(20, 8),
                ColorFilterTransformation(0xa0ffffffu.toInt())
            ))
        }

        options = options.dontAnimate()
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        // Glide.with(this) ties the request to the fragment's lifecycle, and into() replaces any
        // earlier request on the same ImageView, so each redraw swaps the blurred and sharp
        // versions.
        Glide.with(this)
            .load(image.imgUrl)
            .apply(options)
            .into(requireView().findViewById<ImageView>(R.id.ivImage))
    }


    override fun createPresenter(): LargeImagePresenter = LargeImagePresenter()

    override fun getLayoutRes(): Int = R.layout.fragment_album_image_large

    companion object {
        private const val EXTRA_IMAGE_INDEX = "index"

        /**
         * Stores index in the arguments Bundle, where onCreate reads it on first creation.
         */
        fun newInstance(index: Int) : LargeImageFragment {
            val fragment = LargeImageFragment()
            val args = Bundle()
            args.putInt(EXTRA_IMAGE_INDEX, index)
            fragment.arguments = args
            return fragment
        }

    }


}
