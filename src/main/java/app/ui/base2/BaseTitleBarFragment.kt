/*
 * Adds a title bar on top of the content fragment: it wraps the root view in a TitleBarHelper,
 * registers itself as the left button's click listener, and goes back when that button is pressed.
 * It also keeps its own view cache, separate from the base class's.
 */
package app.ui.base2

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.evvator.android.radui.mvp.TitleBarHelper
import com.evvator.android.radui.R

abstract class BaseTitleBarFragment : BaseContentFragment() {

                  lateinit var titleBarHelper:TitleBarHelper

                    /**
                     * Shadows the base class's private cache; because findViewCached and
                     * clearViewCache are overridden, only this map is filled and cleared.
                     */
                    private var viewCache:HashMap<Int, View?>? = null

    override fun onClick(v: View?) {
        // 点击顶部的返回时, 可以直接关闭
        when (v?.id) {
            R.id.leftBarButton -> {
                // Delegates to the activity's back handling instead of finishing directly, so the
                // activity's own back behaviour applies; nothing happens when detached.
                this.activity?.onBackPressed()
            }
            else -> super.onClick(v)
        }
    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
    }

    open fun initTitleBar() {
        titleBarHelper = TitleBarHelper(this.rootView!!)
        titleBarHelper.initTitleBar()
        titleBarHelper.leftBarButton.setOnClickListener(this)
    }

    override fun findViewCached(@IdRes viewId:Int):View?{
        if(viewCache==null){
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        if(view==null){
            val v = this@BaseTitleBarFragment.view?:return null
            view = v.findViewById(viewId)
            viewCache?.put(viewId,view)
        }
        return view
    }

    /**
     * 清除缓存的[View]
     */
    override fun clearViewCache(){
        viewCache?.clear()
    }

    /**
     * 在销毁布局信息时注销信息
     */
    override fun onDestroyView() {
        // super.onDestroyView already calls the overridden clearViewCache, so this second call
        // finds the map empty.
        super.onDestroyView()
        clearViewCache()
    }
}
