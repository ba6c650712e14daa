/*
 * Abstract fragment base whose subclasses must accept an image index through setImageIndex.
 */
package com.lorvoza.portalbiz.frg.mylist;

import androidx.fragment.app.Fragment;

public abstract class MyListFragment extends Fragment {

    public abstract void setImageIndex(int index);
}
