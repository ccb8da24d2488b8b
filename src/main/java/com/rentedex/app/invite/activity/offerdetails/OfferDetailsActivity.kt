/*
 * Builds a details screen with icon-only back and settings buttons in the title bar, a
 * three-column image grid and a chat button. Clicks on the settings icon go to a
 * ShowReportDialogClickListener and on the chat button to a SendInviteClickListener, both given
 * this activity. The grid shows a fixed list of three strings through ImageAdapter, with each cell
 * sized by calculateImageSize.
 */
package com.rentedex.app.invite.activity.offerdetails

import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DisplayUtils
import app.widget.decoration.GridSpacingItemDecoration
import app.invite.offer.listener.SendInviteClickListener
import app.invite.offer.listener.ShowReportDialogClickListener
import app.invite.reception.ImageAdapter
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import app.launch.AboutUsContract
import com.rentedex.app.pages.AboutUsPresenter
import java.util.ArrayList

class OfferDetailsActivity : MvpTitleBarActivity<AboutUsContract.View, AboutUsContract.Presenter>() {
    /**
     * 计算图片大小
     */
    private fun calculateImageSize(column: Int, space: Int): Int {
        // Subtracts dp_112 and the (column - 1) gaps from the screen width, then splits the rest
        // with integer division; for example, width 1080 px, dp_112 at 336 px and space 42 px give
        // (1080 - 336 - 84) / 3 = 220. column must be above zero.
        return (DisplayUtils.getScreenWidth(this)
                    - resources.getDimensionPixelSize(R.dimen.dp_112)
                    - (column - 1) * space) / column
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the text leaves only the back icon, set in the left slot.
        titleBarHelper.leftBarButton.text = ""
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_icon_back,
                                                                            0, 0, 0)
        title = "标题"

        titleBarHelper.rightBarButton.text = ""
        titleBarHelper.rightBarButton.setCompoundDrawablesWithIntrinsicBounds(0,
                                                                             0,
                                                                             R.drawable.details_setting,
                                                                             0)
        titleBarHelper.rightBarButton.setOnClickListener(ShowReportDialogClickListener(this))

        // Safe calls skip setup silently if rcvImagesq is missing.
        findViewById<RecyclerView>(R.id.rcvImagesq)?.apply {
            layoutManager = GridLayoutManager(this@OfferDetailsActivity, 3)
        }

        val lists: MutableList<String> = ArrayList()
        lists.add("ww")
        lists.add("6")
        lists.add("ww")
        // The 3 columns here match the GridLayoutManager and the decoration, so change all three
        // together.
        val imageSize = calculateImageSize(3, resources.getDimensionPixelSize(R.dimen.dp_14))
        val adapter = ImageAdapter(this, R.layout.item_invite_image, lists, imageSize)
        findViewById<RecyclerView>(R.id.rcvImagesq)?.apply {
            setAdapter(adapter)
        }
        val decoration = GridSpacingItemDecoration(3,
                                                    resources.getDimensionPixelSize(R.dimen.dp_7),
                                                    true)
        findViewById<RecyclerView>(R.id.rcvImagesq)?.apply {
            addItemDecoration(decoration)
        }

        // This lookup has no safe call, so the layout must contain btnChat.
        findViewById<Button>(R.id.btnChat).setOnClickListener(SendInviteClickListener(this))
    }

    override fun createPresenter(): AboutUsContract.Presenter {
        return AboutUsPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_offer_details
    }

}
