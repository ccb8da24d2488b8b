/*
 * Callback that reports a child's new selected state along with a position.
 */
package app.invite.banner

import com.rentedex.app.invite.bean.SeleteAreaItemBean

interface AreaSelectListener {
    fun onChildSelected(pos: Int, childrenBean: SeleteAreaItemBean.ChildrenBean, select: Boolean)
}
