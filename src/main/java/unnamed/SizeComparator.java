/*
 * Sorts recording items by their file lengths, which are read again at each comparison.
 */
package unnamed;

import android.content.Context;

import java.util.Comparator;

/**
 * Orders recording items by file size, smallest first when ascending.
 */
public final class SizeComparator implements Comparator<RecordingItem> {
    private boolean ascending;

    public SizeComparator(Context context, boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(RecordingItem a, RecordingItem b) {
        // Long.compareTo gives -1, 0 or 1, so for 10 against 20 bytes, ascending gives -1 and
        // descending gives 1.
        int result = Long.valueOf(a.file.length()).compareTo(b.file.length());
        return ascending ? result : -result;
    }
}
