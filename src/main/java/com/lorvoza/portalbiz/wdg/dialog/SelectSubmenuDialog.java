/*
 * Reuses the menu dialog's fetch and list, changing only the path, the answer's keys and what a
 * tap sets.
 */
package com.lorvoza.portalbiz.wdg.dialog;

import android.net.Uri;

import com.lorvoza.portalbiz.R;

/**
 * Lists a no-submenu row, then the submenus of the item's menu.
 */
public class SelectSubmenuDialog extends SelectComponentDialog {

    @Override
    protected String[] getRequest() {
        return new String[] {"/submenus?component_view_uid=" + Uri.encode(item.component_view_uid), "parent_uid", "parent_name"};
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added once super.onStart has cleared the lists and before any answer lands, so it sits
        // at index 0 with uid null.
        uids.add(null);
        adapter.add(getString(R.string.my_list_form_position_no_submenu));
    }

    @Override
    protected void choose(String uid, String name) {
        item.parent_uid = uid;
        // The no-submenu row sets both fields to null.
        item.parent_name = uid != null ? name : null;
    }
}
