package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 *  All data we need to store for a single recording.
 *  
 */
public final class RecordingItem
    implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;

    public String date;

    public String title;

    public File file;

    public String path;

    public String folder;

    public RecordingItem() {
    }

    /**
     * Keeps path and file in step; the file must not be null.
     */
    public RecordingItem(File file) {
        this.file = file;
        this.path = file.getPath();
    }

    /**
     * Also replaces file, so the two always name the same location.
     */
    public final void setPath(String path) {
        this.path = path;
        file = new File(this.path);
    }

    /**
     * A null folder becomes an empty string and is stored.
     */
    public final String getFolder() {
        if (folder == null)
            folder = "";
        return folder;
    }

    /**
     * A missing date becomes the text "null", not a null reference.
     */
    public final String getDate() {
        if (date == null)
            date = "null";
        return date;
    }

    /**
     * Two items are equal only when their paths match; id, title, date and folder are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;

        // Object null or not same class
        if (obj == null || obj.getClass() != this.getClass()) {
            ret = false;
        }
        // object must be RecordingItem at this point
        else {
            RecordingItem other = (RecordingItem) obj;

            return path.equals(other.path);

        }

        return ret;
    }

    /**
     * Follows equals: items with the same path hash alike.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(path);
    }

}
