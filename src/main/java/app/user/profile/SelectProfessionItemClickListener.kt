/*
 * Handles a tap on a profession. It highlights the item by name, returns the name to the calling
 * activity as the "profession" extra with RESULT_OK, and finishes SelectProfessionActivity.
 */
package app.user.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter.ClickableHolder
import com.rentedex.app.pages.user.SelectProfessionActivity

class SelectProfessionItemClickListener(val activity: SelectProfessionActivity, view: RecyclerView) : ClickableHolder(view) {
    override fun onItemChildClick(view: View?, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // getItem runs only after the NO_POSITION check, because -1 is not a valid index.
        val profession = activity.professionAdapter.getItem(position)
        activity.professionAdapter.setSelectedName(profession.name)
        activity.professionAdapter.notifyDataSetChanged()

        // The caller reads the result under the key "profession", so renaming the key breaks that
        // hand-off.
        val data = Intent()
        data.putExtra("profession", profession.name)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
