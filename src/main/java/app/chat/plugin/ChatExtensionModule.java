/*
 * Builds the list of extension-panel plugins that the chat input shows for a conversation type.
 * The panel lists the entries in the order they are added to the list.
 */
package app.chat.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装扩展布局
 */

public class ChatExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> pluginModules = new ArrayList<>();
        // The album entry is added for every conversation type, so it is always the first entry.
        pluginModules.add(new AlbumImagePlugin());
        // Location, gift, TruthPlugin, TruthRoomHost and video are added only for one-to-one
        // chats. Any other conversation type gets the album entry alone.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            pluginModules.add(new LocationPlugin());
            pluginModules.add(new GiftPlugin());
            pluginModules.add(new TruthPlugin());
            pluginModules.add(new TruthRoomHost());
            pluginModules.add(new VideoPlugin());
        }

        return pluginModules;
    }
}
