/*
 * A full-screen dialog shows one image for a HomeTips value, plus a close button. newInstance
 * stores the tips in the arguments. On first creation onCreate reads them back from there; after
 * recreation it restores the @State field through StateSaver, and onSaveInstanceState writes that
 * field out again. onActivityCreated, which runs after onCreate, loads the image, wires the click
 * listeners and records the show time. onStart then stretches the window.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import app.dialog.HomeTipsCloseListener
import app.dialog.HomeTipsOpenListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.evvator.android.radwidget.image.RoundCornerImageView
import com.rentedex.app.R
import com.rentedex.app.bean.HomeTips
import app.prefs.AppPrefs
import app.common.util.ImageLoader

class HomeTipsDialog : BaseDialog() {

    @State
    lateinit var tips: HomeTips

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the first entry's image is shown. A null or empty list leaves the image unloaded:
        // for example, dialogs = [] gives getOrNull(0) = null, but the listeners below are still
        // attached.
        tips.dialogs?.let {
            val dialogBean = it.getOrNull(0)
            dialogBean?.let { bean ->
                val imageUrl = bean.imgUrl
                ImageLoader.loadImage(requireView().findViewById<RoundCornerImageView>(R.id.ivImage), imageUrl)
            }
        }

        requireView().findViewById<RoundCornerImageView>(R.id.ivImage).setOnClickListener(
            HomeTipsOpenListener(this)
        )
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener(
            HomeTipsCloseListener(this)
        )

        // This runs every time onActivityCreated does, so a recreated dialog stores the time
        // again.
        AppPrefs.setHomeTipsTime(System.currentTimeMillis())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            StateSaver.restoreInstanceState(this, savedInstanceState)
        } else {
            // A missing argument, or one of another type, ends in IllegalStateException, so the
            // dialog must be built through newInstance.
            tips = arguments?.getSerializable(TIPS_KEY) as? HomeTips
                ?: throw IllegalStateException("HomeTips is null.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_home_activity, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        StateSaver.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // If there is no dialog or window, sizing is skipped and the default window size stays.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        //设置对话框width 为全屏
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.alpha = 1.0f
        window.attributes = params
    }

    companion object {
        const val TIPS_KEY = "home_activity"

        fun newInstance(tips: HomeTips): HomeTipsDialog {
            val dialog = HomeTipsDialog()
            val args = Bundle()
            args.putSerializable(TIPS_KEY, tips)
            dialog.arguments = args
            return dialog
        }
    }
}
