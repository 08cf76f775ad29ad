package app.core.common.ui.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener that also tells which page stopped being the selected one: on each
 * selection onPageDeselected runs for the page selected before, then onPageSelected.
 */
public class PageChangeAdapter implements ViewPager.OnPageChangeListener {
    public int selectedPosition = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != -1 && previous != position) {
            onPageDeselected(previous);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageDeselected(int position) {
    }
}
