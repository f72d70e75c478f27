/*
 * Caches the views of one file row so the two file adapters avoid repeated findViewById; only
 * MultiSelectFileAdapter fills checkBox.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectableRowHolder {
    protected CheckBox checkBox;
    protected ImageView menuImage;
    protected TextView nameView;
    protected LinearLayout rowLayout;
    protected TextView sizeView;
    protected TextView timeView;
    protected TextView totalTimeView;
}
