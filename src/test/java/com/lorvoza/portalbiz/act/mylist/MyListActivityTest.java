package com.lorvoza.portalbiz.act.mylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.hlp.PrefManager;
import com.lorvoza.portalbiz.model.itm;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PortalServer;

/** The form's jobs, through MyListActivity as Android starts it and the server stub. */
@RunWith(RobolectricTestRunner.class)
public class MyListActivityTest {

    private static HttpServer server;
    private MyListActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PortalServer.start(0);
    }

    /** Opens the update form of an item in menu c1 (type -1: the create form, as the launcher does). */
    private String start(int type, String parentName) {
        itm item = new itm();
        item.type = type;
        item.component_view_uid = "c1";
        item.component_name = "Shop";
        item.parent_name = parentName;
        Intent intent = new Intent().putExtra(MyListActivity.EXTRA_STATE, 1).putExtra(MyListActivity.EXTRA_ITEM, item);
        activity = Robolectric.buildActivity(MyListActivity.class, type < 0 ? null : intent).setup().get();
        new PrefManager(activity).setServerUrl("http://localhost:" + server.getAddress().getPort());
        return shown();
    }

    /** Spinner tab, pager page and the tab it shows; title; menu row; submenu row. */
    private String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.my_list_pager);
        String text = ((Spinner) activity.findViewById(R.id.my_list_spinner)).getSelectedItemPosition() + " "
                + pager.getCurrentItem() + " " + ((TextView) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
                        + pager.getCurrentItem()).getView()).getText();
        for (int id : new int[] {R.id.toolbar_title, R.id.position_menu_text, R.id.position_submenu_text}) {
            text += ", " + ((TextView) activity.findViewById(id)).getText();
        }
        return text;
    }

    /** Taps a row and waits until its dialog lists that many rows or a toast shows. */
    private ListView open(int rowId, int rows) throws Exception {
        activity.findViewById(rowId).performClick();
        ListView list = null;
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && (list == null || list.getCount() < rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        }
        return list;
    }

    @Test
    public void updateFormOpensOnTheItemsTab() {
        assertEquals("3 3 Place, Edit place, Shop, Food", start(4, "Food"));
        assertEquals("4 4 PPOB, Edit PPOB, Shop, No submenu", start(5, null));
        assertEquals("0 0 Product, Edit product, Shop, No submenu", start(9, null));
    }

    @Test
    public void launcherOpensCreateForm() {
        assertEquals("0 0 Product, New product, , No submenu", start(-1, null));
    }

    @Test
    public void spinnerMovesPagerAndTitle() {
        start(-1, null);
        ((Spinner) activity.findViewById(R.id.my_list_spinner)).setSelection(2);
        assertEquals("2 2 Blog, New blog post, , No submenu", shown());
    }

    @Test
    public void menuDialogSetsMenuAndClearsSubmenu() throws Exception {
        start(0, "Food");
        shadowOf(open(R.id.position_menu_layout, 3)).performItemClick(2);
        assertEquals("0 0 Product, Edit product, News, No submenu", shown());
    }

    @Test
    public void submenuDialogListsNoSubmenuAndTheMenusSubmenus() throws Exception {
        start(0, null);
        ListView list = open(R.id.position_submenu_layout, 3);
        shadowOf(list).performItemClick(2);
        assertEquals("No submenu, Clothes", list.getItemAtPosition(0) + ", " + shown().split(", ")[3]);
    }

    @Test
    public void submenuDialogShowsServerMessage() throws Exception {
        start(0, null);
        activity.getItem().component_view_uid = "gone";
        open(R.id.position_submenu_layout, 9);
        assertEquals("Unknown menu", ShadowToast.getTextOfLatestToast());
    }
}
