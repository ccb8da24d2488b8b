// Stand-in for the RongCloud IM SDK (not served by any registry): hardware resource kinds.
package io.rong.imlib.model;

public class HardwareResource {
    public enum ResourceType {
        VIDEO,
        AUDIO
    }
}
