/*
 * A hand-built Kotlin property reference to the city map fragment's currentCenter, usable wherever
 * a KMutableProperty0 is expected. get and set read and write the field on the bound fragment.
 * name, owner and the JVM getter signature describe the property to reflection.
 */
package app.date.list

import com.amap.api.maps.model.LatLng
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class CurrentCenterProperty(fragment: CityMapFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as CityMapFragment).currentCenter
    }

    override fun set(value: Any?) {
        (receiver as CityMapFragment).currentCenter = value as LatLng?
    }

    override val name: String
        get() = "currentCenter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CityMapFragment::class.java)
    }

    override fun getSignature(): String {
        return "getCurrentCenter()Lcom/amap/api/maps/model/LatLng;"
    }
}
