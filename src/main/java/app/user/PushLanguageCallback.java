/*
 * Handles the server's answer to a push language change. Only on success does it record the
 * language in RongConfigurationManager, using the LocaleManager's application context.
 */
package app.user;

import io.rong.imkit.RongConfigurationManager;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;
import io.rong.imlib.RongIMClient.PushLanguage;

public class PushLanguageCallback extends OperationCallback {

    public final LocaleManager localeManager;
    public final PushLanguage language;

    public PushLanguageCallback(LocaleManager localeManager, PushLanguage language) {
        this.localeManager = localeManager;
        this.language = language;
    }

    @Override
    public void onSuccess() {
        RongConfigurationManager.getInstance().setPushLanguage(LocaleManager.getContext(this.localeManager), this.language);
    }

    /**
     * On an error the locally stored push language stays as it was.
     */
    @Override
    public void onError(ErrorCode e) {

    }
}
