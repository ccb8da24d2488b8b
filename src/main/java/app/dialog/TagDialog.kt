/*
 * Shows a three-column grid of tags picked by gender and hands the selected ones to the host.
 * onCreate reads gender from arguments or saved state. onViewCreated then fills a TagAdapter from
 * the female array for 0 and the male array otherwise. Taps toggle tags in the adapter, and the
 * confirm button passes the adapter's selects to the listener.
 */
package app.dialog

import com.rentedex.app.dialog.TagAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.widget.decoration.GridSpacingItemDecoration
import com.rentedex.app.R
import app.ui.adapter.BaseRecyclerAdapter
import app.util.ToastUtil2

/**
 * 评价标签
 */
class TagDialog : BaseDialog() {

    private lateinit var rcvTags: RecyclerView
    private lateinit var btnTag: Button
    /**
     * Created in initViews; both click listeners read it, so they depend on the view having been
     * created first.
     */
    private lateinit var tagAdapter: TagAdapter

    /**
     * Read in onCreate, before initViews uses it, and saved so the same array comes back after
     * recreation.
     */
    private var gender = 0
    /**
     * Only a host Context that implements OnTagsSelectListener becomes the listener; otherwise
     * confirming sends nothing.
     */
    private var listener: OnTagsSelectListener? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    interface OnTagsSelectListener {
        fun onTagsSelected(tags: List<String>)
    }

    private inner class ConfirmClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Dismissal comes before the empty check, so confirming with nothing selected closes
            // the dialog, shows the toast and calls no listener.
            dismissAllowingStateLoss()
            val list = tagAdapter.selects
            if (list.size == 0) {
                ToastUtil2.show(context?.getText(R.string.last_selete))
                return
            }
            listener?.onTagsSelected(list)
        }
    }

    private inner class TagItemClickListener(rv: RecyclerView) :
        BaseRecyclerAdapter.ClickableHolder(rv) {
        override fun onItemClick(v: View?, position: Int) {
            // NO_POSITION is sent when the holder is no longer bound to an item.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            tagAdapter.toggleItem(position)
            // Redraws every cell so the toggled tag's look updates.
            tagAdapter.notifyDataSetChanged()
        }
    }

    private fun initViews(v: View) {
        rcvTags = v.findViewById(R.id.rcvTags)
        btnTag = v.findViewById(R.id.btnTag)

        btnTag.setOnClickListener(ConfirmClickListener())

        val array = if (gender == 0) {
            resources.getStringArray(R.array.user_female_tags)
        } else {
            resources.getStringArray(R.array.user_male_tags)
        }
        // Starts empty and is filled from the chosen array in its order.
        tagAdapter = TagAdapter(3, arrayListOf())
        array.forEach {
            tagAdapter.add(it)
        }
        tagAdapter.setOnItemClickListener(TagItemClickListener(rcvTags))
        rcvTags.adapter = tagAdapter
        // Uses 3 columns to match the grid, with 24dp vertical and 14dp horizontal gaps between
        // cells.
        val divider =
            GridSpacingItemDecoration(requireContext(), 3, android.R.color.transparent)
        divider.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_24))
        divider.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_14))
        rcvTags.addItemDecoration(divider)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnTagsSelectListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing ?: 0 covers missing arguments; after recreation the saved value is used
        // instead.
        gender = if (savedInstanceState == null) {
            arguments?.getInt(KEY_GENDER, 0)
        } else {
            savedInstanceState.getInt(KEY_GENDER, 0)
        } ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_evaluate_tag, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_GENDER, gender)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    companion object {
        private const val KEY_GENDER = "gender"

        /**
         * The gender goes into arguments, so re-creation by the framework keeps it.
         */
        fun newInstance(gender: Int): TagDialog {
            val fragment = TagDialog()
            val bundle = Bundle().apply {
                putInt(KEY_GENDER, gender)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
