// Stand-in for the RongCloud IM SDK (not served by any registry): answers whether a call module holds the camera or microphone.
package io.rong.imlib;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {

    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when a registered call module is using the resource. This stand-in has no call (VoIP)
     * module, so no resource is ever held.
     */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        return false;
    }
}
