/*
 * Selection callback for SelectContentDialog whose handler ignores the chosen item.
 */
package app.invite.offer.listener

import app.invite.dialog.SelectContentDialog

class SelectCallback : SelectContentDialog.CallBack {

    override fun onItemSelected(SeleteBean: String, position: Int) {
        // No-op
    }
}
