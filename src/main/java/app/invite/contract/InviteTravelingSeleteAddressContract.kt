/*
 * Defines the presenter and view roles for picking an address in steps: top-level areas first,
 * then sub-areas for a chosen code, then the items under a code.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.SeleteAreaBean
import com.rentedex.app.invite.bean.SeleteAreaItemBean

class InviteTravelingSeleteAddressContract {

    interface Presenter : BoundPresenterHolder<View> {


        /**
         * 加载顶级地址
         */
        fun loadTopAreas()

        /**
         * 加载副区块
         *
         */
        fun loadSubAreas(areaCode: String)

        /**
         *  加载地址item
         * @param areaCode 地址code
         */
        fun loadAreaItems(areaCode: String)
    }

    /**
     * The view accepts null lists and a null selected area, so the observers can pass a response
     * body through without checking it.
     */
    interface View : LoadingView {



        /**
         * 显示地址item
         *
         * @param areas
         */
        fun showAreaItems(areas: List<SeleteAreaItemBean>?)

        /**
         * 显示地址
         *
         * @param areas
         */
        fun showAreas(areas: List<SeleteAreaBean>?)


        /**
         * 显示选择好的地址
         *
         * @param area
         */
        fun showSelectedArea(area: SeleteAreaItemBean?)
    }
}
