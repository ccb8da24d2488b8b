/*
 * Closes the tips dialog, then opens the first tip's url as a web page; with no tips, it only
 * closes the dialog.
 */
package app.dialog

import com.rentedex.app.dialog.HomeTipsDialog
import android.view.View
import app.launch.Navigator

internal class HomeTipsOpenListener(val dialog: HomeTipsDialog) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
    dialog.tips.dialogs?.getOrNull(0)?.let {
      Navigator.startWebPage(dialog.requireContext(), it.url)
    }
  }
}
