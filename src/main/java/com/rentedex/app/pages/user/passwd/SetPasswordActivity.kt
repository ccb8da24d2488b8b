/*
 * Lets the user enter a new password and sends it through the presenter once InputValidator
 * accepts it. When the presenter reports success through onPasswordSet, the screen returns
 * RESULT_OK to its caller and closes.
 */
package com.rentedex.app.pages.user.passwd

import android.os.Bundle
import android.view.View
import app.user.passwd.SetPasswordContract
import app.common.util.InputValidator
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import kotlinx.android.synthetic.main.activity_set_password.*

class SetPasswordActivity : MvpTitleBarActivity<SetPasswordContract.View, SetPasswordContract.Presenter>(),
        SetPasswordContract.View{

    override fun getLayout(): Int {
        return R.layout.activity_set_password
    }

    override fun createPresenter(): SetPasswordPresenter {
        return SetPasswordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "设置密码"

        titleBarHelper.leftBarButton.also {
            it.text = ""
            it.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0)
        }
    }

    // Only btnSet is handled here, and every other click falls through to the base class.
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnSet -> {
                val pwd = edtPwd.text.toString()
                // A password that fails validation sends no request, and nothing is shown here.
                if (InputValidator.isValidPassword(pwd)) {
                    presenter.setPassword(pwd)
                }
            }

            else -> super.onClick(v)
        }
    }

    override fun onPasswordSet() {
        // RESULT_OK lets an activity that started this one for a result refresh its state.
        setResult(RESULT_OK)
        finish()
    }
}
