/*
 * Opens a new Afficial_AccountsDialog on each click, shown through the activity's fragment manager
 * under a fixed tag.
 */
package app.launch

import android.view.View
import app.dialog.Afficial_AccountsDialog
import com.rentedex.app.pages.AboutUsActivity

class AboutUsOfficialAccountListener(private val activity: AboutUsActivity) :
	View.OnClickListener {

	override fun onClick(v: View?) {
		val dialog = Afficial_AccountsDialog.newInstance()
		dialog.show(activity.supportFragmentManager, "Afficial_AccountsDialog")
	}
}
