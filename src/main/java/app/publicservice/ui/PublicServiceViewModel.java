/*
 * Loads or searches public services through the IM kit and exposes the results as one LiveData
 * list of rows. Both requests finish in separate callback classes. They use the static helpers to
 * convert profiles into ProfileHolder rows and post them to the shared LiveData.
 */
package app.publicservice.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rentedex.app.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.PublicServiceProfile;

import java.util.ArrayList;
import java.util.List;

import app.publicservice.model.DataHolder;
import app.publicservice.model.ProfileHolder;

public class PublicServiceViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Shared by the full load and by search, so whichever callback posts last decides what is
     * shown.
     */
    public final MutableLiveData<List<DataHolder>> profilesLiveData = new MutableLiveData<>();

    public PublicServiceViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Fuzzy search by keyword. SearchCallback posts the matches, or an empty list on error.
     */
    public void search(String keyword) {
        RongIM.getInstance().searchPublicService(RongIMClient.SearchType.FUZZY, keyword, new SearchCallback(this));
    }


    public MutableLiveData<List<DataHolder>> getProfiles(){
        return profilesLiveData;
    }

    public void loadServices() {
        RongIM.getInstance().getPublicServiceList(new ProfileListCallback(this));
    }

    public static MutableLiveData<List<DataHolder>> getProfilesLiveData(PublicServiceViewModel viewModel) {
        return viewModel.profilesLiveData;
    }

    public static List<DataHolder> convertProfiles(PublicServiceViewModel viewModel, List<PublicServiceProfile> orginProfiles) {
        return viewModel.toItems(orginProfiles);
    }

    /**
     * Each profile becomes a row tagged with the item_rong_public_service layout, which
     * ProfileAdapter reads back as both view type and layout to inflate.
     */
    private List<DataHolder> toItems(List<PublicServiceProfile> profiles) {
        List<DataHolder> datas = new ArrayList<>();
        for (PublicServiceProfile profile : profiles) {
            datas.add(new ProfileHolder(profile, R.layout.item_rong_public_service));

        }
        return datas;
    }


}
