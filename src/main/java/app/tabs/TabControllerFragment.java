package app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chat.android.tabPages.TabControllerActivity;

import app.chatui.CallTabFragment;
import app.chatui.ChatTabFragment;
import app.chatui.TabListFragment;

/**
 * The main tabs, paged side by side: 0 the calls, 1 the chats (shown first), 2 the contacts.
 * The search toolbar reads the current page to search the right list.
 */
public final class TabControllerFragment extends Fragment {

    public static final int TAB_COUNT = 3;

    public ViewPager viewPager;
    public CallTabFragment callsFragment;
    public ChatTabFragment conversationsFragment;
    public TabListFragment personsFragment;
    /** What to do once the contacts import started from the tabs ends; 0 nothing. */
    public int pendingAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.callsFragment = new CallTabFragment();
        this.conversationsFragment = new ChatTabFragment();
        this.personsFragment = new TabListFragment();
        ViewPager pager = new ViewPager(requireContext());
        pager.setId(View.generateViewId());
        pager.setOffscreenPageLimit(TAB_COUNT - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TabControllerActivity.TAB_CALLS:
                        return callsFragment;
                    case TabControllerActivity.TAB_CHATS:
                        return conversationsFragment;
                    default:
                        return personsFragment;
                }
            }
        });
        pager.setCurrentItem(TabControllerActivity.TAB_CHATS);
        // the search hint names the list of the page turned to
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getTabActivity().updateToolbar();
            }
        });
        this.viewPager = pager;
        return pager;
    }

    public final TabControllerActivity getTabActivity() {
        return (TabControllerActivity) requireActivity();
    }
}
