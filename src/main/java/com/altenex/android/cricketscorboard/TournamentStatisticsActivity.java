/*
 * Shows four tournament leaderboards (top run scorers, wicket takers, four hitters and six
 * hitters), fetched in one web-service call when the screen is created. onCreate builds empty
 * lists and finds the four list views, then getListWS stores the request URL in mStrStatsWS and
 * sends the request through AQuery with a progress dialog. The callback matches the reply against
 * that URL. On a "success" message it rebuilds all four lists and attaches a new PlayerAdapter to
 * each list view. With no network the request is not sent and only a toast appears.
 */
package com.altenex.android.cricketscorboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.android.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.android.cricketscorboard.CustomView.ExpandableHeightListView;
import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.Utility.AvailableNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentStatisticsActivity extends Activity{
    /**
     * Holds the request URL so the callback can recognise its reply; it stays empty until
     * getListWS runs, so no reply can match before then.
     */
    private String mStrStatsWS = "";
    TransparentProgressDialog mProgress;
    AQuery mAquery;
    ImageView mImg_back;
    ExpandableHeightListView mList_scorer,mList_wkt,mList_four,mList_six;

    /**
     * Filled only by callBackStats; each entry carries a "name (count)" label and an image name.
     */
    ArrayList<CricketDashboardData> mArrayListTopScorer,mArrayListWicketTaker,mArrayListFourHitt,mArrayListSixHitt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_statistics);
        mAquery = new AQuery(this);
        mProgress = new TransparentProgressDialog(this, R.drawable.ic_loader);

        mArrayListTopScorer = new ArrayList<CricketDashboardData>();
        mArrayListWicketTaker = new ArrayList<CricketDashboardData>();
        mArrayListFourHitt= new ArrayList<CricketDashboardData>();
        mArrayListSixHitt = new ArrayList<CricketDashboardData>();
        mList_scorer = (ExpandableHeightListView) findViewById(R.id.ex_list_top_scorer);
        mList_wkt= (ExpandableHeightListView) findViewById(R.id.ex_list_wicket_taker);
        mList_four = (ExpandableHeightListView) findViewById(R.id.ex_list_four_hitters);
        mList_six= (ExpandableHeightListView) findViewById(R.id.ex_list_six_hitters);
        mList_scorer.setExpanded(true);
        mList_wkt.setExpanded(true);
        mList_four.setExpanded(true);
        mList_six.setExpanded(true);

        mImg_back = (ImageView) findViewById(R.id.img_stats_back);
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request starts last, after the lists and list views exist, because the callback
        // writes into both.
        getListWS();
    }

    /*********************** WS ***********************/

    AjaxCallback<JSONObject> callBackStats = new AjaxCallback<JSONObject>(){
        // A null json shows the connection-failure toast; otherwise the reply is parsed only if
        // its URL matches the stored one.
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);

            if (json != null) {
                try {
                    // Only the response for the URL built in getListWS is parsed. mStrStatsWS is
                    // set there before the request goes out.
                    if (url.equalsIgnoreCase(mStrStatsWS)) {

                        String msg = json.getString("msg");// get RespMsg
                        // Any msg other than "success" (case-insensitive) leaves the lists and
                        // adapters exactly as they were.
                        if(msg.equalsIgnoreCase("success")){
                            JSONArray jsonArray = json.getJSONArray("top_runs_scorers");
                            // Each list is cleared before it is refilled, so a repeated reply
                            // replaces entries instead of appending duplicates.
                            mArrayListTopScorer.clear();
                            JSONObject jo;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jo = jsonArray.getJSONObject(i);
                                CricketDashboardData dashboardData = new CricketDashboardData();
                                // Each label is the name followed by the count in brackets; for
                                // example player_name "Sam" with runs "87" becomes "Sam (87)".
                                dashboardData.setPlayer_name(jo.getString("player_name")+" ("+jo.getString("runs")+")");
                                dashboardData.setPlayer_image(jo.getString("player_image"));
                                mArrayListTopScorer.add(dashboardData);
                            }

                            JSONArray jsonArray1 = json.getJSONArray("top_wickets_takers");
                            mArrayListWicketTaker.clear();
                            JSONObject jo1;
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                jo1 = jsonArray1.getJSONObject(i);
                                CricketDashboardData dashboardData = new CricketDashboardData();
                                dashboardData.setPlayer_name(jo1.getString("player_name")+" ("+jo1.getString("wickets")+")");
                                dashboardData.setPlayer_image(jo1.getString("player_image"));
                                mArrayListWicketTaker.add(dashboardData);
                            }

                            JSONArray jsonArray2 = json.getJSONArray("top_sixs_hitters");
                            mArrayListSixHitt.clear();
                            JSONObject jo2;
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                jo2 = jsonArray2.getJSONObject(i);
                                CricketDashboardData dashboardData = new CricketDashboardData();
                                dashboardData.setPlayer_name(jo2.getString("player_name")+" ("+jo2.getString("sixers")+")");
                                dashboardData.setPlayer_image(jo2.getString("player_image"));
                                mArrayListSixHitt.add(dashboardData);
                            }

                            JSONArray jsonArray3 = json.getJSONArray("top_fours_hitters");
                            mArrayListFourHitt.clear();
                            JSONObject jo3;
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                jo3 = jsonArray3.getJSONObject(i);
                                CricketDashboardData dashboardData = new CricketDashboardData();
                                dashboardData.setPlayer_name(jo3.getString("player_name")+" ("+jo3.getString("fours")+")");
                                dashboardData.setPlayer_image(jo3.getString("player_image"));
                                mArrayListFourHitt.add(dashboardData);
                            }

                            // Adapters are attached only after all four arrays parse. A missing
                            // key or a malformed entry throws earlier and is caught below, so no
                            // list view gets a new adapter.
                            mList_scorer.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this,mArrayListTopScorer,
                                    "stats"));
                            mList_wkt.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this,mArrayListWicketTaker,"stats"));
                            mList_six.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this,mArrayListSixHitt,"stats"));
                            mList_four.setAdapter(new PlayerAdapter(TournamentStatisticsActivity.this,mArrayListFourHitt,"stats"));

                        }
                    }
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(TournamentStatisticsActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
            }
        }

    };

    private void getListWS(){
        // Built from the host and endpoint string resources and stored in the field before the
        // request is sent, so the callback's URL comparison can match.
        mStrStatsWS = getString(R.string.WS_HOST) + getString(R.string.WS_GET_TOURNA_STATS);
        // The request sends no parameters; the map stays empty.
        HashMap<String, Object> mParams = new HashMap<String, Object>();
        if (AvailableNetwork.isConnectingToInternet(this)) {
            // The progress dialog is passed to AQuery, which shows it while the request runs.
            mAquery.progress(mProgress).ajax(mStrStatsWS,mParams,JSONObject.class,callBackStats);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
