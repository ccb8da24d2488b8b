/*
 * Shows a bottom dialog that lists the strings passed in its arguments under ARG_KEY, one row
 * each, and reports the tapped row through callBack. onCreateView inflates the layout.
 * onViewCreated fills dataList from the arguments and attaches a vertical list backed by
 * SelectAdapter. onStart stretches the window to full width at the bottom and slides it up. Each
 * bound row gets a ContentItemClickListener, which closes the dialog and calls callBack. callBack
 * is a plain field rather than an argument, so the caller must set it after creating the dialog.
 */
package app.invite.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseDialog
import com.rentedex.app.R
import com.rentedex.app.view.MaxHeightRecycleView
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter

class SelectContentDialog : BaseDialog() {

    companion object{
        /**
         * Bundle key for the ArrayList<String> of row texts that initData reads.
         */
        const val ARG_KEY = "key"
    }

    /**
     * The same list instance is handed to the adapter, so initData refills it in place rather than
     * replacing it.
     */
    private val dataList = mutableListOf<String>()
    private var adapter: SelectAdapter? =null

    /**
     * Receives the picked row; while it is null, taps on rows do nothing and the dialog stays
     * open.
     */
    var callBack : CallBack?=null

    /**
     * The style is set at construction, before the framework builds the dialog, so the round
     * frameless theme applies.
     */
    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    /**
     * Must run after the view exists, because requireView throws otherwise. If the arguments or
     * the key are missing, dataList keeps its current contents, which are empty on first show.
     */
    private fun initData() {
        arguments?.apply {
            getStringArrayList(ARG_KEY)?.let {
                dataList.run {
                    clear()
                    addAll(it)
                }
            }
        }
        // A vertical list, not reversed, so rows appear top to bottom in argument order.
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<MaxHeightRecycleView>(R.id.rv_main).layoutManager = layoutManager
        adapter = SelectAdapter(requireContext(), R.layout.selete_content_item, dataList)
        requireView().findViewById<MaxHeightRecycleView>(R.id.rv_main).adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_selete_content, container, false)
    }

    /**
     * The window layout is set here because the dialog's window exists by onStart. It gets full
     * width, content height, bottom gravity and full opacity.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window: Window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            params.alpha = 1f
            window.attributes = params
        }

        // 弹出弹框动画
        dialog?.window?.decorView?.apply {
            // Moves the decor view from 600 px below its resting place up to 0 over 400 ms. This
            // runs on every onStart, so the slide replays whenever the dialog becomes visible
            // again.
            ObjectAnimator
                .ofFloat(this, "translationY", 600f, 0f)
                .apply {
                    duration = 400
                    start()
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SelectAdapter(context: Context, layoutId: Int, datas: List<String>) :
        CommonAdapter<String>(context, layoutId, datas) {
        /**
         * Binds the text and installs a fresh click listener each time a row is bound, capturing
         * that row's text and position.
         */
        override fun convert(helper: ViewHolder?, content: String?, position: Int) {

            helper?.setText(R.id.txt, content)
            helper?.itemView?.setOnClickListener(ContentItemClickListener(this,this@SelectContentDialog,content,position))

        }


    }
    /**
     * Implemented by the caller to receive the tapped row's non-null text and its position in the
     * list.
     */
    interface CallBack {
        fun onItemSelected(content: String, position: Int)
    }
}
