package com.lorvoza.portalbiz.adpt.mylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvoza.portalbiz.frg.mylist.MyListFragment;
import com.lorvoza.portalbiz.hlp.Utility;

/**
 * One page per tab, so a tab's position is its page index; alike in both states.
 */
public class MyListAdapter extends FragmentPagerAdapter {

    public MyListAdapter(FragmentManager fm, int state) {
        // Only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public MyListFragment getItem(int position) {
        // Called only for a position whose page the manager doesn't hold yet.
        MyListFragment page = new TabFragment();
        page.setImageIndex(position);
        return page;
    }

    @Override
    public int getCount() {
        return Utility.MyListTabEnum.values().length;
    }

    /** A page: shows the name of the tab at its position. */
    public static class TabFragment extends MyListFragment {

        /**
         * Call before the page is added; this replaces any earlier arguments.
         */
        @Override
        public void setImageIndex(int index) {
            // Arguments survive a rebuild by the fragment manager.
            setArguments(new Bundle());
            getArguments().putInt("index", index);
        }

        @Override
        public TextView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getContext());
            // The index comes from getItem's position, which is below getCount.
            textView.setText(Utility.MyListTabEnum.values()[getArguments().getInt("index")].getTitleId());
            return textView;
        }
    }
}
