package com.rentedex.app.invite.view

import com.rentedex.app.invite.bean.SeleteAreaItemBean

/**
 * Receives the filter option that was checked or unchecked, with the code of its group.
 */
interface QueryI {
    fun onQuery(code: Int, childrenBean: SeleteAreaItemBean.ChildrenBean, isChecked: Boolean)
}
