package unnamed;

import android.content.Context;

import java.util.Comparator;

/**
 * Orders recording items by file name, ignoring case, A to Z when ascending.
 */
public final class NameComparator implements Comparator<RecordingItem> {
    private boolean ascending;

    public NameComparator(Context context, boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(RecordingItem a, RecordingItem b) {
        int result = a.file.getName().compareToIgnoreCase(b.file.getName());
        return ascending ? result : -result;
    }
}
