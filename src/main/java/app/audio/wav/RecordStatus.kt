package app.audio.wav

/**
 * NO_READY: no file prepared; READY: prepared, not started; START: recording; STOP: stopped.
 */
enum class RecordStatus {
    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_STOP
}
