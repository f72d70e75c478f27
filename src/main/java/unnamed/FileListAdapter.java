/*
 * List adapter with one highlighted row that shows recording files with name, modification time,
 * size and a duration that a DurationLoader fills in the background. The highlighted row is held
 * in the static selectedPosition, which all instances share and each constructor resets to -1.
 * getView paints that row with the theme's selected background and binds click listeners that
 * carry the row's position. removeFile keeps the highlight on the same item after a removal by
 * looking the item up again.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class FileListAdapter extends ArrayAdapter {
    public Activity activity;
    public ArrayList<RecordingItem> files = new ArrayList();
    private SelectableRowHolder holder = null;
    /**
     * Static, so it can be read or set without an adapter instance; -1 means no row is
     * highlighted.
     */
    static int selectedPosition = -1;

    /**
     * Items come from files, not from ArrayAdapter's own storage, which stays empty because super
     * is given no list.
     */
    public final Object getItem(int position) {
        return this.files.get(position);
    }

    public FileListAdapter(Activity activity, ArrayList<RecordingItem> files) {
        super(activity, R.layout.list_file_row);
        selectedPosition = -1;
        this.activity = activity;
        try {
            this.files = files;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getCount() {
        return this.files.size();
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        RecordingItem item = this.files.get(position);
        if (view == null) {
            // The parent is passed so its layout params apply, but attachToRoot is false because
            // the ListView adds the row itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_file_row, viewGroup, false);
            this.holder = new SelectableRowHolder();
            this.holder.rowLayout = (LinearLayout) view.findViewById(R.id.row_of_list_file);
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
                // A new loader starts on every bind, including recycled rows, and writes the
                // duration into this row's view when it finishes.
                new DurationLoader(this.holder.totalTimeView).execute(new File[]{item.file});
            }
            this.holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(new Date(item.file.lastModified())));
            this.holder.sizeView.setText(MainActivity.formatFileSize(item.file.length()));
            this.holder.nameView.setText(item.file.getName());
            TypedArray background;
            // Backgrounds come from theme attributes, so the row follows whichever theme the
            // activity uses; getResourceId falls back to 0 if the attribute is missing.
            if (position == selectedPosition) {
                background = this.activity.obtainStyledAttributes(new int[]{R.attr.BgItemListSelected});
            } else {
                background = this.activity.obtainStyledAttributes(new int[]{R.attr.BgItemList});
            }
            this.holder.rowLayout.setBackgroundResource(background.getResourceId(0, 0));
            background.recycle();
            // Listeners are recreated on each bind so they carry the position this recycled view
            // now shows.
            this.holder.menuImage.setOnClickListener(new FileMenuClickListener(this, position));
            this.holder.rowLayout.setOnClickListener(new FileRowClickListener(this, position));
        }
        return view;
    }

    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    public final void removeFile(RecordingItem item) {
        RecordingItem selectedItem = null;
        // Example: with files A, B, C and B selected at 1, removing A moves B to index 0, so
        // selectedPosition becomes 0. Removing B itself makes indexOf return -1, which clears the
        // highlight.
        if (selectedPosition >= 0 && this.files.size() > selectedPosition) {
            selectedItem = this.files.get(selectedPosition);
        }
        this.files.remove(item);
        notifyDataSetChanged();
        if (selectedItem != null) {
            selectedPosition = indexOfFile(selectedItem);
        }
    }

    public final int indexOfFile(RecordingItem item) {
        return this.files.indexOf(item);
    }
}
