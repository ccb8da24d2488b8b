package app.dialog;

/**
 * Binding an Alipay account after an SMS code: the presenter sends the code and binds, the view
 * shows progress and the outcome.
 */
public class AccountContract {

    public interface BindView {
        void showLoading();

        void hideLoading();

        void onSendCodeSuccess();

        void onBindSuccess(String account);
    }

    public interface Presenter<V extends BindView> {
        void attachView(V view);

        void detachView();

        boolean isViewAttached();

        boolean isViewDetached();

        V getView();

        void sendCode(String validate);

        void bindAccount(String account, String name, String code);
    }
}
