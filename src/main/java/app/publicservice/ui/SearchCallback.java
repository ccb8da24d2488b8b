package app.publicservice.ui;

import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfileList;

/**
 * 查询公众号回调
 */

public class SearchCallback extends RongIMClient.ResultCallback<PublicServiceProfileList> {

    public final PublicServiceViewModel viewModel;

    public SearchCallback(PublicServiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Search results replace the list in the same profilesLiveData the full list uses. Unlike the
     * list callback, nothing is cached.
     */
    @Override
    public void onSuccess(PublicServiceProfileList publicServiceProfileList) {
        PublicServiceViewModel.getProfilesLiveData(viewModel).postValue(PublicServiceViewModel.convertProfiles(viewModel, publicServiceProfileList.getPublicServiceData()));
    }

    /**
     * On error the list is cleared so earlier results are not shown as the answer to this search.
     */
    @Override
    public void onError(RongIMClient.ErrorCode e) {
        PublicServiceViewModel.getProfilesLiveData(viewModel).postValue(PublicServiceViewModel.convertProfiles(viewModel, new ArrayList<>()));
    }
}
