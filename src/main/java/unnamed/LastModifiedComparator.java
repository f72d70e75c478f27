package unnamed;

import java.util.Comparator;

/**
 * 
 *  Orders recording items by last modified time, newest first
 * 
 */
final class LastModifiedComparator implements Comparator<RecordingItem> {
    @Override
    public final int compare(RecordingItem a, RecordingItem b) {
        // b is compared with a, so newer files come first.
        return Long.valueOf(b.file.lastModified()).compareTo(a.file.lastModified());
    }
}
