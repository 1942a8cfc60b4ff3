/*
 * Serves a new RingtoneListFragment for each position and records the tag under which the fragment
 * manager keeps it; only the visible page's fragment is resumed.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * One ringtone list page per title. fragmentTags maps each position to the tag of the fragment
 * that stands there, so the main screen can find it again.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    public final Map<Integer, String> fragmentTags = new HashMap<>();
    public final CharSequence[] titles;

    public SectionsPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return new RingtoneListFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag is recorded here and not in getItem, because after a restore the manager hands
        // back the existing fragment without calling getItem; a later call for the same position
        // overwrites the entry.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentTags.put(position, fragment.getTag());
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to titles.length - 1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
