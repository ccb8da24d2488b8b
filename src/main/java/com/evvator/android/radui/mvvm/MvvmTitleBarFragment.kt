/*
 * Adds a title bar to BaseMvvmFragment. onCreate builds a TitleBarHelper over contentView, which
 * must already be set, and the left button's clicks go back.
 */
package com.evvator.android.radui.mvvm

import android.os.Bundle
import android.view.View
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.TitleBarHelper

abstract class MvvmTitleBarFragment : BaseMvvmFragment() {

    lateinit var titleBarHelper: TitleBarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
    }

    protected open fun initTitleBar() {
        titleBarHelper = TitleBarHelper(contentView!!)
        titleBarHelper.initTitleBar()
        titleBarHelper.leftBarButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.leftBarButton) {
            activity?.onBackPressed()
        } else {
            // Other ids fall through to the base handler, which does nothing.
            super.onClick(v)
        }
    }

}
