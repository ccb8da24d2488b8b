/*
 * Exposes the activity's dateId as a mutable property reference whose get and set go straight to
 * the bound activity.
 */
package app.date.comment

import com.rentedex.app.pages.date.DateDetailActivity
import kotlin.jvm.internal.MutablePropertyReference0Impl

class DateIdProperty constructor(activity: DateDetailActivity) : MutablePropertyReference0Impl(activity,
        DateDetailActivity::class.java, "dateId", "getDateId()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (this.receiver as DateDetailActivity).dateId
    }

    /**
     * The value is cast to String, so null or any other type throws instead of being stored.
     */
    override fun set(value: Any?) {
        (this.receiver as DateDetailActivity).dateId = value as String
    }
}
