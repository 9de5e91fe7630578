/*
 * Shows the matches of the series chosen on the previous screen. setDashBoardWS sends the
 * series_id extra to the match-list service. callBackMain turns each match into a
 * CricketDashboardData with the date reformatted and the English weekday name added, then binds
 * the list through CricketAppAdapter. Tapping a row passes that match's teams and id to
 * ShowPlayerListActivity. onClick handles the back image, which closes the screen, and the stats
 * view, which opens TournamentStatisticsActivity.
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
import com.altenex.android.cricketscorboard.Adapter.CricketAppAdapter;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.Utility.AvailableNetwork;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainDashboardActivity extends Activity implements View.OnClickListener {

    CustomTextView mTxt_stats;
    AQuery mAquery;
    TransparentProgressDialog mProgress;
    /**
     * Set by setDashBoardWS; callBackMain compares the incoming url with it, ignoring case, so
     * only the match-list response is handled.
     */
    private String mStrDashboard = "";
    ListView mList_schedule;
    /**
     * The list row at position i is mArrayList.get(i), so the click handler and the adapter must
     * keep the same order.
     */
    ArrayList<CricketDashboardData> mArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        mAquery = new AQuery(MainDashboardActivity.this);
        mProgress = new TransparentProgressDialog(MainDashboardActivity.this, R.drawable.ic_loader);

        mArrayList = new ArrayList<CricketDashboardData>();
        mList_schedule = (ListView) findViewById(R.id.list_main_dash);
        mTxt_stats = (CustomTextView) findViewById(R.id.btn_main_stats);
        // Both this view and the back image route to onClick, which tells them apart by view id.
        mTxt_stats.setOnClickListener(this);
        findViewById(R.id.img_matchList_back).setOnClickListener(this);
        mList_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each extra is read from the tapped row: the match id plus both teams' ids, names
                // and flag images.
                Intent intent=new Intent(MainDashboardActivity.this,ShowPlayerListActivity.class);
                intent.putExtra("team_one_id",mArrayList.get(i).getTeam_one_id());
                intent.putExtra("team_two_id",mArrayList.get(i).getTeam_two_id());
                intent.putExtra("team_one_name",mArrayList.get(i).getFirst_team_name());
                intent.putExtra("team_two_name",mArrayList.get(i).getSecond_team_name());
                intent.putExtra("match_id",mArrayList.get(i).getMatch_id());
                intent.putExtra("team1_img",mArrayList.get(i).getFirst_profilePic());
                intent.putExtra("team2_img",mArrayList.get(i).getSecond_profilePic());


                startActivity(intent);

            }
        });

        // Called after the views exist, since callBackMain sets the adapter on mList_schedule.
        setDashBoardWS();

    }

    private void setDashBoardWS() {

        mStrDashboard = getString(R.string.WS_HOST) + getString(R.string.WS_GET_ALL_MATCH_LIST);


        HashMap<String, Object> mParams = new HashMap<String, Object>();
        // If the activity was started without a series_id extra, getStringExtra returns null and
        // null is sent as the value.
        mParams.put("series_id", getIntent().getStringExtra("series_id"));
        if (AvailableNetwork.isConnectingToInternet(MainDashboardActivity.this)) {
            mAquery.progress(mProgress).ajax(mStrDashboard, mParams, JSONObject.class, callBackMain);
        } else {
            Toast.makeText(MainDashboardActivity.this,
                    "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    AjaxCallback<JSONObject> callBackMain = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject object, AjaxStatus status) {
            super.callback(url, object, status);

            // A null object means no usable JSON came back and is reported with a toast.
            if (object != null) {

                try {
                    if (url.equalsIgnoreCase(mStrDashboard)) {
                        // The list is built only when msg equals "success", ignoring case; any
                        // other msg leaves it unchanged without a message.
                        if (object.getString("msg").equalsIgnoreCase("success")) {
                            JSONArray jsonArray = object.getJSONArray("result");

                            // Any key missing from an entry makes getString throw, which jumps to
                            // the outer catch, drops the remaining matches and skips the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();
                                data.setMatch_id(jo.getString("match_id"));
                                data.setSecond_inning_id(jo.getString("second_inning_id"));
                                data.setFirst_team_name(jo.getString("first_team"));
                                data.setSecond_team_name(jo.getString("second_team"));
                                data.setVenue(jo.getString("ground_name"));
                                data.setTeam_one_id(jo.getString("team_one"));
                                data.setTeam_two_id(jo.getString("team_two"));
                                // match_date must be in yyyy-MM-dd, and a match whose date does
                                // not parse is left out. The parser uses the default
                                // time zone, the same one Calendar.getInstance uses, so the
                                // weekday below belongs to the parsed day.
                                DateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
                                // Locale.ENGLISH keeps month abbreviations in English whatever the
                                // device locale; for example, "2016-09-02" becomes "02 Sep 2016".
                                DateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                                Date date = null;
                                try {
                                    date = parser.parse(jo.getString("match_date"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    // Only this match is skipped; the loop goes on with the next
                                    // entry.
                                    continue;
                                }


                                // A Calendar is used only to read the weekday of the parsed date.
                                Calendar c = Calendar.getInstance();
                                c.setTime(date);

                                String day = "";
                                // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and the chain
                                // maps each value to its English name; for example, 2016-09-02
                                // gives FRIDAY, so day becomes "Friday".
                                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                                if (dayOfWeek == Calendar.SUNDAY) {
                                    day = "Sunday";
                                } else if (dayOfWeek == Calendar.MONDAY) {
                                    day = "Monday";
                                } else if (dayOfWeek == Calendar.TUESDAY) {
                                    day = "Tuesday";
                                } else if (dayOfWeek == Calendar.WEDNESDAY) {
                                    day = "Wednesday";
                                } else if (dayOfWeek == Calendar.THURSDAY) {
                                    day = "Thursday";
                                } else if (dayOfWeek == Calendar.FRIDAY) {
                                    day = "Friday";
                                } else if (dayOfWeek == Calendar.SATURDAY) {
                                    day = "Saturday";
                                }


                                data.setDate(formatter1.format(date));
                                data.setDay(day);
                                // match_time is stored exactly as received, without parsing.
                                data.setTime(jo.getString("match_time"));
                                data.setFirst_profilePic(jo.getString("team_flag_ones"));
                                data.setSecond_profilePic(jo.getString("team_flag_twos"));

                                // A row is added only after its date has parsed, so every listed
                                // match has both date and day set.
                                mArrayList.add(data);
                            }
                            // The adapter is set once, after the loop has added every match.
                            mList_schedule.setAdapter(new CricketAppAdapter(MainDashboardActivity.this,
                                    mArrayList));

                        }
                    }
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(MainDashboardActivity.this, "Failed to connect server",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Fills the list with ten identical fixed sample rows and binds them through
     * CricketAppAdapter.
     */
    private void setListView() {

        for (int i = 0; i < 10; i++) {
            CricketDashboardData data = new CricketDashboardData();
            data.setFirst_team_name("India");
            data.setSecond_team_name("Pakistan");
            data.setVenue("Melborne Stadium");
            data.setDate("2 Sep,2016");
            data.setDay("Monday");
            data.setTime("8:30 AM");
            mArrayList.add(data);
        }
        mList_schedule.setAdapter(new CricketAppAdapter(MainDashboardActivity.this,
                mArrayList));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The back image closes this screen and returns to the tournament list.
            case R.id.img_matchList_back:
                finish();
                break;
            case R.id.btn_main_stats:

                // No extras are passed, so TournamentStatisticsActivity receives neither the
                // series nor the match.
                startActivity(new Intent(MainDashboardActivity.this, TournamentStatisticsActivity.class));

                break;
        }
    }
}
