package app.shoot.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.rentedex.app.video.videoeditor.TCVideoCutActivity
import java.io.File

/**
 * Recorder page of VideoMainActivity: records with the camera app and hands the video to the cut screen. The
 * camera permission is asked for through the activity, whose onRequestPermissionsResult calls startRecord.
 */
class VideoRecordFragment : Fragment() {

    /** 1: tap to record, 2: long press to record (set by the mode row). */
    private var recordMode = 1

    private var recordButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        val button = Button(inflater.context)
        button.text = "录制"
        button.setOnClickListener {
            if (recordMode == 1) checkAndRecord()
        }
        button.setOnLongClickListener {
            if (recordMode == 2) checkAndRecord()
            recordMode == 2
        }
        root.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        recordButton = button
        return root
    }

    fun setRecordButton(mode: Int) {
        recordMode = mode
    }

    private fun checkAndRecord() {
        val activity = activity ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startRecord()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    fun startRecord() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(intent, REQUEST_RECORD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        // The recording is copied into the app's files so that the editor can read it by path.
        val dir = File(requireContext().getExternalFilesDir(null) ?: requireContext().filesDir, "record")
        dir.mkdirs()
        val file = File(dir, "record_${System.currentTimeMillis()}.mp4")
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        } ?: return
        val next = Intent(requireContext(), TCVideoCutActivity::class.java)
        next.putExtra("key_video_editer_path", file.absolutePath)
        startActivity(next)
    }

    companion object {
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_RECORD = 2
    }
}
