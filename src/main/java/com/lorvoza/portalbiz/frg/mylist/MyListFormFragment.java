/*
 * Builds the header of a create or update form inside MyListActivity, taking the mode (state) and
 * the edited item from that activity. A spinner lists every MyListTabEnum title and drives a
 * ViewPager filled by MyListAdapter. Each selection also sets the activity's toolbar title for the
 * chosen tab and mode. loadList shows the item's component and parent names. When the item has a
 * component_view_uid, the two position rows open SelectComponentDialog and SelectSubmenuDialog,
 * and each dialog is given this fragment. Any pending request in strReq is cancelled in onStop.
 */
package com.lorvoza.portalbiz.frg.mylist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.act.mylist.MyListActivity;
import com.lorvoza.portalbiz.adpt.mylist.MyListAdapter;
import com.lorvoza.portalbiz.hlp.PrefManager;
import com.lorvoza.portalbiz.hlp.Utility;
import com.lorvoza.portalbiz.model.itm;
import com.lorvoza.portalbiz.wdg.dialog.SelectComponentDialog;
import com.lorvoza.portalbiz.wdg.dialog.SelectSubmenuDialog;

public class MyListFormFragment extends Fragment {

    private static final String TAG = "MyListFormFragment";

    public static final String TAG_JUGGLE = "juggle";
    public static final String TAG_STATUS = "status";
    public static final String TAG_MESSAGE = "message";
    private static final String TAG_UNIQUE_ID = "unique_id";
    private static final String TAG_CHANGE_VISIBILITY = "change_visibility";

    private static final String TAG_SELECT_COMPONENT = "select_component";
    private static final String TAG_SELECT_SUBMENU = "select_submenu";

    private SelectComponentDialog selectComponentDialog;
    private SelectSubmenuDialog selectSubmenuDialog;

    private MyListAdapter myListAdapter;
    /**
     * Index of the selected spinner entry and pager page; it also picks the toolbar title, where
     * indexes 3 and 4 stand for item types 4 and 5.
     */
    private int lastTab;
    /**
     * True until the first onCreateView has called loadList; it is reset in each onCreate.
     */
    private boolean isFirst = true;

    private View rootView;
    private ViewHolder viewHolder;

    /**
     * A value of 0 selects the create titles and any other value the update titles; only 1 makes
     * init start on the item's own tab.
     */
    private int state;
    private itm item;

    private StringRequest strReq;
    private PrefManager prefManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require the host to be a MyListActivity; any other host throws
        // ClassCastException here.
        state = ((MyListActivity) getActivity()).getState();
        item = ((MyListActivity) getActivity()).getItem();
        isFirst = true;
        myListAdapter = new MyListAdapter(getChildFragmentManager(), state);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_form_header, container, false);
        viewHolder = new ViewHolder(rootView, getActivity());
        rootView.setTag(viewHolder);

        init();

        // Only the first view of this instance loads here; onResume calls loadList again on every
        // resume, including the first one.
        if (isFirst) {
            isFirst = false;
            loadList();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadList();
    }

    private void init() {
        prefManager = new PrefManager(getActivity());

        // The pager adapter and spinner listener are registered before the spinner gets its
        // adapter and selection, so the initial selection also moves the pager and sets the title.
        setMyListTabLayout();

        // State 1 is update: start on the tab matching the item's type (types 4 and 5 shift down one tab)
        if (state == 1) {
            // Example: type 4 gives lastTab 3 and type 5 gives 4, which setToolbarTitle matches
            // through lastTab + 1; type 2 stays tab 2.
            if (item.type == 4) {
                lastTab = item.type - 1;
            } else if (item.type == 5) {
                lastTab = item.type - 1;
            } else {
                lastTab = item.type;
            }
        } else {
            lastTab = 0;
        }

        // Without an attached context the spinner gets no entries or selection, so lastTab keeps
        // the value computed above.
        Context context = getContext();
        if (context != null) {
            int listSize = Utility.MyListTabEnum.values().length;
            String[] listName = new String[listSize];
            for (int i = 0; i < listName.length; i++) {
                listName[i] = getString(Utility.MyListTabEnum.values()[i].getTitleId());
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                    context, R.layout.spinner_item_my_list, listName);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_list);

            viewHolder.myListSpinner.setAdapter(spinnerArrayAdapter);
            // Guards setSelection against an index past the last title, so an item type beyond the
            // tab count falls back to the first tab.
            if (lastTab >= listSize) {
                lastTab = 0;
            }
            viewHolder.myListSpinner.setSelection(lastTab);
        }

        // Without a component_view_uid neither dialog is created and the position rows get no
        // click handlers.
        if (item.component_view_uid != null) {
            // Select component dialog
            selectComponentDialog = new SelectComponentDialog();
            selectComponentDialog.init(strReq, prefManager, item, MyListFormFragment.this);

            viewHolder.positionMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectComponentDialog.show(getActivity().getSupportFragmentManager(), TAG_SELECT_COMPONENT);
                }
            });

            // Select submenu dialog
            selectSubmenuDialog = new SelectSubmenuDialog();
            selectSubmenuDialog.init(strReq, prefManager, item, MyListFormFragment.this);

            viewHolder.positionSubmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSubmenuDialog.show(getActivity().getSupportFragmentManager(), TAG_SELECT_SUBMENU);
                }
            });
        }
    }

    /**
     * A null component_name leaves the menu text unchanged, while a null parent_name shows the
     * no-submenu string instead.
     */
    public void loadList() {
        if (item.component_name != null) {
            viewHolder.positionMenuText.setText(item.component_name);
        }
        if (item.parent_name != null) {
            viewHolder.positionSubmenuText.setText(item.parent_name);
        } else {
            viewHolder.positionSubmenuText.setText(getString(R.string.my_list_form_position_no_submenu));
        }
    }

    private void setMyListTabLayout() {
        viewHolder.listPager.setAdapter(myListAdapter);

        viewHolder.myListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips updates once detached, since getString in setToolbarTitle needs an
                // attached context.
                if (getActivity() != null) {
                    // Passing false jumps to the page without the swipe animation.
                    viewHolder.listPager.setCurrentItem(position, false);
                    lastTab = position;
                    setToolbarTitle();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setToolbarTitle() {
        // Tabs 3 and 4 are tested as lastTab + 1 equal to 4 and 5, the item type numbers; any
        // other index leaves the title unchanged.
        if (state == 0) {
            if (lastTab == 0) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_product_create_toolbar_title));
            } else if (lastTab == 1) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_service_create_toolbar_title));
            } else if (lastTab == 2) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_blog_create_toolbar_title));
            } else if ((lastTab + 1) == 4) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_place_create_toolbar_title));
            } else if ((lastTab + 1) == 5) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_ppob_create_toolbar_title));
            }
        } else {
            if (lastTab == 0) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_product_update_toolbar_title));
            } else if (lastTab == 1) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_service_update_toolbar_title));
            } else if (lastTab == 2) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_blog_update_toolbar_title));
            } else if ((lastTab + 1) == 4) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_place_update_toolbar_title));
            } else if ((lastTab + 1) == 5) {
                viewHolder.toolbarText.setText(getString(R.string.my_list_ppob_update_toolbar_title));
            }
        }
    }

    @Override
    public void onStop() {
        // The request is cancelled before super.onStop so Volley delivers no response to a stopped
        // fragment; it is null when no request was stored.
        if (strReq != null) {
            strReq.cancel();
        }
        super.onStop();
    }

    /**
     * Caches the header's views once per onCreateView; the holder is also stored as the root
     * view's tag.
     */
    public static class ViewHolder {
        public final TextView toolbarText;
        public final Spinner myListSpinner;
        public final LinearLayout positionMenuLayout;
        public final TextView positionMenuText;
        public final LinearLayout positionSubmenuLayout;
        public final TextView positionSubmenuText;
        public final ViewPager listPager;

        public ViewHolder(View view, Activity activity) {
            // The toolbar title lives in the activity layout, so it is looked up there rather than
            // in the inflated header.
            toolbarText = activity.findViewById(R.id.toolbar_title);
            myListSpinner = view.findViewById(R.id.my_list_spinner);
            positionMenuLayout = view.findViewById(R.id.position_menu_layout);
            positionMenuText = view.findViewById(R.id.position_menu_text);
            positionSubmenuLayout = view.findViewById(R.id.position_submenu_layout);
            positionSubmenuText = view.findViewById(R.id.position_submenu_text);
            listPager = view.findViewById(R.id.my_list_pager);
        }
    }
}
