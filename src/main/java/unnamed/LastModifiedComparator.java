package unnamed;

import java.util.Comparator;

/**
 * 
 *  Orders recording items by last modified time, newest first
 * 
 */
final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {       
        RecordingItem a = (RecordingItem) obj1;
        RecordingItem b = (RecordingItem) obj2;
        // b is compared with a, so newer files come first.
        return Long.valueOf(b.file.lastModified()).compareTo(a.file.lastModified());
    }
}
