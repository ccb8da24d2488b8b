/*
 * Holds the logout row of the settings list so the adapter can attach a click listener to its
 * button.
 */
package app.pages.settings.ui

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class LogoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val logoutButton:Button = itemView.findViewById(R.id.btnLogout)
}
