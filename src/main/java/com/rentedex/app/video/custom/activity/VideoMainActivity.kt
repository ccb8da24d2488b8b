/*
 * Shows a two-page pager with a photo picker on page 0 and a video record page on page 1, plus a
 * mode view whose selection listener receives this activity. The record fragment is kept in
 * shootVideoFragment so that a granted permission result can start recording on it.
 */
package com.rentedex.app.video.custom.activity

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.rentedex.app.R
import com.rentedex.app.video.custom.view.NoScrollViewPager
import com.tencent.qcloud.ugckit.module.record.RecordModeView
import app.shoot.ui.VideoRecordFragment
import app.moment.publish.VideoModeSelectListener
import app.moment.picker.PhotoPickerFragment

/**
 * Module:   VideoMainActivity
 * <p>
 * 视频录制主页面，此页面包含了录制页面和选择页面
 * <p>
 */
class VideoMainActivity : ImmersionActivity() {

    var shootVideoFragment: VideoRecordFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.video_main)

        val modeView = findViewById<RecordModeView>(R.id.record_mode_view)
        val modeListener = VideoModeSelectListener(this)
        modeView.setOnRecordModeListener(modeListener)

        val fragmentList = ArrayList<Fragment>()

        // 相册部分
        val selectVideoFragment = PhotoPickerFragment()
        fragmentList.add(selectVideoFragment)

        // 视频部分
        shootVideoFragment = supportFragmentManager.fragments.filterIsInstance<VideoRecordFragment>().firstOrNull()
            ?: VideoRecordFragment()
        fragmentList.add(shootVideoFragment!!)

        val viewPager = findViewById<NoScrollViewPager>(R.id.view_pager)


        val fragmentPagerAdapter = ViewPagerFragmentAdapter(fragmentList, supportFragmentManager)
        viewPager.adapter = fragmentPagerAdapter
        // With a limit of 1 and only two pages, both fragments stay created whichever page is
        // visible.
        viewPager.offscreenPageLimit = 1
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        // Only the first result is checked and requestCode is not, so any granted request starts
        // recording.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shootVideoFragment?.startRecord()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Wraps a fixed list, and getItem is called only for pages the fragment manager does not
     * already hold.
     */
    class ViewPagerFragmentAdapter(listData: ArrayList<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        val fragments = listData
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
    }

}
