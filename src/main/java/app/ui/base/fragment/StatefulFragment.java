/*
 * Fragment base that saves StateSaver-managed fields into the instance-state bundle and restores
 * them in onCreate, so subclass code after super.onCreate sees restored values.
 */
package app.ui.base.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evernote.android.state.StateSaver;

public class StatefulFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

}
