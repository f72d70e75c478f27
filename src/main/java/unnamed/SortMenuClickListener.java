/*
 * Swaps the options menu for the sort menu. The sort menu's width is set to its longest of six
 * labels, covering order and sort keys, plus 60 dp before it is shown.
 */
package unnamed;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

public final class SortMenuClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortMenuClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.getOptionsMenu(activity).setVisibility(View.GONE);
        ViewGroup.LayoutParams params = ListFileActivity.getSortMenu(activity).getLayoutParams();
        String labels[] = {activity.getString(R.string.descending), activity.getString(R.string.ascending), activity.getString(R.string.sort_date),
                activity.getString(R.string.sort_duration), activity.getString(R.string.sort_name), activity.getString(R.string.sort_size)};
        String longestLabel = labels[0];
        // The longest label is chosen by character count. Ties keep the earlier label because the
        // comparison is strict.
        for (int i = 0; i < 6; i++) {
            longestLabel = (longestLabel.length() < labels[i].length() ? labels[i] : longestLabel);
        }
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources()
                .getDisplayMetrics());
        // A new TextView supplies the default text size for measuring. For example, a 200 px label
        // plus 60 dp at density 3 (180 px) sets a width of 380.
        TextView tv = new TextView(activity);
        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        params.width = (int) (paint.measureText(longestLabel, 0, longestLabel.length()) + padding);
        ListFileActivity.getSortMenu(activity).setVisibility(View.VISIBLE);
    }
}
