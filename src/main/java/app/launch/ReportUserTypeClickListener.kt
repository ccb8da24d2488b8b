/*
 * Maps taps on each reason row or its checkbox to a reason index: llAd 0, llFraud 1, llSex 2 and
 * llHarassment 3. Taps on other views are ignored.
 */
package app.launch

import android.view.View

import com.rentedex.app.R
import com.rentedex.app.pages.ReportUserActivity

class ReportUserTypeClickListener(val activity : ReportUserActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.llAd || id == R.id.cbAd) {
            activity.selectReason(0)
        }

        else if (id == R.id.llFraud || id == R.id.cbFraud) {
            activity.selectReason(1)
        }

        else if (id == R.id.llSex || id == R.id.cbSex) {
            activity.selectReason(2)
        }

        else if (id == R.id.llHarassment || id == R.id.cbHarassment) {
            activity.selectReason(3)
        }
    }
}
