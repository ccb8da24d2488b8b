/*
 * A title bar whose left button goes back is added on top of the view-model base activity. Status
 * bar styling is applied before the base onCreate, and the title bar is built after it.
 */
package com.evvator.android.radui.mvvm

import android.os.Bundle
import android.view.View
import com.evvator.android.radwidget.statusbar.StatusBarHelper
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.TitleBarHelper
import com.evvator.android.radwidget.util.StatusBarUtil

abstract class MvvmTitleBarActivity : BaseMvvmActivity(){
    lateinit var titleBarHelper: TitleBarHelper

    override fun onClick(v: View?) {
        if (v?.id == R.id.leftBarButton) {
            onBackPressed()
        } else {
            // Clicks on any other id fall through to the base no-op.
            super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setLightMode(this, true)
        StatusBarUtil.setTranslucent(this, true)
        super.onCreate(savedInstanceState)

        initTitleBar()
    }

    /**
     * An override that never assigns titleBarHelper leaves the lateinit field unset, and reading
     * it then throws.
     */
    protected open fun initTitleBar() {
        this.titleBarHelper = TitleBarHelper(this)
        this.titleBarHelper.initTitleBar()

        this.titleBarHelper.leftBarButton.setOnClickListener(this)
    }
}
