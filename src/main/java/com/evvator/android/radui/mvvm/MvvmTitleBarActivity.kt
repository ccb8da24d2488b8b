package com.evvator.android.radui.mvvm

import android.os.Bundle
import android.view.View
import app.util2.StatusBarHelper
import com.evvator.android.radui.R
import com.evvator.android.radui.mvp.TitleBarHelper
import com.evvator.android.support.util.StatusBarUtil

abstract class MvvmTitleBarActivity : BaseMvvmActivity(){
    lateinit var titleBarHelper: TitleBarHelper

    override fun onClick(v: View?) {
        // A null view compares unequal and falls through to the base handler, which does nothing.
        if (v?.id == R.id.leftBarButton) {
            onBackPressed()
        } else {
            super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar flags are set before super.onCreate so they are in place before the base
        // class builds its views.
        StatusBarHelper.setTranslucent(this, true)
        StatusBarUtil.setTranslucentStatus(this, true)
        super.onCreate(savedInstanceState)

        // Runs after the base setup. titleBarHelper is not set until here, so reading it earlier
        // throws.
        initTitleBar()
    }

    protected open fun initTitleBar() {
        this.titleBarHelper = TitleBarHelper(this)
        this.titleBarHelper.setup()

        this.titleBarHelper.leftButton.setOnClickListener(this)
    }
}
