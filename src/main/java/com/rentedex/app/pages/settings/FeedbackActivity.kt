/*
 * Collects a feedback tag, a set of images and some text, checks them, and passes them to
 * FeedbackPresenter. onCreate builds the image grid with a cell width taken from the screen width.
 * Photos picked elsewhere come back through onActivityResult and are added to the same adapter
 * that onClick later reads. The presenter reports success through showSuccess, which closes the
 * screen.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.FeedbackContract
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.post.image.ImagePickerHelper
import app.post.image.PostImageAdapter
import app.common.util.DisplayUtils
import app.util.ToastUtil2
import com.widget.recycler.decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.activity_feedback.*
import app.pages.settings.ui.FeedbackChildClickListener

class FeedbackActivity : MvpTitleBarActivity<FeedbackContract.FeedbackContractView, FeedbackContract.FeedbackContractPresenter>(), FeedbackContract.FeedbackContractView {

    /**
     * Assigned in onCreate; onActivityResult and onClick both read it, so using it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageAdapter: PostImageAdapter
    /**
     * Computed again on each read. Two horizontal margins and two grid spaces are taken from the
     * screen width, and the rest is split four ways with integer division. For example, with a
     * 1080 px screen, a 30 px margin and a 10 px space: (1080 - 80) / 4 = 250.
     */
    private val imageSize: Int
        get() {
            //4列照片
            val totalSpace = resources.getDimensionPixelSize(R.dimen.horizontal_margin) * 2 +
                    resources.getDimensionPixelSize(R.dimen.post_image_grid_space) * 2

            return (DisplayUtils.getScreenWidth(this) - totalSpace) / 4
        }

    /**
     * Contract callback for a finished submission: it shows a toast and then closes the screen.
     */
    override fun showSuccess() {
        ToastUtil2.show("感谢您的反馈")
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun createPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of picking feedback images
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ImagePickerHelper.addPhotosToAdapter(imageAdapter, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // NO_ID means no tag is checked, so submitting is blocked until one is chosen.
                if (rgpType.checkedRadioButtonId == View.NO_ID) {
                    ToastUtil2.show("请选择反馈标签")
                    return
                }

                // Maps rb2, rb3 and rb4 to 1, 2 and 3. Any other checked button, such as the first
                // one, becomes 0.
                val type = when (rgpType.checkedRadioButtonId) {
                    R.id.rb2 -> 1
                    R.id.rb3 -> 2
                    R.id.rb4 -> 3
                    else -> 0
                }

                // The checks run in a fixed order: tag, then images, then text. Only the first
                // failure is shown. Text made only of spaces still passes the emptiness check.
                if (imageAdapter.images.isEmpty()) {
                    ToastUtil2.show("请添加反馈图片")
                    return
                }
                if (edtContent.text.isEmpty()) {
                    ToastUtil2.show("请输入反馈内容")
                    return
                }

                // Images without a uri are skipped, so this list can be shorter than the adapter's
                // image list.
                val uris = mutableListOf<Uri>()
                imageAdapter.images.forEach {
                    if (it.uri != null) {
                        uris.add(it.uri!!)
                    }
                }
                // No loading indicator is shown here, because submitFeedback shows it itself.
                presenter.submitFeedback(type, uris, edtContent.text.toString())


            }
            else -> {
                // Clicks on any other view are left to the base activity.
                super.onClick(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarHelper.leftBarButton.setText("")
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back, 0, 0, 0)

        // Must run after super.onCreate, because imageSize reads resources and the screen width.
        imageAdapter = PostImageAdapter(imageSize, 4)
        imageAdapter.onItemClickListener = FeedbackChildClickListener(this, rcvImages)
        rcvImages.adapter = imageAdapter
        btnSubmit.setOnClickListener(this)
        val imageSpace = resources.getDimensionPixelSize(R.dimen.post_image_grid_space)
        rcvImages.addItemDecoration(GridSpacingDecoration(imageSpace, imageSpace))
        // Turning off nested scrolling lets the enclosing scroll container move the grid along
        // with the form.
        rcvImages.isNestedScrollingEnabled = false
    }
}
