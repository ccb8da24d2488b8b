package app.view.picker

import app.common.util.DateUtils
import java.util.Date

object DateConstants {
    /**
     * The "no time limit" choice of the date picker: the never-expire time the server uses.
     */
    @JvmField
    val UNLIMITED_DATE: Date = DateUtils.parseDateTime(DateUtils.NEVER_EXPIRE_TIME)
}
