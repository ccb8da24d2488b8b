package app.launch

import android.view.View

import com.rentedex.app.R
import com.rentedex.app.pages.ReportUserActivity

class ReportUserTypeClickListener(val activity : ReportUserActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val id = v?.id
        // Both the row layout and its check box select the same reason index, 0 to 3.
        if (id == R.id.layIndecent || id == R.id.checkIndecent) {
            activity.selectReason(0)
        }

        else if (id == R.id.layAd || id == R.id.checkAd) {
            activity.selectReason(1)
        }

        else if (id == R.id.layAggressive || id == R.id.checkAggressive) {
            activity.selectReason(2)
        }

        else if (id == R.id.layReport || id == R.id.checkReport) {
            // Any other id is ignored.
            activity.selectReason(3)
        }
    }
}
