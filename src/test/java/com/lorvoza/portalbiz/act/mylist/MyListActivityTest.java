/*
 * Drives MyListActivity under Robolectric; every check compares shown's comma-joined text or a
 * dialog's rows. open runs a real HTTP server on a free port for each dialog and points
 * PrefManager at it before the tap.
 */
package com.lorvoza.portalbiz.act.mylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.hlp.PrefManager;
import com.lorvoza.portalbiz.model.itm;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PortalServer;

/** The form's jobs, through MyListActivity as Android starts it, and the server stub. */
@RunWith(RobolectricTestRunner.class)
public class MyListActivityTest {

    private MyListActivity activity;

    /** The update form of an item in menu c1; type -1: the create form, as the launcher opens it. */
    private String start(int type, String parentName) {
        // Every item sits in menu c1 Shop, so the menu row always reads Shop.
        itm item = new itm();
        item.type = type;
        item.component_view_uid = "c1";
        item.component_name = "Shop";
        item.parent_name = parentName;
        Intent intent = new Intent().putExtra("state", 1).putExtra("item", item);
        // A null intent carries no extras, giving a new itm and state 0.
        activity = Robolectric.buildActivity(MyListActivity.class, type < 0 ? null : intent).setup().get();
        return shown();
    }

    /** The tab on the pager's page, title, menu row, submenu row. */
    private String shown() {
        // Runs queued main-thread work, such as the fragment commit, before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.my_list_pager);
        // instantiateItem returns the fragment the pager already holds for the current page; its
        // view is read as a TextView for the tab part.
        String text = "" + ((TextView) ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView()).getText();
        // A blank menu text leaves an empty field, as in Product, New product, , No submenu.
        for (int id : new int[] {R.id.toolbar_title, R.id.position_menu_text, R.id.position_submenu_text}) {
            text += ", " + ((TextView) activity.findViewById(id)).getText();
        }
        return text;
    }

    /** Taps a row; waits for three rows from the stub, or a toast. */
    private ListView open(int rowId) throws Exception {
        // Port 0 takes any free port, which is then read back from the server's address.
        HttpServer server = PortalServer.start(0);
        new PrefManager(activity).setServerUrl("http://localhost:" + server.getAddress().getPort());
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Volley answers on a background thread and posts to the main looper, so idling is
        // repeated for up to 200 rounds of 20 ms, about 4 s. Both dialogs reach three rows: menus
        // c1, c2 and c3, or No submenu, Food and Clothes.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && list.getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return list;
    }

    @Test
    public void updateFormOpensOnTheItemsTab() {
        // The expected strings fix how type picks the tab here: 4 gives Place, 5 gives PPOB and 9
        // gives Product; a null parent name reads No submenu.
        assertEquals("Place, Edit place, Shop, Food", start(4, "Food"));
        assertEquals("PPOB, Edit PPOB, Shop, No submenu", start(5, null));
        assertEquals("Product, Edit product, Shop, No submenu", start(9, null));
    }

    @Test
    public void launcherOpensCreateForm() {
        assertEquals("Product, New product, , No submenu", start(-1, null));
    }

    @Test
    public void spinnerMovesPagerAndTitle() {
        start(-1, null);
        ((Spinner) activity.findViewById(R.id.my_list_spinner)).setSelection(2);
        assertEquals("Blog, New blog post, , No submenu", shown());
    }

    @Test
    public void menuDialogSetsMenuAndClearsSubmenu() throws Exception {
        start(0, "Food");
        // Row 2 is the third menu, c3 News.
        shadowOf(open(R.id.position_menu_layout)).performItemClick(2);
        assertEquals("Product, Edit product, News, No submenu", shown());
    }

    @Test
    public void submenuDialogListsNoSubmenuAndTheMenusSubmenus() throws Exception {
        start(0, null);
        ListView list = open(R.id.position_submenu_layout);
        shadowOf(list).performItemClick(2);
        // Row 0 is the local no-submenu row and rows 1 and 2 are Food and Clothes, so tapping row
        // 2 picks Clothes.
        assertEquals("No submenu, Clothes", list.getItemAtPosition(0) + ", " + shown().split(", ")[3]);
    }

    @Test
    public void submenuDialogShowsServerMessage() throws Exception {
        start(0, null);
        // Changed in place on the shared item, so the submenu request asks for gone, which
        // PortalServer answers with status false.
        activity.getItem().component_view_uid = "gone";
        open(R.id.position_submenu_layout);
        assertEquals("Unknown menu", ShadowToast.getTextOfLatestToast());
    }
}
