/*
 * Fragment that lists now-playing entries and routes taps to the player. Each view creation builds
 * a new adapter over the host activity and attaches a click listener bound to this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.media.voicerecorder.ultimate.R;

public final class ListFileFragment extends Fragment {
    private NowPlayingAdapter adapter;

    public static ListFileFragment newInstance() {return new ListFileFragment();}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.containsKey("ViewPage:Status");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a marker key with an empty value; onCreate only checks that the key is present
        // when state is restored.
        outState.putString("ViewPage:Status", "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list_file, container, false);
        ListView lv = (ListView) view.findViewById(R.id.lv_fragment);
        adapter = new NowPlayingAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ListItemClickListener(this));
        return view;
    }
}
