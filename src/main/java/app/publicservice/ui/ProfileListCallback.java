/*
 * Receives the full public service list from the IM client. It caches each profile in the kit's
 * user info manager, then publishes the converted rows to the view model's LiveData.
 */
package app.publicservice.ui;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfileList;

import java.util.ArrayList;
import java.util.List;

import app.publicservice.model.DataHolder;

/**
 * 获取列表回调
 */

public class ProfileListCallback  extends RongIMClient.ResultCallback<PublicServiceProfileList> {

    public final PublicServiceViewModel viewModel;

    public ProfileListCallback(PublicServiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(io.rong.imlib.model.PublicServiceProfileList publicServiceProfileList) {

        ArrayList<io.rong.imlib.model.PublicServiceProfile> infoList = publicServiceProfileList.getPublicServiceData();
        // Each profile is cached before the list is published, so the kit can look up names and
        // portraits for these services.
        for (io.rong.imlib.model.PublicServiceProfile publicServiceInfo : infoList) {
            RongUserInfoManager.getInstance().setPublicServiceProfile(publicServiceInfo);
        }

        List<DataHolder> profiles = PublicServiceViewModel.convertProfiles(viewModel, publicServiceProfileList.getPublicServiceData());

        // postValue can be called from a background thread and is delivered on the main thread.
        PublicServiceViewModel.getProfilesLiveData(viewModel).postValue(profiles);

    }

    /**
     * On error nothing is posted, so the last list stays shown.
     */
    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
