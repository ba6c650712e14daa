/*
 * Fetches choices with a GET to the saved server address plus the path from getRequest, lists
 * their names, and writes the tapped one into the shared item. init must run before the dialog
 * starts, because onStart and the click handler use what it stores. Rows arrive in onResponse
 * after onStart returns. Subclasses swap only getRequest and choose.
 */
package com.lorvoza.portalbiz.wdg.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorvoza.portalbiz.R;
import com.lorvoza.portalbiz.frg.mylist.MyListFormFragment;
import com.lorvoza.portalbiz.hlp.PrefManager;
import com.lorvoza.portalbiz.model.itm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the menus (components) from the portal's server; the chosen one is set on the item and
 * shown in the form.
 */
public class SelectComponentDialog extends DialogFragment
        implements Response.Listener<String>, Response.ErrorListener {

    protected itm item;
    private StringRequest strReq;
    private PrefManager prefManager;
    private MyListFormFragment myListFormFragment;

    private RequestQueue requestQueue;
    protected ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows: the uid at index i belongs to the name in row i, so both
     * must grow and clear together.
     */
    protected final ArrayList<String> uids = new ArrayList<>();

    public void init(StringRequest strReq, PrefManager prefManager, itm item, MyListFormFragment myListFormFragment) {
        this.prefManager = prefManager;
        this.item = item;
        this.myListFormFragment = myListFormFragment;
    }

    /** Path after the server's address, then the answer's keys of a choice's uid and name. */
    protected String[] getRequest() {
        // onResponse reads indexes 1 and 2 as keys in each object of the answer's array; onStart
        // appends index 0 to the address.
        return new String[] {"/components", "component_view_uid", "component_name"};
    }

    protected void choose(String uid, String name) {
        item.component_view_uid = uid;
        item.component_name = name;
        // A submenu lies inside one menu, so a new menu drops the old submenu; the test sees Food
        // give way to No submenu after picking News.
        item.parent_uid = null;
        item.parent_name = null;
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        return new AlertDialog.Builder(requireContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choose(uids.get(which), adapter.getItem(which));
                myListFormFragment.loadList();
            }
        }).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refills from scratch; without clearing, a dialog started again would list
        // every row twice.
        uids.clear();
        adapter.clear();
        strReq = new StringRequest(prefManager.getServerUrl() + getRequest()[0], this, this);
        requestQueue = Volley.newRequestQueue(requireContext());
        requestQueue.add(strReq);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A false status shows the server's message and leaves the list empty; a missing
            // status key throws and lands in the catch below.
            if (!json.getBoolean(MyListFormFragment.TAG_STATUS)) {
                Toast.makeText(requireContext(), json.getString(MyListFormFragment.TAG_MESSAGE), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray juggle = json.getJSONArray(MyListFormFragment.TAG_JUGGLE);
            String[] keys = getRequest();
            for (int i = 0; i < juggle.length(); i++) {
                uids.add(juggle.getJSONObject(i).getString(keys[1]));
                adapter.add(juggle.getJSONObject(i).getString(keys[2]));
            }
        } catch (JSONException e) {
            // Bad JSON or a missing key gets the same toast as a network failure; the argument is
            // null because no VolleyError exists.
            onErrorResponse(null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(requireContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        // Volley never delivers a cancelled request's answer, so no row or toast arrives after the
        // dialog has stopped.
        strReq.cancel();
        requestQueue.stop();
        super.onStop();
    }
}
