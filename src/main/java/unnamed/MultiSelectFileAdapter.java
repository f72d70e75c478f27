/*
 * List adapter for recording files that switches between a normal mode and a selection mode. Each
 * row shows the name, modification time, size and a duration loaded in the background. In
 * selection mode a row shows a checkbox, ticked when selectedFiles holds an item with the same
 * path. In normal mode it shows a menu icon, and the row at the static playingPosition is
 * highlighted. Each bind creates check, row and menu listeners that carry the row's position; they
 * update selectedFiles, playingPosition or the activity, and then call notifyDataSetChanged so
 * getView redraws.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class MultiSelectFileAdapter extends ArrayAdapter {
    /**
     * Static and shared with ItemRowClickListener and NowPlayingAdapter; -1 means nothing is
     * highlighted. It holds an index, so it does not follow an item when files is replaced.
     */
    static int playingPosition = -1;
    Activity activity;
    /**
     * The click listeners read this to decide between selecting a row and acting on it; change it
     * through setSelectionMode so the selection is also cleared.
     */
    public boolean selectionMode;
    private SelectableRowHolder holder = null;
    public ArrayList<RecordingItem> files;
    /**
     * Checkboxes are ticked by matching paths against this list, while the listeners add and
     * remove items using RecordingItem equality.
     */
    public ArrayList<RecordingItem> selectedFiles;

    public final Object getItem(int position) {
        return getFile(position);
    }

    public MultiSelectFileAdapter(Activity activity, ArrayList<RecordingItem> files) {
        // No list is handed to ArrayAdapter; getCount, getItem and getView all read files instead.
        super(activity, R.layout.list_file_row);
        this.activity = activity;
        try {
            this.files = new ArrayList();
            this.files = files;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.selectedFiles = new ArrayList();
    }

    /**
     * Only the list reference is swapped; selectedFiles and playingPosition are left unchanged and
     * keep referring to the old contents.
     */
    public final void setFiles(ArrayList<RecordingItem> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.files.size();
    }

    /**
     * The id is the position, so ids change whenever rows shift.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        RecordingItem item = this.files.get(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_file_row, viewGroup, false);
            this.holder = new SelectableRowHolder();
            this.holder.rowLayout = (LinearLayout) view.findViewById(R.id.row_of_list_file);
            this.holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            this.holder.menuImage = (ImageView) view.findViewById(R.id.image_row_menu);
            this.holder.nameView = (TextView) view.findViewById(R.id.tv_file_name);
            this.holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.holder.totalTimeView = (TextView) view.findViewById(R.id.tv_total_time);
            this.holder.sizeView = (TextView) view.findViewById(R.id.tv_kb);
            view.setTag(this.holder);
        } else {
            this.holder = (SelectableRowHolder) view.getTag();
        }
        if (item != null) {
            if (this.holder.totalTimeView != null) {
                new DurationLoader(this.holder.totalTimeView).execute(new File[]{item.file});
            }
            Date date = new Date(item.file.lastModified());
            this.holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(date));
            this.holder.sizeView.setText(MainActivity.formatFileSize(item.file.length()));
            this.holder.nameView.setText(item.file.getName());
            // Both backgrounds are read up front. The normal one is applied first, so a recycled
            // row that was highlighted before is reset before the mode branch runs.
            int normalBackground = this.activity.obtainStyledAttributes(new int[]{R.attr.BgItemList}).getResourceId(0, 0);
            int selectedBackground = this.activity.obtainStyledAttributes(new int[]{R.attr.BgItemListSelected}).getResourceId(0, 0);
            this.holder.rowLayout.setBackgroundResource(normalBackground);
            if (this.selectionMode) {
                // The box is unchecked first because the view may be recycled from a ticked row;
                // the loop below ticks it again only on a path match.
                this.holder.checkBox.setChecked(false);
                this.holder.checkBox.setVisibility(View.VISIBLE);
                this.holder.menuImage.setVisibility(View.GONE);
                Iterator<RecordingItem> it = this.selectedFiles.iterator();
                while (it.hasNext()) {
                    // Matching by path ticks the box even when selectedFiles holds a different
                    // RecordingItem object for the same file.
                    if (it.next().path.equals(this.files.get(position).path)) {
                        this.holder.checkBox.setChecked(true);
                    }
                }
            } else {
                // The playing highlight is applied only outside selection mode, so in selection
                // mode every row keeps the normal background.
                if (playingPosition == position) {
                    this.holder.rowLayout.setBackgroundResource(selectedBackground);
                }
                this.holder.checkBox.setVisibility(View.GONE);
                this.holder.menuImage.setVisibility(View.VISIBLE);
            }
            this.holder.checkBox.setOnClickListener(new ItemCheckClickListener(this, position));
            this.holder.rowLayout.setOnClickListener(new ItemRowClickListener(this, position));
            this.holder.menuImage.setOnClickListener(new ItemMenuClickListener(this, position));
        }
        return view;
    }

    public static int getPlayingPosition() {
        return playingPosition;
    }

    public static void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public final RecordingItem getFile(int position) {
        return this.files.get(position);
    }

    /**
     * The selection is cleared when entering and when leaving the mode, so each selection session
     * starts empty.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedFiles.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose path equals the argument, or -1 when none
     * does or the list is empty.
     */
    public final int indexOfPath(String path) {
        for (int i = 0; i < this.files.size(); i++) {
            if (this.files.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }
}
