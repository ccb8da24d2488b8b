/*
 * Acts as a mutable property reference to UserTaskActivity.signInfo, bound to one activity
 * instance. get and set forward to that activity's property. The name, JVM getter signature and
 * owner class describe the property to Kotlin reflection.
 */
package app.user.profile

import com.rentedex.app.bean.task.SignInfo
import com.rentedex.app.pages.user.UserTaskActivity
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SignInfoProperty(activity: UserTaskActivity?) : MutablePropertyReference0(activity) {
    /**
     * The receiver is the activity given to the constructor; if that was null, the cast throws.
     */
    override operator fun get(): Any? {
        return (receiver as UserTaskActivity).signInfo
    }

    /**
     * The value must be a SignInfo; null or any other type fails the cast with an exception.
     */
    override fun set(value: Any?) {
        (receiver as UserTaskActivity).signInfo = value as SignInfo
    }

    override fun getName(): String {
        return "signInfo"
    }

    override fun getSignature(): String {
        return "getSignInfo()Lcom/rentedex/app/bean/task/SignInfo;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(UserTaskActivity::class.java)
    }
}
