/*
 * Dialog fragment that shows one UpdaterInfo passed in its arguments: its version and release
 * text, an update button handed to AppUpdaterClickAction, and a cancel button that only dismisses.
 */
package com.rentedex.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dialog.AppUpdaterClickAction
import app.dialog.BaseDialog
import com.rentedex.app.R
import com.rentedex.app.bean.UpdaterInfo

/**
 * Shows a newer version of the app from the server; "update" starts its download.
 */
class AppUpdaterDialog : BaseDialog() {

    lateinit var updateInfo: UpdaterInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the info back from arguments on every create, including after recreation; a dialog
        // not built by newInstance has no arguments and fails here.
        updateInfo = requireArguments().getParcelable(UPDATE_INFO_KEY)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_app_updater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version is prefixed with v, so 2.3.0 shows as v2.3.0.
        view.findViewById<TextView>(R.id.tvVersion).text = "v" + updateInfo.version
        view.findViewById<TextView>(R.id.tvContent).text = updateInfo.content
        view.findViewById<Button>(R.id.btnUpdate).setOnClickListener(AppUpdaterClickAction(this))
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        private const val UPDATE_INFO_KEY = "updateInfo"

        fun newInstance(info: UpdaterInfo): AppUpdaterDialog {
            val dialog = AppUpdaterDialog()
            // Kept in arguments rather than a constructor field, so the info survives the fragment
            // being recreated.
            dialog.arguments = Bundle().apply { putParcelable(UPDATE_INFO_KEY, info) }
            return dialog
        }
    }
}
