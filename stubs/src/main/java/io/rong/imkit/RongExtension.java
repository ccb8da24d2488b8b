// Stand-in for the RongCloud IM SDK (not served by any registry): the conversation input bar: a text field, a send button, a
// burn-after-read switch (private chats) and a "+" board with the plugins of the registered extension modules.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A plugin's activity and permission requests go out through the hosting fragment with the
 * plugin's place in the board in the high bits of the request code ((index + 1) << 8), so the
 * answers find their way back to the same plugin with the plugin's own code.
 */
public class RongExtension extends LinearLayout {

    private final EditText input;
    private final TextView fireToggle;
    private final LinearLayout board;
    private final HorizontalScrollView boardScroll;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private Fragment fragment;
    private IExtensionClickListener extensionClickListener;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean fireStatus;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // The bar built here has only a text field, a send button, a "+" toggle and the
        // burn-after-read switch, with no voice-input or emoticon button, unlike RongCloud's input
        // bar, so this stub never calls onEmoticonToggleClick on its listener.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        fireToggle = new TextView(context);
        fireToggle.setText("焚");
        fireToggle.setPadding(16, 8, 16, 8);
        fireToggle.setVisibility(GONE);
        fireToggle.setOnClickListener(v -> {
            fireStatus = !fireStatus;
            fireToggle.setSelected(fireStatus);
            fireToggle.setAlpha(fireStatus ? 1f : 0.4f);
        });
        fireToggle.setAlpha(0.4f);
        input = new EditText(context);
        Button pluginToggle = new Button(context);
        pluginToggle.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(fireToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(pluginToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        boardScroll = new HorizontalScrollView(context);
        board = new LinearLayout(context);
        board.setOrientation(HORIZONTAL);
        boardScroll.addView(board);
        boardScroll.setVisibility(GONE);
        addView(boardScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (extensionClickListener != null) {
                extensionClickListener.onSendToggleClick(v, text);
            }
            input.setText("");
        });
        pluginToggle.setOnClickListener(v -> {
            if (extensionClickListener != null) {
                extensionClickListener.onPluginToggleClick(v, boardScroll);
            }
            if (isExtensionExpanded()) {
                collapseExtension();
            } else {
                expandExtension();
            }
        });
    }

    /** Wires the bar to its conversation screen and fills the board from the registered extension modules. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId, IExtensionClickListener listener) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        this.extensionClickListener = listener;
        fireToggle.setVisibility(type == Conversation.ConversationType.PRIVATE ? VISIBLE : GONE);
        plugins.clear();
        board.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modules = module.getPluginModules(type);
            if (modules != null) {
                plugins.addAll(modules);
            }
        }
        for (IPluginModule plugin : plugins) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(24, 16, 24, 16);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(plugin.obtainDrawable(getContext()));
            TextView title = new TextView(getContext());
            title.setText(plugin.obtainTitle(getContext()));
            item.addView(icon);
            item.addView(title);
            item.setOnClickListener(v -> plugin.onClick(this.fragment, this));
            board.addView(item);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public IExtensionClickListener getExtensionClickListener() {
        return extensionClickListener;
    }

    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        fragment.startActivityForResult(intent, encode(requestCode, plugin));
    }

    @SuppressWarnings("deprecation")
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        fragment.requestPermissions(permissions, encode(requestCode, plugin));
    }

    /** Hands an activity result to the plugin that asked for it; false when no plugin did. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginFor(requestCode);
        if (plugin == null) {
            return false;
        }
        if (plugin instanceof SightPlugin && resultCode == android.app.Activity.RESULT_OK
                && !SightPlugin.toRecordResult(getContext(), data)) {
            return true;
        }
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    /** Hands a permission answer to the plugin that asked for it; false when no plugin did. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginFor(requestCode);
        if (!(plugin instanceof IPluginRequestPermissionResultCallback)) {
            return false;
        }
        return ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode & 0xff,
                permissions, grantResults);
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    public void collapseExtension() {
        if (!isExtensionExpanded()) {
            return;
        }
        boardScroll.setVisibility(GONE);
        if (extensionClickListener != null) {
            extensionClickListener.onExtensionCollapsed();
        }
    }

    private void expandExtension() {
        hideSoftInput();
        boardScroll.setVisibility(VISIBLE);
        boardScroll.post(() -> {
            if (extensionClickListener != null && isExtensionExpanded()) {
                extensionClickListener.onExtensionExpanded(boardScroll.getHeight());
            }
        });
    }

    public boolean isExtensionExpanded() {
        return boardScroll.getVisibility() == VISIBLE;
    }

    /** True while the burn-after-read switch is on. */
    public boolean isFireStatus() {
        return fireStatus;
    }

    public void showSoftInput() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /** Tells every plugin that the conversation view is going away. */
    public void onDestroy() {
        for (IPluginModule plugin : plugins) {
            plugin.onViewDestroy();
        }
    }

    private int encode(int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        if (index < 0) {
            throw new IllegalArgumentException("plugin is not on this extension's board: " + plugin);
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    private IPluginModule pluginFor(int requestCode) {
        int index = (requestCode >> 8) - 1;
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }
}
