/*
 * Groups the web screen's presenter and view interfaces, with the view adding progress display and
 * URL loading.
 */
package app.web.client;

import app.ui.base.fragment.BoundPresenterHolder;
import app.ui.base.fragment.LoadingView;

public class WebContract {

    public interface WebPresenter extends BoundPresenterHolder<WebPageView> {
    }

    public interface WebPageView extends LoadingView {
        void updateProgress(int progress);

        void loadUrl(String url);

        void showProgress();

        void hideProgress();
    }
}
