/*
 * Shows one album photo full size, with overlays chosen by its type. Type 0 is plain, TYPE_BURN
 * stays blurred until long-pressed, and TYPE_LOCK stays blurred behind llRp until unlocked.
 * refreshPhotoViews sets the overlays and decides whether the image is blurred, and loadImageView
 * fetches it with Glide. A long press starts a BurnCountDownTimer that drives updateCountDownView
 * and, when it finishes, redraws the photo as burned; a move-up gesture cuts the countdown short.
 * Unlocking runs from a click on llRp, through the dialog and presenter.unlockPhoto, to
 * updateUnlockedPhotoView.
 */
package app.album.largeimage

import com.rentedex.app.pages.album.LargeImagePresenter
import com.rentedex.app.pages.album.LargeImageContract
import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.ui.base.fragment.BaseMvpFragment
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.bean.UserInfoManager
import app.dialog.AppAlertDialog
import app.launch.Navigator
import app.common.util.ImageUrlUtils
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import kotlinx.android.synthetic.main.fragment_album_image_large.*

/**
 * 大图浏览页
 */
class LargeImageFragment : BaseMvpFragment<LargeImageContract.View, LargeImageContract.Presenter>(), LargeImageContract.View, View.OnClickListener, AppAlertDialog.OnAlertListener {
    companion object {
        @JvmField
        val TAG = "LargeImageFragment"

        const val ARG_IMAGE_ID = "image_id"

        /**
         * The id goes into the arguments, where onCreate reads it on first creation.
         */
        fun newInstance(imgId: Long) = LargeImageFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_IMAGE_ID, imgId)
            }
        }
    }

    /**
     * 当前处理的照片 ID
     */
    var imageId: Long = 0L
    // Looked up again on every access through the host activity, so the host must be
    // UserAlbumGalleryActivity or the cast throws.
    val image: AlbumPhoto get() = (activity as UserAlbumGalleryActivity).getPhoto(imageId)

    // Holds the running burn countdown, if any, so a new start or hideCountDownViews can cancel
    // it.
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutRes() = R.layout.fragment_album_image_large

    override fun createPresenter() = LargeImagePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority after recreation; with no arguments the id falls back to 0.
        if (savedInstanceState == null) {
            imageId = arguments?.getLong(ARG_IMAGE_ID) ?: 0L
        } else {
            imageId = savedInstanceState.getLong(ARG_IMAGE_ID, 0L)
        }
    }

    override fun onDestroyView() {
        // Cancels any running timer before the views go away. The default reload of false means no
        // redraw happens during teardown.
        hideCountDownViews()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(ARG_IMAGE_ID, imageId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llRp.setOnClickListener(this)
        btnBurnVip.setOnClickListener(this)
        ivImage.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener(ImageClickListener(this@LargeImageFragment))
            setOnLongClickListener(ImageLongClickListener(this@LargeImageFragment))
        }

        refreshPhotoViews()
    }

    // Sets overlay visibility from image.type and its isBurn or isUnlock flag, then reloads the
    // image. A type other than 0, TYPE_BURN or TYPE_LOCK leaves the overlays unchanged.
    internal fun refreshPhotoViews() {
        when (image.type) {
            0 -> {
                llBurnHint.visibility = View.GONE
                llBurned.visibility = View.GONE
                llRp.visibility = View.GONE
            }
            ImageAdapter.TYPE_BURN -> {
                if (image.isBurn) {
                    updateBurnVipViews()
                    llBurned.visibility = View.VISIBLE
                    llBurnHint.visibility = View.GONE
                } else {
                    llBurned.visibility = View.GONE
                    llBurnHint.visibility = View.VISIBLE
                }
                llRp.visibility = View.GONE
            }
            ImageAdapter.TYPE_LOCK -> {
                llBurnHint.visibility = View.GONE
                llBurned.visibility = View.GONE

                if (image.isUnlock) {
                    llRp.visibility = View.GONE
                } else {
                    tvRedPacketPrice.text = resources.getString(R.string.red_package_photo_price, image.price)
                    llRp.visibility = View.VISIBLE
                }
            }
        }

        // TYPE_BURN is always blurred here, even when burned; the clear image appears only through
        // the long-press path, which calls loadImageView(false) directly. TYPE_LOCK is blurred
        // until isUnlock is true.
        loadImageView(when(image.type) {
            ImageAdapter.TYPE_BURN -> true
            ImageAdapter.TYPE_LOCK -> !image.isUnlock
            else -> false
        })
    }

    // For blurred loads, returns the URL from ImageUrlUtils.blurImage and warms Glide's cache with
    // the clear watermarked URL, which a later unblurred load requests.
    private fun handleImageUrl(imgUrl: String?, blur: Boolean): String? {
        return if (blur) {
            // 预加载未模糊的图片
            Glide.with(this).load(ImageUrlUtils.addDefaultWatermark(imgUrl)).preload()
            ImageUrlUtils.blurImage(imgUrl, 16, 20, 12)
        } else {
            ImageUrlUtils.addDefaultWatermark(imgUrl)
        }
    }

    // The timer is cancelled every time, but the views are hidden, and optionally redrawn, only
    // while cdpgTime is visible. Repeated calls therefore redraw only once.
    internal fun hideCountDownViews(reload: Boolean = false) {
        countDownTimer?.cancel()
        if (cdpgTime.visibility == View.VISIBLE) {
            cdpgTime.visibility = View.GONE
            tvTime.visibility = View.GONE
            if (reload) {
                refreshPhotoViews()
            }
        }
    }

    // When reload is true, applies blur plus a colour filter and enables ivImage; otherwise it
    // disables ivImage. The move-up listener is attached on every load.
    internal fun loadImageView(reload: Boolean = false) {
        ivImage.setOnMoveUpListener(PhotoMoveUpListener(this))
        var opts = RequestOptions()

        if (reload) {
            opts = opts.transform(MultiTransformation(BlurTransformation(20, 8), ColorFilterTransformation(0xa0ffffffu.toInt())))
            ivImage.enable()
        } else {
            ivImage.disable()
        }

        Glide.with(this)
                .load(handleImageUrl(image.imgUrl, reload))
                .apply(
                        opts.dontAnimate()
                                .error(R.drawable.ic_image_error)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(ivImage)
    }

    // Does nothing when UserInfoManager's checker is null. Otherwise it hides the hint, replaces
    // any earlier timer and shows the countdown, ticking once per second.
    internal fun startBurnCountDown() {
        UserInfoManager.get().checker?.run {
            llBurnHint.visibility = View.GONE
            countDownTimer?.cancel()

            val timeMillis = getUnlockDurationMillis()
            cdpgTime.run {
                // Both values are in seconds: a duration of 10000 ms gives progress 10.0 and max
                // 10.
                setProgress(timeMillis / 1000f)
                setMaxValue((timeMillis / 1000).toFloat())

                visibility = View.VISIBLE
            }

            tvTime.visibility = View.VISIBLE
            updateCountDownView(timeMillis)

            countDownTimer = BurnCountDownTimer(this@LargeImageFragment, timeMillis, timeMillis, 1000L)
            countDownTimer?.start()

            // The photo counts as burned as soon as the countdown starts, so a redraw during the
            // countdown, as on move-up, already shows the burned overlay.
            image.isBurn = true
            presenter.viewPhoto(image.id.toString())
        }
    }

    // For gender 0, the hint and button show unless isReal is 1; for everyone else they show
    // unless isVip is 1. A null userInfo takes the second branch and shows both.
    private fun updateBurnVipViews() {
        with (UserInfoManager.get().userInfo) {
            if (this?.gender == 0) {
                if (this?.isReal == 1) {
                    tvBurnJoinVipHint.visibility = View.GONE
                    btnBurnVip.visibility = View.GONE
                } else {
                    tvBurnJoinVipHint.visibility = View.VISIBLE
                    btnBurnVip.visibility = View.VISIBLE
                }
                btnBurnVip.setText(R.string.female_burn_image_real)
                tvBurnJoinVipHint.setText(R.string.female_burn_image_hint)
            } else {
                if (this?.isVip == 1) {
                    tvBurnJoinVipHint.visibility = View.GONE
                    btnBurnVip.visibility = View.GONE
                } else {
                    tvBurnJoinVipHint.visibility = View.VISIBLE
                    btnBurnVip.visibility = View.VISIBLE
                }
                btnBurnVip.setText(R.string.male_burn_image_vip)
                tvBurnJoinVipHint.setText(R.string.male_burn_image_hint)
            }
        }
    }

    // Presenter callback: flags the photo this fragment shows as burned and redraws it.
    override fun updateBurnedView(photoId: String) {
        image.isBurn = true
        refreshPhotoViews()
    }

    // Presenter callback after unlockPhoto succeeds: flags the photo unlocked, which hides llRp
    // and loads the clear image.
    override fun updateUnlockedPhotoView(photoId: String) {
        image.isUnlock = true
        refreshPhotoViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llRp -> {
                // 解锁红包图片
                AppAlertDialog.newInstance("解锁照片", "解锁照片需要支付${image.price}星贝币", "立即解锁")
                        .show(childFragmentManager, "UNLOCK")
            }
            // Uses the same gender test as updateBurnVipViews, so the button opens the flow that
            // matches its label.
            R.id.btnBurnVip -> {
                with (UserInfoManager.get().userInfo) {
                    if (this?.gender == 0) {
                        Navigator.startRealPersonVerification(requireActivity())
                    } else {
                        Navigator.startVipJoinForResult(requireActivity())
                    }
                }
            }
            else -> super.onClick(v)
        }
    }

    internal fun updateCountDownView(timeMillis: Long) {
        // Rounds to the nearest whole second, because ticks arrive slightly under whole seconds:
        // 4600 ms gives 4.6 + 0.5 = 5.1, which becomes 5.
        val progress = (timeMillis / 1000.0f + 0.5f).toInt().toFloat()

        Log.d(TAG, "时间：${timeMillis}ms, 进度: $progress")

        cdpgTime.setProgress(progress)
        tvTime.text = progress.toInt().toString()
    }

    override fun onAlertClick(dialog: AppAlertDialog?, which: Int) {
        dialog?.dismissAllowingStateLoss()
        // The dialog is dismissed for any button, but unlocking starts only on the positive one.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.unlockPhoto(image.id.toString())
        }
    }

    override fun onAlertCancel(dialog: AppAlertDialog?) {
    }
}
