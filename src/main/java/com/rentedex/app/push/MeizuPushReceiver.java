/*
 * Reuses the inherited Meizu push receiver under this app's package, adding no behaviour.
 */
package com.rentedex.app.push;

public class MeizuPushReceiver extends org.android.agoo.mezu.MeizuPushReceiver {
}
