/*
 * StateHandler that inflates fixed layouts for the loading and error views and fills the error
 * view from a PageState, wiring its refresh button to the handler's listener.
 */
package app.ui.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import com.evvator.android.radui.R;
import com.evvator.android.radui.page.PageState;

public class DefaultStateHandler extends StateHandler {

    public DefaultStateHandler(@NonNull Activity activity, ViewGroup container, View contentView, boolean enabledContent) {
        super(activity, container, contentView, enabledContent);
    }

    public DefaultStateHandler(@NonNull Fragment fragment, ViewGroup container, View contentView, boolean enabledContent) {
        super(fragment, container, contentView, enabledContent);
    }

    @Override
    public View createLoadingView(@NonNull ViewGroup container) {
        // The container is used only for layout params; StateHandler adds the view to the
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.view_content_loading, container, false);
    }

    @Override
    public View createErrorView(@NonNull ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.view_mvp_content_error, container, false);
    }

    @Override
    public void showErrorState(@NonNull PageState pageState) {
        // Hides the content and loading views but keeps them; the error view is reused if it
        // already exists.
        hideContent();
        hideLoadingView();

        // A new holder is built on each call, repeating the id lookups, so the error layout must
        // contain all three ids.
        final ErrorViewHolder holder = new ErrorViewHolder(getErrorView());
        holder.refreshButton.setOnClickListener(v -> {
            // The listener is read at click time, so one set later is still used, and a null
            // listener makes the click do nothing.
            final ContentRefreshListener listener = getListener();
            if (listener != null) {
                listener.onContentRefresh(v);
            }
        });
        holder.refreshButton.setVisibility(View.VISIBLE);
        // Falls back to a fixed text when the state carries no message.
        holder.text.setText(pageState.getMessage() != null ? pageState.getMessage() : "加载失败");
        // Needed because hideErrorView may have left the reused view GONE.
        getErrorView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateChanged(PageState oldState, PageState newState) {

    }

    static class ErrorViewHolder {
        public final View view;
        public ImageView image;
        public TextView text;
        public Button refreshButton;

        public ErrorViewHolder(View view) {
            this.view = view;
            image = view.findViewById(R.id.ivContentExceptionImage);
            text = view.findViewById(R.id.tvContentExceptionText);
            refreshButton = view.findViewById(R.id.btnContentExceptionRefresh);
        }
    }
}
