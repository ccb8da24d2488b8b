/*
 * Base fragment that, when its view is created, builds a view model, finds the content container
 * and real content views in the root view, creates the status and loading helpers, and subscribes
 * three observers to the view model's LiveData. The observers call back into those helpers and
 * showToast, so the helpers must be assigned before any value arrives. It also keeps a per-id
 * cache of looked-up child views that is emptied when the view is destroyed.
 */
package app.ui.base2

import com.evvator.android.radui.mvvm.BaseViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import app.ui.base.fragment.StateViewController
import app.ui.base.fragment.LoadingController
import app.ui.base.fragment.StatefulFragment
import com.evvator.android.radui.R

abstract class BaseContentFragment : StatefulFragment(), View.OnClickListener {

                    /**
                     * Created lazily by findViewCached; keys are view ids, and lookups that found
                     * nothing are stored as null too.
                     */
                    private var viewCache:HashMap<Int, View?>? = null
    var rootView:View? = null
    /**
     * 内容展示辅助类
     */
                   lateinit var contentStatusViewHelper: StateViewController
    /**
     * 加载进度对话框展示辅助对象
     */
                   lateinit var loadingDialogHelper: LoadingController

    /**
     * 创建 ViewModel
     */
    @Suppress("UNCHECKED_CAST")
    abstract fun createViewModel(): BaseViewModel

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // rootView must be set before bindViewModel runs, because findView reads it to locate the
        // container views.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        val viewModel = createViewModel()
        bindViewModel(viewModel)
        return rootView
    }

    override fun onClick(v: View?) {

    }

        override fun onDestroy() {
        // bindViewModel assigns both helpers together, so this check tells whether it ran before
        // the loading helper is touched.
        if (::contentStatusViewHelper.isInitialized) {
            this.loadingDialogHelper.cancelPending()
        }
        super.onDestroy()
    }

    /**
     * 提示消息
     */
    fun showToast(message: String?) {
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 绑定 ViewModel
     *
     * @param viewModel ViewModel
     */
    fun bindViewModel(viewModel: BaseViewModel) {
        val contentContainerView = findView<ViewGroup>(resId = R.id.base_content_container)
        val realContentView = findView<View>(resId = R.id.real_content_view)
        // 初始化内容辅助类
        contentStatusViewHelper = StateViewController(this, contentContainerView, realContentView)
        loadingDialogHelper = LoadingController(this.childFragmentManager)
        // Bind LiveData
        viewModel.showProgress.observe(viewLifecycleOwner, FragmentLoadingObserver(this))
        viewModel.pageState.observe(viewLifecycleOwner, FragmentEventObserver(this))
        viewModel.toast.observe(viewLifecycleOwner, FragmentMessageObserver(this))
    }

    private fun <T : View?> findView(@IdRes resId:Int):T?{
        return rootView?.findViewById(resId)
    }

        open fun findViewCached(@IdRes viewId:Int):View?{
        if(viewCache==null){
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        // A stored null also lands here, so an id that was not found is looked up again on the
        // next call; once found, the view is cached and later calls skip findViewById.
        if(view==null){
            // Without a view, the method returns null and caches nothing.
            val v = this@BaseContentFragment.view?:return null
            view = v.findViewById(viewId)
            viewCache?.put(viewId,view)
        }
        return view
    }

    /**
     * 清除缓存的[View]
     */
    open fun clearViewCache(){
        viewCache?.clear()
    }

    /**
     * 在销毁布局信息时注销信息
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
