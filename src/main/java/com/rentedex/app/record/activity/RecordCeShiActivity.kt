/*
 * Holds the state of a press-to-record test screen, while separate listener and timer classes act
 * on it through the companion's static accessors. From onCreate, ticker runs RecordTimerTask once
 * a second and posts itself again. MSG_TICK messages on the main-thread handler redraw the dial
 * angle from tickCount. finishRecording and cancelRecording both clear the recording flag and the
 * count.
 */
package com.rentedex.app.record.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import app.audio.RecordControllerListener
import app.audio.RecordTimerTask
import app.audio.wav.WavRecorder
import app.util.ToastUtil2
import com.rentedex.app.R
import com.rentedex.app.record.view.RecordImageView

/**
 * Voice-record test screen: hold the round button to record, release to stop; a recording
 * shorter than 3 s is dropped, one that reaches the dial's end stops by itself. The WAV file goes
 * to the app's external files folder.
 */
class RecordCeShiActivity : AppCompatActivity() {

    private var recorder: WavRecorder? = null
    private var recording = false
    private var tickCount = 0
    private lateinit var controller: RecordImageView

    /**
     * The angle is tickCount as a float, so 5 ticks draw 5f on the dial.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_TICK) controller.setCurrentAngle(tickCount.toFloat())
        }
    }

    private val timerTask = RecordTimerTask(this)
    /**
     * Posts itself again after each run, so it keeps ticking once a second whether or not a
     * recording is running, until onDestroy removes it.
     */
    private val ticker = object : Runnable {
        override fun run() {
            timerTask.run()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_ce_shi)
        controller = findViewById(R.id.iv_controller)
        controller.actionEvent = RecordControllerListener(this)
        // Falls back to the internal files folder when external storage returns null.
        recorder = WavRecorder(getExternalFilesDir(null) ?: filesDir)
        handler.postDelayed(ticker, 1000)
    }

    override fun onDestroy() {
        // Removes the pending ticker and any queued MSG_TICK, so neither touches the controller
        // after destruction.
        handler.removeCallbacksAndMessages(null)
        // A recording still running at destruction is discarded, not saved.
        if (recording) recorder?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Used only to tell tick messages apart in handleMessage.
         */
        const val MSG_TICK = 585

        @JvmStatic
        fun getRecorder(activity: RecordCeShiActivity): WavRecorder? = activity.recorder

        @JvmStatic
        fun isRecording(activity: RecordCeShiActivity) = activity.recording

        @JvmStatic
        fun setRecording(activity: RecordCeShiActivity, recording: Boolean) {
            activity.recording = recording
        }

        @JvmStatic
        fun getTickCount(activity: RecordCeShiActivity) = activity.tickCount

        @JvmStatic
        fun setTickCount(activity: RecordCeShiActivity, count: Int) {
            activity.tickCount = count
        }

        @JvmStatic
        fun getHandler(activity: RecordCeShiActivity): Handler = activity.handler

        /**
         * Stops the recorder and keeps the WAV file.
         */
        @JvmStatic
        fun finishRecording(activity: RecordCeShiActivity) {
            // When stopRecord returns null, no toast is shown, but the flag and the count are
            // still reset.
            val file = activity.recorder?.stopRecord()
            activity.recording = false
            activity.tickCount = 0
            if (file != null) ToastUtil2.show("录音已保存：" + file.name)
        }

        @JvmStatic
        fun cancelRecording(activity: RecordCeShiActivity) {
            activity.recorder?.cancel()
            activity.recording = false
            activity.tickCount = 0
            // Also returns the dial to zero, so a cancelled press leaves no progress drawn.
            activity.controller.setCurrentAngle(0f)
        }
    }
}
