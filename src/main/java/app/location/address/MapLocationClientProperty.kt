/*
 * Exposes the activity's mAMapLocationClient as a bound property reference.
 */
package app.location.address


import com.rentedex.app.pages.location.SelectMapAddressActivity

internal fun mapLocationClientProperty(activity: SelectMapAddressActivity) = activity::mAMapLocationClient
