package app.view.picker

import java.util.Date

/**
 * Values shared by the date/time pickers.
 */
object DateConstants {
    /**
     * The time a picker hands back for "不限时间" (no fixed time).
     */
    @JvmField
    val UNLIMITED_DATE = Date(Long.MAX_VALUE)
}
