package unnamed;

import android.content.Context;

import java.util.Comparator;

/**
 * Orders recording items by last modified time, oldest first when ascending.
 */
public final class DateComparator implements Comparator<RecordingItem> {
    private boolean ascending;

    public DateComparator(Context context, boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(RecordingItem a, RecordingItem b) {
        // Long.compareTo avoids the overflow of subtracting times. A missing file's lastModified
        // is 0, so it sorts as oldest.
        int result = Long.valueOf(a.file.lastModified()).compareTo(b.file.lastModified());
        return ascending ? result : -result;
    }
}
