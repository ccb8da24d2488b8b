/*
 * Shows a tag picker whose tag list comes from a female or male string array, chosen by the gender
 * value. The gender value travels from newInstance through arguments, or from saved state after
 * recreation, into onCreate. initViews then fills a TagAdapter and lets each grid click toggle a
 * tag. Tapping the button closes the dialog and passes the selected tags to the host activity, but
 * only when that activity implements OnTagsSelectListener and at least one tag is selected.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.view.recycler.GridItemDecoration

class TagDialog : DialogFragment() {
    interface OnTagsSelectListener {
        fun onTagsSelected(tags: List<String>)
    }

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_Round)
    }

    private var gender: Int = 0
    private lateinit var rcvTags: RecyclerView
    private lateinit var tagAdapter: TagAdapter
    private lateinit var btnTag: Button
    private var listener: OnTagsSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments; if neither holds a value, gender becomes 0, which
        // selects the female tag set.
        gender = savedInstanceState?.getInt("gender", 0) ?: arguments?.getInt("gender", 0) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("gender", gender)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host activity is checked; if it does not implement the interface, the button
        // still closes the dialog but reports nothing.
        if (context is OnTagsSelectListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_evaluate_tag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(contentView: View) {
        rcvTags = contentView.findViewById(R.id.rcvTags)
        btnTag = contentView.findViewById(R.id.btnTag)
        btnTag.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is dismissed before the empty check, so an empty selection still
                // closes it, just without calling the listener.
                dismissAllowingStateLoss()
                val selects = tagAdapter.selects
                if (selects.size == 0) {
                    return
                }

                listener?.onTagsSelected(selects)
            }
        })
        // gender 0 uses the female tag set, any other value the male one
        val tagResources = if (gender == 0) {
            resources.getStringArray(R.array.user_female_tags)
        } else {
            resources.getStringArray(R.array.user_male_tags)
        }
        val tags = ArrayList<String>()
        // The adapter starts from an empty list and receives each resource string through add, in
        // array order.
        tagAdapter = TagAdapter(3, tags)
        for (tag in tagResources) {
            tagAdapter.add(tag)
        }
        tagAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener(rcvTags) {
            override fun onItemClick(v: View?, pos: Int) {
                // Clicks on a row that currently has no adapter position are ignored, so
                // toggleItem never gets an invalid index.
                if (pos == RecyclerView.NO_POSITION) {
                    return
                }
                tagAdapter.toggleItem(pos)
                // The whole list is redrawn after each toggle so the changed row shows its new
                // state.
                tagAdapter.notifyDataSetChanged()
            }

        })
        rcvTags.adapter = tagAdapter
        // The same column count of 3 used for the adapter is passed here, with a transparent
        // divider sized by the two dimensions below.
        val decoration = GridItemDecoration(requireContext(), 3, android.R.color.transparent)
        decoration.setWidth(resources.getDimensionPixelSize(R.dimen.dp_24))
        decoration.setHeight(resources.getDimensionPixelSize(R.dimen.dp_14))
        rcvTags.addItemDecoration(decoration)
    }

    companion object {
        /**
         * Storing gender in arguments lets onCreate read it back after the fragment is recreated
         * by the system.
         */
        fun newInstance(gender: Int): TagDialog {
            val fragment = TagDialog()
            val args = Bundle()
            args.putInt("gender", gender)
            fragment.arguments = args
            return fragment
        }
    }

}
