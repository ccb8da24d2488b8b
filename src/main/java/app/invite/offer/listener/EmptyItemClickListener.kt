/*
 * Item listener for MultiItemTypeAdapter that ignores every click. Use it where an adapter needs a
 * listener but taps should do nothing.
 */
package app.invite.offer.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class EmptyItemClickListener : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int) {
    }

    /**
     * Long presses also go unconsumed.
     */
    override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
