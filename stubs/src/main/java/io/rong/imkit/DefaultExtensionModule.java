// Stand-in for the RongCloud IM SDK (not served by any registry): the kit's own extension module (image and location plugins).
package io.rong.imkit;

import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new ImagePlugin());
        modules.add(new DefaultLocationPlugin());
        return modules;
    }
}
