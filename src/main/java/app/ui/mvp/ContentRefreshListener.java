package app.ui.mvp;

import android.view.View;

/**
 * Both base fragments implement this and register themselves; StateHandler may also hold null and
 * then skips the callback.
 */
public interface ContentRefreshListener {
    /**
     * 刷新内容视图
     *
     * 点击 {@link StateHandler#errorView} 内的刷新按钮时触发
     *
     * @param view 被点击的视图
     */
    void onContentRefresh(View view);
}
