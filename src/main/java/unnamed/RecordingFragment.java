package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.media.voicerecorder.ultimate.R;

/**
 * Page 0 of the player pager, the artwork page; with a one-page pager it is the only page.
 */
public final class RecordingFragment extends Fragment {

    public static RecordingFragment newInstance() {return new RecordingFragment();}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching it here would add it twice.
        return inflater.inflate(R.layout.fragment_recording, container, false);
    }
}
