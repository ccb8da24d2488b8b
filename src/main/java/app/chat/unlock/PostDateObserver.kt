/*
 * One-shot observer of a count: below 3 it opens PostDateActivity, otherwise it shows the
 * post-date RealVerificationDialog. It removes itself from the LiveData on the first value, so
 * later changes are ignored.
 */
package app.chat.unlock

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.rentedex.app.R
import com.rentedex.app.dialog.RealVerificationDialog
import com.rentedex.app.pages.date.PostDateActivity

class PostDateObserver(val liveData: LiveData<Long>, val activity: FragmentActivity, val fragmentManager: FragmentManager) : Observer<Long> {

    override fun onChanged(count: Long) {
        liveData.removeObserver(this)
        if (count < 3) {
            val intent = Intent(activity, PostDateActivity::class.java)
            activity.startActivity(intent)
        } else {
            RealVerificationDialog.newInstance(R.string.real_alert_post_date_title, R.string.real_alert_post_date_content).show(fragmentManager)
        }
    }
}
