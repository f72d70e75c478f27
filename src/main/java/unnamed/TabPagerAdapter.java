package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Supplies the two tab pages: recording at 0 and the file list at 1.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The count is public and mutable. Any value above 2 makes getItem return null for the
     * extra pages.
     */
    public int count = 2;

    public TabPagerAdapter(FragmentManager host) {
        super(host);
    }

    @Override
    public final Fragment getItem(int dataPosition) {
        switch (dataPosition) {
            case 0:
                return RecordingFragment.newInstance();
            case 1:
                return ListFileFragment.newInstance();
        }
        // Positions other than 0 and 1 fall through to null.
        return null;
    }

    @Override
    public final int getCount() {
        return count;
    }
}
