/*
 * Supplies tab pages for a view pager: position 0 is a SupplierFragment and position 1 a
 * CustomerFragment, and both get the same TitleInterface. The page count is fixed by the
 * constructor. FragmentStatePagerAdapter calls getItem whenever a page has to be created, so each
 * call builds a new fragment.
 */
package com.cydanex.rojmail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cydanex.rojmail.fragment.CustomerFragment;
import com.cydanex.rojmail.fragment.SupplierFragment;
import com.cydanex.rojmail.interfaces.TitleInterface;

public class PagerAdapter extends FragmentStatePagerAdapter {

    TitleInterface titleInterface;

    /**
     * Must be at most 2, since getItem only builds pages for positions 0 and 1.
     */
    int NoOfTabs;

    public PagerAdapter(FragmentManager fm, int NumberOfTabs,TitleInterface titleInterface) {
        super(fm);
        this.NoOfTabs = NumberOfTabs;
        this.titleInterface = titleInterface;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SupplierFragment(titleInterface);
            case 1:
                return new CustomerFragment(titleInterface);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NoOfTabs;
    }


}
