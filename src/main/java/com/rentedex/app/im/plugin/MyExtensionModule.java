/*
 * Replaces the default plugin list with a new list of image, location and gift plugins, in that
 * order; conversationType is not read, so every conversation type gets the same three.
 */
package com.rentedex.app.im.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<>();
        // 图片
        modules.add(new ImagePluginModule());
        // 地理位置
        modules.add(new LocationPluginModule());
        // 礼物
        modules.add(new GiftPluginModule());
        return modules;
    }


}
