/*
 * Displays one match's batting and bowling scorecards for both sides and keeps them current by
 * polling. onCreate fills the names and logos from the intent, highlights team one's tab and makes
 * the first getStatInfo call. That call posts the match and team ids, and callBackStats parses the
 * JSON into four lists, writes the run and over totals, binds the highlighted side's lists and
 * calls refreshWS. refreshWS sleeps on a background thread and then calls getStatInfo again on the
 * UI thread. onClick swaps which pair of lists the two list views show, and onDestroy interrupts
 * the pending sleep.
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
import com.altenex.android.cricketscorboard.Adapter.BatsmanStatAdapter;
import com.altenex.android.cricketscorboard.Adapter.BowlerStatAdapter;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.CustomView.ExpandableHeightListView;
import com.altenex.android.cricketscorboard.CustomView.RoundedImageView;
import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.android.cricketscorboard.Utility.AvailableNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows batting and bowling figures for both sides of one match, and polls the server again after
 * each load until the screen is destroyed; a non-success msg or no network ends the polling. It
 * reads the extras team_one_name, team_two_name, team_one_id, team_two_id, match_id, team1_img
 * and team2_img from the starting intent.
 */
public class MatchStatisticsActivity extends Activity implements View.OnClickListener {

    AQuery mAquery;
    TransparentProgressDialog mProgress;
    /**
     * Full request URL, rebuilt on every getStatInfo call. callBackStats compares the response url
     * against it, ignoring case, and ignores any answer whose url differs; in that case no further
     * poll is scheduled either.
     */
    private String mStrStatsWS = "";
    CustomTextView mTxt_team1_stats,mTxt_team2_stats,mTxt_team1_run,mTxt_team2_run,mTxt_team1_over,mTxt_team2_over;
    CustomTextView mTxt_team1_name,mTxt_team2_name;
    ExpandableHeightListView mList_batman,mList_bowler;
    /**
     * Team one's batting and bowling rows, filled by callBackStats and shown while team one's tab
     * is highlighted. Each list is cleared and refilled only when its new JSON array is non-empty,
     * so an empty array leaves the previous poll's rows on screen.
     */
    ArrayList<BatBowlStatsData> mArrayListBatsman1,mArrayListBowler1;
    /**
     * Team two's counterparts, shown while mShowTeamTwo is true.
     */
    ArrayList<BatBowlStatsData> mArrayListBatsman2,mArrayListBowler2;
    RoundedImageView mimg_team1, mimg_team2;

    ImageView mImg_back;

    /**
     * Overs per side, taken from the first entry of total_per_side_overs. It is shown after each
     * team's overs as the right-hand part, for example "12.0 / 20".
     */
    private String strOvers = "";

    /** True while team two's tab is highlighted. */
    private boolean mShowTeamTwo = false;

    /**
     * Delay in milliseconds between a load and the next request: 8000 ms, so about one
     * poll every eight seconds plus request time.
     */
    private static int REFRESH_DELAY = 8000;

    /** Waits out the delay before the next poll; onDestroy interrupts it. */
    private Thread mTimerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_statistics);
        mAquery = new AQuery(this);
        mProgress = new TransparentProgressDialog(this, R.drawable.ic_loader);

        mArrayListBatsman1 = new ArrayList<>();
        mArrayListBowler1 = new ArrayList<>();
        mArrayListBatsman2 = new ArrayList<>();
        mArrayListBowler2 = new ArrayList<>();
        mList_batman = (ExpandableHeightListView) findViewById(R.id.exp_list_matchStats_batsman_stat);
        mList_bowler = (ExpandableHeightListView) findViewById(R.id.exp_list_matchStats_bowler_stat);

        mTxt_team1_name = (CustomTextView) findViewById(R.id.txt_matchStats_team1_name);
        mTxt_team2_name = (CustomTextView) findViewById(R.id.txt_matchStats_team2_name);
        mTxt_team1_run = (CustomTextView) findViewById(R.id.txt_matchStats_team1_run);
        mTxt_team2_run = (CustomTextView) findViewById(R.id.txt_matchStats_team2_run);
        mTxt_team1_over = (CustomTextView) findViewById(R.id.txt_matchStats_team1_overs);
        mTxt_team2_over = (CustomTextView) findViewById(R.id.txt_matchStats_team2_overs);

        mimg_team1 = (RoundedImageView) findViewById(R.id.img_matchStats_team1);
        mimg_team2 = (RoundedImageView) findViewById(R.id.img_matchStats_team2);

        mTxt_team1_stats = (CustomTextView) findViewById(R.id.txt_matchStats_teamOne);
        mTxt_team1_stats.setText(getIntent().getStringExtra("team_one_name"));
        mTxt_team1_stats.setOnClickListener(this);
        mTxt_team2_stats = (CustomTextView) findViewById(R.id.txt_matchStats_teamTwo);
        mTxt_team2_stats.setText(getIntent().getStringExtra("team_two_name"));
        mTxt_team2_stats.setOnClickListener(this);
        mTxt_team1_name.setText(getIntent().getStringExtra("team_one_name"));
        mTxt_team2_name.setText(getIntent().getStringExtra("team_two_name"));

        // The logo URL is the profile-picture base string with the extra's file name appended.
        // AQuery's image call here uses memory and file caching, a target width of 150 pixels and
        // ic_logo as the fallback image.
        mAquery.id(mimg_team1).image(getString(R.string.WS_PROFILE_PICTURE)+getIntent().getStringExtra("team1_img"), true, true, 150,R.drawable.ic_logo);
        mAquery.id(mimg_team2).image(getString(R.string.WS_PROFILE_PICTURE)+getIntent().getStringExtra("team2_img"), true, true, 150,R.drawable.ic_logo);

        mList_batman.setExpanded(true);
        mList_bowler.setExpanded(true);

        mImg_back = (ImageView) findViewById(R.id.img_matchStats_back);

        // Team one's tab starts highlighted, matching mShowTeamTwo's initial false, so the first
        // load binds team one's lists.
        mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
        mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));

        // The back arrow closes this screen; onDestroy then stops the poll timer.
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the load-and-poll cycle; every later fetch comes from refreshWS.
        getStatInfo();
    }

    /**
     * Schedules one further getStatInfo after the delay, waiting on a new thread and fetching on
     * the UI thread. It is called after a success response, a null body or a parse exception, so
     * polling ends on a non-success msg, no network or once the screen is destroyed.
     */
    private void refreshWS() {

        // An answer that arrives after onDestroy schedules no further poll.
        if (isDestroyed())
            return;
        // Only the newest thread is kept in mTimerThread. A new one is started only from a
        // callback, and that callback follows the previous sleep, so one chain of polls runs and
        // at most one thread sleeps at a time.
        mTimerThread = new Thread() {
            public void run() {
                try {
                    sleep(REFRESH_DELAY);
                } catch (InterruptedException e) {
                    // Interrupted by onDestroy: the screen is gone, so no further fetch.
                    return;
                }
                // getStatInfo may show a toast, which needs the UI thread's looper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getStatInfo();
                    }
                });
            }
        };
        mTimerThread.start();

    }

    @Override
    protected void onDestroy() {
        // Interrupting the sleeping thread makes it return without posting another fetch. A
        // request already in flight can still answer, and refreshWS's isDestroyed check then ends
        // the chain.
        if (mTimerThread != null)
            mTimerThread.interrupt();
        super.onDestroy();
    }

    /**
     * Builds the request and fires it asynchronously; results arrive in callBackStats. Each
     * side's bowling id is the other side's team id, because team one bats against team two's
     * bowlers and vice versa.
     */
    private void getStatInfo() {
        mStrStatsWS=getString(R.string.WS_HOST)+getString(R.string.WS_GET_MATCH_STATISTICS);
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("team_one", getIntent().getStringExtra("team_one_id"));
        mParams.put("team_two", getIntent().getStringExtra("team_two_id"));
        mParams.put("match_id", getIntent().getStringExtra("match_id"));
        mParams.put("team_bowling_one_id",getIntent().getStringExtra("team_two_id"));
        mParams.put("team_bowling_two_id",getIntent().getStringExtra("team_one_id"));

        if (AvailableNetwork.isConnectingToInternet(this))
            mAquery.ajax(mStrStatsWS, mParams, JSONObject.class, callBackStats);
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

    }

    /**
     * Parses one statistics response. Any exception while reading or parsing lands in the catch,
     * which still schedules the next poll. Fields already updated in that pass keep their new
     * values, and the later ones keep the older values.
     */
    AjaxCallback<JSONObject> callBackStats = new AjaxCallback<JSONObject>() {

        @Override
        public void callback(String url, JSONObject jb, AjaxStatus status) {
            super.callback(url, jb, status);

            if (jb != null) {
                try {
                    if (url.equalsIgnoreCase(mStrStatsWS)) {

                        if (jb.getString("msg").equalsIgnoreCase("success")) {

                            // Totals are read as strings and shown as runs / wickets, for example
                            // "145 / 6". A missing key throws JSONException, and the catch takes
                            // over.
                            mTxt_team1_run.setText(jb.getString("total_runs_one_team")+" / "+jb.getString("total_wickets_one"));
                            mTxt_team2_run.setText(jb.getString("total_runs_two_team")+" / "+jb.getString("total_wickets_two"));

                            // Only the first entry is read. An empty array throws here, and the
                            // catch below then skips the rest of the update until the next poll.
                            JSONObject jo_overs = jb.getJSONArray("total_per_side_overs").getJSONObject(0);

                            strOvers = jo_overs.getString("total_overs");

                            // parseDouble makes whole overs show with a decimal: "12" becomes
                            // 12.0, so the text reads "12.0 / 20" when strOvers is "20". A
                            // non-numeric value throws and skips the rest of this update.
                            mTxt_team1_over.setText(Double.parseDouble(jb.getString("total_overs_team_one")) + " / " +strOvers);
                            mTxt_team2_over.setText(Double.parseDouble(jb.getString("total_overs_team_two"))+ " / " +  strOvers);

                            JSONArray ja_batman1 = jb.getJSONArray("team_one_stats");

                            if (ja_batman1.length() != 0) {
                                mArrayListBatsman1.clear();
                                for (int i = 0; i < ja_batman1.length(); i++) {
                                    JSONObject jo = ja_batman1.getJSONObject(i);

                                    BatBowlStatsData data = new BatBowlStatsData();
                                    data.setBatsman_name(jo.getString("player_name"));
                                    data.setBatsman_image(jo.getString("player_image"));
                                    // An empty runs string is stored as "0.0", and an empty balls
                                    // string likewise below. The row then holds number-like text
                                    // instead of an empty string; all other fields are copied as
                                    // sent.
                                    if(jo.getString("runs").equalsIgnoreCase("")){
                                        data.setRuns("0.0");
                                    }else {
                                        data.setRuns(jo.getString("runs"));
                                    }

                                    if(jo.getString("balls").equalsIgnoreCase("")){
                                        data.setBalls("0.0");
                                    }else {
                                        data.setBalls(jo.getString("balls"));
                                    }

                                    data.setFours(jo.getString("fours"));
                                    data.setSixes(jo.getString("sixers"));
                                    data.setOut(jo.getString("out"));

                                    data.setOnes(jo.getString("1s"));
                                    data.setTwos(jo.getString("2s"));
                                    data.setThrees(jo.getString("3s"));

                                    mArrayListBatsman1.add(data);
                                }
                            }


                            JSONArray ja_batman2 = jb.getJSONArray("team_two_stats");

                            // Same parsing as team one's batting above, filling
                            // mArrayListBatsman2.
                            if (ja_batman2.length() != 0) {
                                mArrayListBatsman2.clear();
                                for (int i = 0; i < ja_batman2.length(); i++) {
                                    JSONObject jo = ja_batman2.getJSONObject(i);

                                    BatBowlStatsData data = new BatBowlStatsData();
                                    data.setBatsman_name(jo.getString("player_name"));
                                    data.setBatsman_image(jo.getString("player_image"));
                                    if(jo.getString("runs").equalsIgnoreCase("")){
                                        data.setRuns("0.0");
                                    }else {
                                        data.setRuns(jo.getString("runs"));
                                    }

                                    if(jo.getString("balls").equalsIgnoreCase("")){
                                        data.setBalls("0.0");
                                    }else {
                                        data.setBalls(jo.getString("balls"));
                                    }

                                    data.setFours(jo.getString("fours"));
                                    data.setSixes(jo.getString("sixers"));
                                    data.setOut(jo.getString("out"));

                                    data.setOnes(jo.getString("1s"));
                                    data.setTwos(jo.getString("2s"));
                                    data.setThrees(jo.getString("3s"));

                                    mArrayListBatsman2.add(data);
                                }
                            }


                            JSONArray ja_bowler1 = jb.getJSONArray("team_one_bowling_stats");

                            // Bowling rows have no defaults for empty values, unlike the batting
                            // rows. They use the bowler name and image setters of the same data
                            // class.
                            if (ja_bowler1.length() != 0) {
                                mArrayListBowler1.clear();
                                for (int i = 0; i < ja_bowler1.length(); i++) {
                                    JSONObject jo = ja_bowler1.getJSONObject(i);

                                    BatBowlStatsData data = new BatBowlStatsData();
                                    data.setBowler_name(jo.getString("player_name"));
                                    data.setBowler_image(jo.getString("player_image"));

                                    data.setRuns(jo.getString("runs"));
                                    data.setOvers(jo.getString("overs"));
                                    data.setMaidens(jo.getString("maidens"));
                                    data.setFours(jo.getString("fours"));
                                    data.setSixes(jo.getString("sixers"));
                                    data.setWickets(jo.getString("wickets"));

                                    mArrayListBowler1.add(data);
                                }
                            }
                            // Team two's bowling rows, parsed the same way into mArrayListBowler2.
                            JSONArray ja_bowler2 = jb.getJSONArray("team_two_bowling_stats");

                            if (ja_bowler2.length() != 0) {
                                mArrayListBowler2.clear();
                                for (int i = 0; i < ja_bowler2.length(); i++) {
                                    JSONObject jo = ja_bowler2.getJSONObject(i);

                                    BatBowlStatsData data = new BatBowlStatsData();
                                    data.setBowler_name(jo.getString("player_name"));
                                    data.setBowler_image(jo.getString("player_image"));

                                    data.setRuns(jo.getString("runs"));
                                    data.setOvers(jo.getString("overs"));
                                    data.setMaidens(jo.getString("maidens"));
                                    data.setFours(jo.getString("fours"));
                                    data.setSixes(jo.getString("sixers"));
                                    data.setWickets(jo.getString("wickets"));

                                    mArrayListBowler2.add(data);
                                }

                            }
                            // Each successful refresh rebinds the lists of the highlighted tab's
                            // side.
                            mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this,mShowTeamTwo ? mArrayListBatsman2 : mArrayListBatsman1));
                            mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this,mShowTeamTwo ? mArrayListBowler2 : mArrayListBowler1));

                            // Refresh WS...

                            refreshWS();


                        } else {
                            // This branch shows the toast without calling refreshWS, so the screen
                            // keeps the last figures it loaded.
                            Toast.makeText(MatchStatisticsActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure still schedules the next poll, so one malformed response
                    // does not stop the refresh.
                    refreshWS();
                }
            } else {
                // No JSON came back (a server error or a timeout): say so and ask again later.
                Toast.makeText(MatchStatisticsActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
                refreshWS();
            }
        }
    };


    @Override
    public void onClick(View v) {
        // This is set before the switch so that the next poll in callBackStats rebinds the side
        // the user picked. onClick is registered only on the two tab views, so every call lands in
        // one of the cases below.
        mShowTeamTwo = v.getId() == R.id.txt_matchStats_teamTwo;
        switch (v.getId()){
            case R.id.txt_matchStats_teamOne:
                mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
                mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
                // The adapters are built over the shared lists themselves, which later polls clear
                // and refill before binding a fresh adapter.
                mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this,mArrayListBatsman1));
                mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this,mArrayListBowler1));

                break;

            case R.id.txt_matchStats_teamTwo:
                mTxt_team2_stats.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
                mTxt_team1_stats.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
                mList_batman.setAdapter(new BatsmanStatAdapter(MatchStatisticsActivity.this,mArrayListBatsman2));
                mList_bowler.setAdapter(new BowlerStatAdapter(MatchStatisticsActivity.this,mArrayListBowler2));
                break;
        }
    }
}
