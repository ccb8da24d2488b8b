/*
 * Handles taps on the category list of SelectProfessionActivity. It marks the tapped category as
 * selected in categoryAdapter, refills professionAdapter with that category's children, and
 * attaches that adapter to rcvProfession.
 */
package app.user.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter.ClickableHolder
import com.rentedex.app.R
import com.rentedex.app.bean.ProfessionCategory
import com.rentedex.app.pages.user.SelectProfessionActivity

class SelectProfessionCategoryClickListener(val activity: SelectProfessionActivity, view: RecyclerView) :
    ClickableHolder(view) {
    override fun onItemChildClick(view: View?, position: Int) {
        // NO_POSITION means the holder is no longer bound to an item; acting on it would select
        // index -1.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        activity.categoryAdapter.setSelectedPosition(position)
        activity.categoryAdapter.notifyDataSetChanged()
        // Clearing comes first, so a null selected category leaves an empty list instead of the
        // previous category's professions.
        activity.professionAdapter.clear()
        val category: ProfessionCategory? = activity.categoryAdapter.getSelectedCategory()
        if (category != null){
            activity.professionAdapter.addAll(category.children)
        }

        // The adapter is assigned again on every tap.
        activity.findViewById<RecyclerView>(R.id.rcvProfession).adapter = activity.professionAdapter
    }
}
