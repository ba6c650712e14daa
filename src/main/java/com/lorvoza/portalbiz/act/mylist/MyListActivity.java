/*
 * Hands the form one item to edit, either a deserialized copy of the item extra or a fresh itm.
 * The state extra is read afresh on each getState call. The form fragment is added once into
 * my_list_container and reaches both values through the getters.
 */
package com.lorvoza.portalbiz.act.mylist;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.frg.mylist.MyListFormFragment;
import com.lorvoza.portalbiz.model.itm;

/**
 * Creates (extra state 0) or updates (state 1) the extra item; with no extras, a new item.
 */
public class MyListActivity extends FragmentActivity {

    private itm item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the item already exists when that call restores fragments
        // after a rebuild.
        item = getIntent().hasExtra("item") ? (itm) getIntent().getSerializableExtra("item") : new itm();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_list_container, new MyListFormFragment()).commit();
        }
    }

    public int getState() {
        return getIntent().getIntExtra("state", 0);
    }

    public itm getItem() {
        return item;
    }
}
