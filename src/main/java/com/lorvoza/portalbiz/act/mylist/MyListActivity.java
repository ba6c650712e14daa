package com.lorvoza.portalbiz.act.mylist;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.frg.mylist.MyListFormFragment;
import com.lorvoza.portalbiz.model.itm;

/**
 * Creates (state 0) or updates (state 1) the item it is given; with no extras it creates a new one.
 */
public class MyListActivity extends FragmentActivity {

    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_ITEM = "item";

    private int state;
    private itm item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which recreates fragments that ask for them.
        state = getIntent().getIntExtra(EXTRA_STATE, 0);
        item = getIntent().hasExtra(EXTRA_ITEM) ? (itm) getIntent().getSerializableExtra(EXTRA_ITEM) : new itm();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_list_container, new MyListFormFragment()).commit();
        }
    }

    public int getState() {
        return state;
    }

    public itm getItem() {
        return item;
    }
}
