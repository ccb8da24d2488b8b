/*
 * Applies a count picked in the wheel dialog. It writes the count into count_txt and, once the
 * game data is loaded, recomputes the total in money_txt as unit price times count.
 */
package app.invite.offer.listener

import android.annotation.SuppressLint
import android.widget.TextView
import app.invite.dialog.WheelPickerDialog
import com.rentedex.app.R

class SelectedCountListener (private val selectCountListener: SelectCountClickListener):
    WheelPickerDialog.WheelPickerListener {
    @SuppressLint("SetTextI18n")
    override fun onCountSelected(selected: String) {
        selectCountListener.activity.findViewById<TextView>(R.id.count_txt).text = selected
        val game = selectCountListener.activity.data
        // With null data, only the count label changes and the old total stays.
        if (game != null) {//单价X数量
            // For example, picking "3" with a price of 20 shows "60星遇币". ConfirmPayClickListener
            // later shows this text in its dialog.
            selectCountListener.activity.findViewById<TextView>(R.id.money_txt).text = (selected.toInt() * game.price).toString() + "星遇币"
        }
    }
}
