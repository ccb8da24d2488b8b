package app.location.address

/**
 * Bound to this activity, so it reflects its current mAMapLocationClient.
 */
internal fun mapLocationClientProperty(activity: SelectMapAddressActivity) = activity::mAMapLocationClient
