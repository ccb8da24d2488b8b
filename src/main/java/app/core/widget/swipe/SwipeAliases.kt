/*
 * Lets code in this package name the swipe menu types without their full package.
 */
package app.core.widget.swipe

typealias SwipeMenu = com.rentedex.app.view.swipe.SwipeMenu

typealias SwipeMenuItem = com.rentedex.app.view.swipe.SwipeMenuItem

typealias SwipeMenuAdapter<VH> = com.rentedex.app.view.swipe.SwipeMenuAdapter<VH>
