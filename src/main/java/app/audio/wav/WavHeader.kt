/*
 * Builds the 44-byte RIFF/WAVE header as a byte array from fields that the caller fills in.
 * toBytes writes the tags and numbers in header order through three private stream extensions:
 * tags go out as one byte per char, and ints and shorts go out little-endian. Nothing is derived
 * here, and every numeric field starts at 0, so sizes, rates and formats must be set before
 * toBytes is called.
 */
package app.audio.wav

import java.io.ByteArrayOutputStream
import java.io.IOException

class WavHeader {
    val riffId = charArrayOf('R', 'I', 'F', 'F')
    var fmtId: CharArray = charArrayOf('f', 'm', 't', ' ')
    var waveId: CharArray = charArrayOf('W', 'A', 'V', 'E')
    var dataId: CharArray = charArrayOf('d', 'a', 't', 'a')
    var riffSize = 0
    var fmtSize = 0
    var audioFormat: Short = 0
    var numChannels: Short = 0
    var sampleRate = 0
    var byteRate = 0
    var blockAlign: Short = 0
    var bitsPerSample: Short = 0
    var dataSize = 0

    @Throws(IOException::class)
    fun toBytes(): ByteArray {
        val os = ByteArrayOutputStream()
        os.writeChars(riffId)
        os.writeInt(riffSize)
        os.writeChars(waveId)
        os.writeChars(fmtId)
        os.writeInt(fmtSize)
        os.writeShort(audioFormat.toInt())
        os.writeShort(numChannels.toInt())
        os.writeInt(sampleRate)
        os.writeInt(byteRate)
        os.writeShort(blockAlign.toInt())
        os.writeShort(bitsPerSample.toInt())
        os.writeChars(dataId)
        os.writeInt(dataSize)
        os.flush()
        val bytes = os.toByteArray()
        os.close()
        return bytes
    }

    @Throws(IOException::class)
    private fun ByteArrayOutputStream.writeInt(i: Int) {
        val bytes = ByteArray(4)
        bytes[3] = (i shr 24).toByte()
        bytes[2] = (i shl 8 shr 24).toByte()
        bytes[1] = (i shl 16 shr 24).toByte()
        bytes[0] = (i shl 24 shr 24).toByte()
        write(bytes)
    }

    @Throws(IOException::class)
    private fun ByteArrayOutputStream.writeShort(i: Int) {
        val bytes = ByteArray(2)
        bytes[1] = (i shl 16 shr 24).toByte()
        bytes[0] = (i shl 24 shr 24).toByte()
        write(bytes)
    }

    /**
     * write(Int) keeps only the low 8 bits of each char, which is exact for the ASCII tags used
     * here.
     */
    private fun ByteArrayOutputStream.writeChars(ch: CharArray) {
        for (i in ch) {
            write(i.toInt())
        }
    }
}
