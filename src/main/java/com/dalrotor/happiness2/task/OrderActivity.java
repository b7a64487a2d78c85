package com.dalrotor.happiness2.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the order screen only its tab pager is named by the code: TaskHomeActivity and
 * MyOrderActivity (both on layout activity_order) page their order lists with it.
 */
public class OrderActivity {

    /**
     * Never instantiated; the class only holds the pager adapter.
     */
    private OrderActivity() {
    }

    /**
     * One page per order list, with the tab title it is added under.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * These lists are kept parallel: addFragment is their only writer, so index i of one
         * always belongs to index i of the other.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Call order sets tab order. Adding after the adapter is attached to a pager needs
         * notifyDataSetChanged.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below getCount(), as with getPageTitle.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
