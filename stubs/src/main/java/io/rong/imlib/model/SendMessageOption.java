// Stand-in for the RongCloud IM SDK (not served by any registry): extra send options (the app always passes null).
package io.rong.imlib.model;

public class SendMessageOption {
}
