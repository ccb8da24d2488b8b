package app.launch

import android.view.View
import app.dialog.AfficialAccountsDialog
import com.rentedex.app.pages.AboutUsActivity

class AboutUsOfficialAccountListener(private val activity: AboutUsActivity) :
	View.OnClickListener {

	override fun onClick(v: View?) {
		// Each click shows a new dialog instance under the same tag.
		val dialog = AfficialAccountsDialog.newInstance()
		dialog.show(activity.supportFragmentManager, "Afficial_AccountsDialog")
	}
}
