/*
 * Toggles the options menu. When neither the options menu nor the sort menu is shown, it sizes the
 * options menu to fit its longest label and shows it. Otherwise it hides both menus.
 */
package unnamed;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

public final class MenuToggleClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public MenuToggleClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ListFileActivity.getOptionsMenu(activity).isShown() && !ListFileActivity.getSortMenu(activity).isShown()) {
            ViewGroup.LayoutParams params = ListFileActivity.getOptionsMenu(activity).getLayoutParams();
            String labels[] = {activity.getString(R.string.tv_delete_multi_fix), activity.getString(R.string.tv_sort), activity.getString(R.string.query_hint),};
            String longestLabel = labels[0];
            // The longest label is chosen by character count, not by measured width, so a label
            // with fewer but wider glyphs is not picked.
            for (int i = 0; i < 3; i++) {
                longestLabel = (longestLabel.length() < labels[i].length() ? labels[i] : longestLabel);
            }
            // 60 dp of padding, converted to pixels for this display, is added to the measured
            // text width.
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources()
                    .getDisplayMetrics());
            // A throwaway TextView supplies the default text size for the Paint. For example, a
            // label measuring 180 px plus 60 dp at density 2 (120 px) gives a width of 300.
            TextView tv = new TextView(activity);
            Paint paint = new Paint();
            paint.setTextSize(tv.getTextSize());
            // The width is written into the menu's existing params before it turns visible, so the
            // layout pass that follows uses it.
            params.width = (int) (paint.measureText(longestLabel, 0, longestLabel.length()) + padding);
            ListFileActivity.getOptionsMenu(activity).setVisibility(View.VISIBLE);
        } else {
            ListFileActivity.getOptionsMenu(activity).setVisibility(View.GONE);
            ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
        }
    }
}
