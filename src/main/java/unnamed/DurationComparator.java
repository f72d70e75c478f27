package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders recording items by duration, shortest first when ascending. Each file's duration is read
 * once, the first time it is compared.
 */
public final class DurationComparator implements Comparator<RecordingItem> {
    private boolean ascending;
    /**
     * The cache lives as long as this comparator, so one sort reads each file once.
     */
    private final HashMap<File, Long> durations = new HashMap<>();

    public DurationComparator(Context context, boolean ascending) {
        this.ascending = ascending;
    }

    private long duration(RecordingItem item) {
        Long duration = durations.get(item.file);
        if (duration == null) {
            duration = DurationLoader.extractDuration(item.file);
            durations.put(item.file, duration);
        }
        return duration;
    }

    @Override
    public final int compare(RecordingItem a, RecordingItem b) {
        // compareTo is used instead of subtraction, so large durations cannot overflow.
        int result = Long.valueOf(duration(a)).compareTo(duration(b));
        return ascending ? result : -result;
    }
}
