/*
 * Shows the tournament list fetched from a web service and opens a tournament's match list when a
 * row is tapped. onCreate prepares the AQuery helper, the progress dialog and the ListView, then
 * calls setDashBoardWS. setDashBoardWS builds the request URL from string resources and sends it
 * only when a connection is available. callBackMain turns each entry of the response's result
 * array into a CricketDashboardData and binds the whole list through PlayerAdapter. mStrDashboard
 * links the request and the callback, and mArrayList links the list rows to the click handler.
 */
package com.altenex.android.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.android.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.Utility.AvailableNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Bound to this activity and used only by setDashBoardWS, which attaches mProgress so the
     * loader shows while the request runs.
     */
    AQuery mAquery;
    TransparentProgressDialog mProgress;
    /**
     * Holds the tournament URL once setDashBoardWS has run; callBackMain compares the incoming url
     * with it, ignoring case, and ignores any response for a different URL.
     */
    private String mStrDashboard = "";
    ListView mList_schedule;
    /**
     * Backs the list: the row at position i is mArrayList.get(i), so the click handler relies on
     * the adapter keeping this order.
     */
    ArrayList<CricketDashboardData> mArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAquery = new AQuery(MainActivity.this);
        mProgress = new TransparentProgressDialog(MainActivity.this, R.drawable.ic_loader);

        mArrayList = new ArrayList<CricketDashboardData>();
        mList_schedule = (ListView) findViewById(R.id.list_main);

        mList_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, MainDashboardActivity.class);
                // MainDashboardActivity reads this series_id extra and sends it with its
                // match-list request.
                intent.putExtra("series_id", mArrayList.get(i).getSeries_id());
                startActivity(intent);
            }
        });

        // Called last so the ListView exists before callBackMain sets an adapter on it.
        setDashBoardWS();

    }

    private void setDashBoardWS() {

        // Nothing is inserted between the two resources, so WS_HOST plus WS_GET_ALL_TOURNAMENT
        // must together form the full URL, including any separator.
        mStrDashboard = getString(R.string.WS_HOST) + getString(R.string.WS_GET_ALL_TOURNAMENT);


        HashMap<String, Object> mParams = new HashMap<String, Object>();
        if (AvailableNetwork.isConnectingToInternet(MainActivity.this)) {
            mAquery.progress(mProgress).ajax(mStrDashboard, mParams, JSONObject.class, callBackMain);
        } else {
            Toast.makeText(MainActivity.this,
                    "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    AjaxCallback<JSONObject> callBackMain = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);

            // A null object means no usable JSON came back, which is reported with a toast.
            if (object != null) {

                try {
                    if (url.equalsIgnoreCase(mStrDashboard)) {
                        // Rows are built only when msg equals "success", ignoring case; any other
                        // msg leaves the list as it was and shows nothing.
                        if (object.getString("msg").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = object.getJSONArray("result");

                            // Every entry must carry all five keys; getString throws on a missing
                            // key, which jumps to the catch, drops the remaining entries and skips
                            // setting the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                data.setSeries_title(jo.getString("series_title"));
                                data.setSeries_id(jo.getString("series_id"));
                                data.setSeries_image(jo.getString("series_image"));
                                data.setStarting_date(jo.getString("starting_date"));
                                data.setEnd_date(jo.getString("end_date"));
                                mArrayList.add(data);
                            }
                            // The adapter is set once, after every row has been added.
                            mList_schedule.setAdapter(new PlayerAdapter(MainActivity.this,
                                    mArrayList,"tournaStats"));

                        }
                    }
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(MainActivity.this, "Failed to connect server",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()){

        }
    }
}
