/*
 * Backs a tab pager with two lists filled in step by addFragment, so position i gives the page
 * from getItem and its title from getPageTitle, while getCount follows the fragment list.
 */
package us.obtelix.dcs.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the energy tabs, in the order they are added, each with its tab title.
 */
public class EnergyGraphTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated in AndroidX, which is why
     * the warning is suppressed here.
     */
    @SuppressWarnings("deprecation")
    public EnergyGraphTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding to both lists together keeps them the same length, so getPageTitle always has a title
     * for each position getItem serves.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
