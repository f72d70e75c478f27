/*
 * Plays a tapped entry: it reads the path from the activity's static file list at the clicked
 * position, then sends the player code 29 with that position and code 30 with the path.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    ListItemClickListener(ListFileFragment listFileFragment) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = ListFileActivity.fileList.get(position).path;
        PlayerActivity.updatePlayerStatus(29, position);
        PlayerActivity.sendPlayMessage(30, path);
    }
}
