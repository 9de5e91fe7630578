/*
 * Loads the squads of both teams of one match in a single request and lets the user switch between
 * them. onCreate wires the listener, names the tabs from the intent and calls getPlayersWS, which
 * posts the match and team ids with a progress dialog. callBackPlayers turns the team_one and
 * team_two arrays into two lists and binds team one's. onClick swaps the bound list and recolours
 * the tabs, and it finishes the screen on the back arrow. On the scoreboard view it opens
 * MatchStatisticsActivity with the seven extras this screen received.
 */
package com.altenex.android.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.android.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.android.cricketscorboard.CustomView.CustomTextView;
import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.android.cricketscorboard.Utility.AvailableNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowPlayerListActivity extends Activity implements View.OnClickListener {

    AQuery mAquery;
    TransparentProgressDialog mProgress;

    /**
     * Request URL built in getPlayersWS. The callback handles a response only when its url matches
     * this string, ignoring case.
     */
    private String mStrPlayersWS = "";

    /**
     * Both lists are rebuilt on each successful response. Each is cleared before its array is
     * read, so an empty array leaves that team with no rows.
     */
    ArrayList<CricketDashboardData> mArrayListTeamOne, mArrayListTeamTwo;

    ListView mList_players;
    CustomTextView mTxt_scoreBoard, mTxt_teamOne, mTxt_teamTwo;
    ImageView mImg_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_player_list);

        mAquery = new AQuery(this);
        mProgress = new TransparentProgressDialog(this, R.drawable.ic_loader);

        mArrayListTeamOne = new ArrayList<>();
        mArrayListTeamTwo = new ArrayList<>();

        mList_players = (ListView) findViewById(R.id.list_view_player);
        mTxt_scoreBoard = (CustomTextView) findViewById(R.id.txt_players_scoreBoard);
        mTxt_teamOne = (CustomTextView) findViewById(R.id.txt_players_teamOne);
        mTxt_teamTwo = (CustomTextView) findViewById(R.id.txt_players_teamTwo);
        mImg_back = (ImageView) findViewById(R.id.img_players_back);

        mTxt_teamOne.setOnClickListener(this);
        mTxt_teamTwo.setOnClickListener(this);
        mTxt_scoreBoard.setOnClickListener(this);
        mImg_back.setOnClickListener(this);

        mTxt_teamOne.setText(getIntent().getStringExtra("team_one_name"));
        mTxt_teamTwo.setText(getIntent().getStringExtra("team_two_name"));
        getPlayersWS();

        // Team one starts highlighted, which matches the list the callback binds.
        mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
        mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
    }

    private void getPlayersWS() {
        mStrPlayersWS = getString(R.string.WS_HOST) + getString(R.string.WS_GET_PLAYER_LIST);
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("match_id", getIntent().getStringExtra("match_id"));
        mParams.put("team_one", getIntent().getStringExtra("team_one_id"));
        mParams.put("team_two", getIntent().getStringExtra("team_two_id"));

        // mProgress is passed to AQuery's progress so the loader shows while the request runs.
        // With no connection, only a toast appears and both lists stay empty.
        if (AvailableNetwork.isConnectingToInternet(this))
            mAquery.progress(mProgress).ajax(mStrPlayersWS, mParams, JSONObject.class, callBackPlayers);
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

    }

    AjaxCallback<JSONObject> callBackPlayers = new AjaxCallback<JSONObject>() {

        @Override
        public void callback(String url, JSONObject jb, AjaxStatus status) {
            super.callback(url, jb, status);

            if (jb != null) {
                // If parsing throws part way, the catch swallows it. A failure inside team_two
                // leaves team one's list already rebuilt, but this response sets no adapter.
                try {
                    if (url.equalsIgnoreCase(mStrPlayersWS)) {

                        // A non-success msg does nothing: no toast and no change to the lists.
                        if (jb.getString("msg").equalsIgnoreCase("success")) {

                            JSONArray ja = jb.getJSONArray("team_one");
                            mArrayListTeamOne.clear();
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();

                                data.setPlayer_name(jo.getString("player_name"));
                                data.setPlayer_role(jo.getString("player_role"));

                                // Any batting_style other than rhb (ignoring case), including an
                                // empty one, is shown as Left Hand Batsman.
                                if (jo.getString("batting_style").equalsIgnoreCase("rhb")) {
                                    data.setPlayer_bat_styple("Right Hand Batsman");
                                } else {
                                    data.setPlayer_bat_styple("Left Hand Batsman");
                                }
                                data.setPlayer_image(jo.getString("player_image"));

                                mArrayListTeamOne.add(data);
                            }

                            JSONArray ja1 = jb.getJSONArray("team_two");
                            mArrayListTeamTwo.clear();
                            for (int i = 0; i < ja1.length(); i++) {
                                JSONObject jo = ja1.getJSONObject(i);

                                CricketDashboardData data = new CricketDashboardData();

                                data.setPlayer_name(jo.getString("player_name"));
                                data.setPlayer_role(jo.getString("player_role"));

                                if (jo.getString("batting_style").equalsIgnoreCase("rhb")) {
                                    data.setPlayer_bat_styple("Right Hand Batsman");
                                } else {
                                    data.setPlayer_bat_styple("Left Hand Batsman");
                                }
                                data.setPlayer_image(jo.getString("player_image"));

                                mArrayListTeamTwo.add(data);
                            }
                            // Only team one's list is bound here; team two's is bound when its tab
                            // is clicked.
                            mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamOne, "playerList"));

                        }
                    }

                } catch (Exception e) {
                    // Malformed responses are ignored.
                }
            } else {

                // Reached when no JSON came back. Unlike the statistics screen, no retry is
                // scheduled.
                Toast.makeText(ShowPlayerListActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_players_back:
                finish();
                break;

            case R.id.txt_players_scoreBoard:
                // Forwards the same seven extras that MatchStatisticsActivity reads, so that
                // screen can fetch and label the same match.
                Intent itn = new Intent(ShowPlayerListActivity.this, MatchStatisticsActivity.class);
                itn.putExtra("team_one_id", getIntent().getStringExtra("team_one_id"));
                itn.putExtra("team_two_id", getIntent().getStringExtra("team_two_id"));
                itn.putExtra("team_one_name", getIntent().getStringExtra("team_one_name"));
                itn.putExtra("team_two_name", getIntent().getStringExtra("team_two_name"));
                itn.putExtra("match_id", getIntent().getStringExtra("match_id"));
                itn.putExtra("team1_img", getIntent().getStringExtra("team1_img"));
                itn.putExtra("team2_img", getIntent().getStringExtra("team2_img"));
                startActivity(itn);
                break;

            case R.id.txt_players_teamOne:
                mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
                mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
                // Binds a new adapter over the kept list; switching tabs makes no request.
                mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamOne, "playerList"));
                break;

            case R.id.txt_players_teamTwo:
                mTxt_teamTwo.setBackgroundColor(getResources().getColor(R.color.CLR_RED));
                mTxt_teamOne.setBackgroundColor(getResources().getColor(R.color.CLR_GREY));
                mList_players.setAdapter(new PlayerAdapter(ShowPlayerListActivity.this, mArrayListTeamTwo, "playerList"));
                break;
        }
    }

}
