package unnamed;

/**
 * Supplies the two tab pages: recording at 0 and the file list at 1.
 */
public final class TabPagerAdapter extends BasePagerAdapter {

    /**
     * The count is public and mutable. Any value above 2 makes createFragment return null for the
     * extra pages.
     */
    public int count = 2;

    public TabPagerAdapter(FragmentHost host) {
        super(host);
    }

    @Override
    public final BaseFragment createFragment(int dataPosition) {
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
