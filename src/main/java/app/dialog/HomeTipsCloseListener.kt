/*
 * Closes the home tips dialog on click, even if the host's state has already been saved.
 */
package app.dialog

import com.rentedex.app.dialog.HomeTipsDialog
import android.view.View

class HomeTipsCloseListener(private val dialog: HomeTipsDialog) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
  }
}
