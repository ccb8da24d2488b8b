/*
 * Robolectric tests that inflate the widget layer's layouts and build its custom views under the
 * app's theme, checking that each looked-up id resolves to the view class the code casts to. They
 * cover the title bar helper's sizing of the bar and content container, the widgets' constructors,
 * a tab bar drawn with blur set up over a page, and the error, gallery, picker-item and loading
 * layouts. Several steps assert nothing and fail only by throwing while inflating, measuring or
 * drawing.
 */
package com.evvator.android.radwidget

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.TitleBarHelper
import com.evvator.android.radwidget.cupertino.CupertinoTabBar
import com.evvator.android.radwidget.cupertino.SearchBar
import com.evvator.android.radwidget.image.RoundCornerImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The base layers' layouts, attrs and styles inflate into the view types their code casts to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseLayerResourcesTest {

    /**
     * Every view in these tests is built through this wrapper so that theme attributes in the
     * layouts resolve; the theme comes from the app module's R while the layouts come from the
     * library's R.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.rentedex.app.R.style.AppTheme)

    @Test
    fun titleBarLayoutFeedsTitleBarHelper() {
        val root = LayoutInflater.from(context).inflate(R.layout.activity_rad_mvp, null) as ViewGroup
        val helper = TitleBarHelper(root)
        helper.title.text = "标题"
        // After initTitleBar, the bar's height and the content container's top margin must both
        // equal titleBarHeight, so the content starts just below the bar.
        helper.initTitleBar()
        assertEquals(TitleBarHelper.titleBarHeight, helper.titleBar.layoutParams.height)
        assertEquals(TitleBarHelper.titleBarHeight, (helper.baseContentContainer.layoutParams as FrameLayout.LayoutParams).topMargin)
        assertNotNull(root.findViewById<WindowInsetsFrameLayout>(R.id.base_content_container))
    }

    @Test
    fun widgetsInflateTheirLayoutsAndAttrs() {
        val titleBar = TitleBar(context)
        titleBar.setTitle("标题")
        assertEquals("标题", titleBar.title.toString())

        val banner = BannerView(context)
        assertNotNull(banner.viewPager)

        val tabBar = CupertinoTabBar(context)
        // Two tabs give tabCount 2, and the first tab added stays the current one.
        tabBar.addTab(android.R.drawable.ic_menu_add, "首页", "home")
        tabBar.addTab(android.R.drawable.ic_menu_agenda, "消息", "msg")
        assertEquals(2, tabBar.tabCount)
        assertEquals(0, tabBar.currentTab)

        // The blur view draws what lies behind it without drawing itself again.
        val page = FrameLayout(context)
        page.addView(tabBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100))
        // Blur is set up against the parent page before measuring, so the draw below runs over an
        // exactly measured 400 by 300 page; no assertion follows, so the check is that drawing
        // completes.
        tabBar.setupBlur(page)
        page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 400, 300)
        page.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)))

        // These two views are only constructed: reading a missing layout or attribute would throw
        // here.
        SearchBar(context)
        RoundCornerImageView(context)
    }

    @Test
    fun stateAndPickerLayoutsHoldTheLookedUpViews() {
        val inflater = LayoutInflater.from(context)
        // Both state layouts must carry the same refresh button id.
        for (layout in intArrayOf(R.layout.view_content_exception, R.layout.view_mvp_content_error)) {
            val v = inflater.inflate(layout, null)
            assertNotNull(v.findViewById<android.widget.Button>(R.id.btnContentExceptionRefresh))
        }
        val gallery = inflater.inflate(R.layout.activity_gallery, null)
        assertNotNull(gallery.findViewById<RecyclerView>(R.id.rcvBuckets))
        assertNotNull(gallery.findViewById<android.widget.ImageButton>(R.id.btnNavBack))
        val fragment = inflater.inflate(R.layout.fragment_gallery, null)
        assertNotNull(fragment.findViewById<RecyclerView>(R.id.rcvImages))
        val item = inflater.inflate(R.layout.item_image_picker_image, null)
        // The check view is only set selected and the loading dialog layout only inflated, so
        // these lines fail only by throwing.
        item.findViewById<View>(R.id.check).isSelected = true
        inflater.inflate(R.layout.dialog_loading, null)
    }
}
