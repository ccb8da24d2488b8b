/*
 * prepare opens an AudioRecord and sets both file paths. startRecord starts a thread that appends
 * microphone bytes to the .pcm file for as long as status stays START. stopRecord or cancel
 * changes status, waits for that thread to finish and releases the recorder. stopRecord then
 * writes the header and the samples to the .wav file and deletes the .pcm.
 */
package app.audio.wav

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into <name>.pcm, and on stop writes
 * <name>.wav: a WavHeader followed by the samples.
 */
class WavRecorder(private val dir: File) {

    /**
     * Volatile because the worker thread polls status to know when to stop.
     */
    @Volatile
    private var status = RecordStatus.STATUS_NO_READY
    private var audioRecord: AudioRecord? = null
    private var bufferSize = 0
    private var pcmFile: File? = null
    private var worker: Thread? = null

    /**
     * The last finished recording.
     */
    var wavFile: File? = null
        private set

    fun getStatus() = status

    fun prepare(fileName: String) {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // getMinBufferSize returns zero or a negative error code when the format is unsupported;
        // the fallback is 16000 bytes, which is half a second at 32000 bytes/s.
        if (bufferSize <= 0) bufferSize = SAMPLE_RATE
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        pcmFile = File(dir, "$fileName.pcm")
        wavFile = File(dir, "$fileName.wav")
        status = RecordStatus.STATUS_READY
    }

    fun startRecord() {
        val record = audioRecord ?: throw IllegalStateException("not prepared")
        if (status == RecordStatus.STATUS_START) throw IllegalStateException("already recording")
        record.startRecording()
        status = RecordStatus.STATUS_START
        val target = pcmFile!!
        worker = Thread {
            val buffer = ByteArray(bufferSize)
            FileOutputStream(target, true).use { out ->
                while (status == RecordStatus.STATUS_START) {
                    val read = record.read(buffer, 0, buffer.size)
                    // A negative read is an error code, so nothing is written and the loop polls
                    // again.
                    if (read > 0) out.write(buffer, 0, read)
                }
            }
        }.also { it.start() }
    }

    /**
     * Ends the recording and writes the WAV file; returns it.
     */
    fun stopRecord(): File? {
        endCapture()
        val pcm = pcmFile ?: return null
        val wav = wavFile ?: return null
        val dataSize = if (pcm.exists()) pcm.length().toInt() else 0
        val header = WavHeader()
        // The RIFF size is the file length minus 8; for example, 32000 data bytes give 32036.
        header.riffSize = 36 + dataSize
        header.fmtSize = 16
        header.audioFormat = 1
        header.numChannels = 1
        header.sampleRate = SAMPLE_RATE
        // 16000 samples/s × 1 channel × 2 bytes = 32000 bytes/s, and each frame is 2 bytes.
        header.byteRate = SAMPLE_RATE * 2
        header.blockAlign = 2
        header.bitsPerSample = 16
        header.dataSize = dataSize
        FileOutputStream(wav).use { out ->
            out.write(header.toBytes())
            if (pcm.exists()) FileInputStream(pcm).use { it.copyTo(out) }
        }
        pcm.delete()
        status = RecordStatus.STATUS_NO_READY
        return wav
    }

    /**
     * Ends the recording and keeps nothing.
     */
    fun cancel() {
        endCapture()
        pcmFile?.delete()
        wavFile = null
        status = RecordStatus.STATUS_NO_READY
    }

    private fun endCapture() {
        // Status becomes STOP before the join, so the worker leaves its loop after its current
        // read.
        if (status == RecordStatus.STATUS_START) {
            status = RecordStatus.STATUS_STOP
            audioRecord?.stop()
            worker?.join()
        }
        worker = null
        // The recorder is released even when no capture ran, so startRecord throws until prepare
        // is called again.
        audioRecord?.release()
        audioRecord = null
    }

    companion object {
        const val SAMPLE_RATE = 16000
    }
}
