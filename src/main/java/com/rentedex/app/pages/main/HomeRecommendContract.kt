/*
 * Declares the view and presenter interfaces for the recommendation screen, both extending
 * MomentItemContract. The presenter fetches banners and recommendation data by keyword, with a
 * pullDown flag. The view receives banners, moment lists carrying the same flag, and a
 * refresh-complete call.
 */
package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.BannerInfo
import com.rentedex.app.bean.Moment

class HomeRecommendContract {

    interface View : BaseView, MomentItemContract.View {
        /**
         * 更新 banner
         */
        fun updateBannerView(banners: List<BannerInfo>)

        /**
         * 更新 推荐列表
         */
        fun updateMomentListView(moments: List<Moment>, pullDown: Boolean)

        /**
         * 完成刷新
         */
        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View>, MomentItemContract.Presenter {
        /**
         * 获取推荐数据
         */
        fun fetchRecommendData(keyword: String, pullDown: Boolean)

        /**
         * 获取 Banner
         */
        fun fetchBanner()
    }

}
