/*
 * Walks each main job of the app against FakeWebService answers: the launcher's series list, a
 * series' match list, both squads, the scorecard and its repeating poll, the tournament
 * leaderboards, and the saved key-value store. Each test registers an answer and opens a screen
 * with the intent its caller would send. It then pumps the main looper until a list has an
 * adapter. Finally it checks the posted request, the row texts and colours, and which screen a tap
 * starts.
 */
package com.altenex.android.cricketscorboard;

import static com.altenex.android.cricketscorboard.FakeWebService.row;
import static com.altenex.android.cricketscorboard.FakeWebService.text;
import static com.altenex.android.cricketscorboard.FakeWebService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.altenex.android.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.android.cricketscorboard.Session.SessionClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/**
 * One test a job of ../shared/JOBS.md, through the screens as the app joins them, with the answers
 * of the tests' own web service.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Team one made 40 for 2 in 5 overs and team two 23 for 1 in 2.3, with 5 overs a side. Team
     * one's second batter is out and has empty runs and balls, to test blank figures. The bowling
     * figures are all different numbers, so a swapped column shows up. The poll test edits this
     * text.
     */
    static final String SCORECARD = """
            {"msg": "success", "total_per_side_overs": [{"total_overs": "5"}],
             "total_runs_one_team": "40", "total_wickets_one": "2", "total_overs_team_one": "5",
             "total_runs_two_team": "23", "total_wickets_two": "1", "total_overs_team_two": "2.3",
             "team_one_stats": [
               {"player_name": "Arun", "player_image": "p.png", "runs": "45", "balls": "30",
                "fours": "4", "sixers": "1", "out": "0", "1s": "5", "2s": "2", "3s": "1"},
               {"player_name": "Ben", "player_image": "p.png", "runs": "", "balls": "",
                "fours": "0", "sixers": "0", "out": "1", "1s": "0", "2s": "0", "3s": "0"}],
             "team_two_stats": [
               {"player_name": "Omar", "player_image": "p.png", "runs": "7", "balls": "4",
                "fours": "1", "sixers": "0", "out": "0", "1s": "3", "2s": "0", "3s": "0"}],
             "team_one_bowling_stats": [
               {"player_name": "Ian", "player_image": "p.png", "runs": "22", "overs": "2.0",
                "maidens": "1", "fours": "2", "sixers": "3", "wickets": "4"}],
             "team_two_bowling_stats": [
               {"player_name": "Liam", "player_image": "p.png", "runs": "11", "overs": "1.3",
                "maidens": "0", "fours": "2", "sixers": "0", "wickets": "1"}]}""";

    FakeWebService mService = new FakeWebService();
    Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        mService.start();
    }

    @After
    public void tearDown() {
        mService.stop();
    }

    /** The seven extras that the match list sends and the squads screen hands on. */
    static Intent matchIntent(Intent intent) {
        // Ids 11 and 12, match 501 and the two logo names match the second row of the match list
        // answer below, so the chained screens see one consistent match.
        return intent.putExtra("team_one_id", "11").putExtra("team_two_id", "12")
                .putExtra("team_one_name", "Hawks").putExtra("team_two_name", "Lions")
                .putExtra("match_id", "501").putExtra("team1_img", "hawks.png")
                .putExtra("team2_img", "lions.png");
    }

    static void assertMatchExtras(Intent intent) {
        for (String[] extra : new String[][]{{"team_one_id", "11"}, {"team_two_id", "12"},
                {"team_one_name", "Hawks"}, {"team_two_name", "Lions"}, {"match_id", "501"},
                {"team1_img", "hawks.png"}, {"team2_img", "lions.png"}}) {
            // The extra's name is the assertion message, so a failure names the extra that is
            // wrong.
            assertEquals(extra[0], extra[1], intent.getStringExtra(extra[0]));
        }
    }

    /** The intent of the screen that the activity started last, checked to open that screen. */
    static Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static int colour(View view) {
        // Works only for views whose background is a plain ColorDrawable; any other drawable fails
        // the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    int colourOf(int id) {
        return mContext.getResources().getColor(id);
    }

    @Test
    public void tournamentList_launcherShowsEverySeriesAndOpensTheTappedOne() throws Exception {
        mService.answer(R.string.WS_GET_ALL_TOURNAMENT, """
                {"msg": "success", "result": [
                  {"series_id": "7", "series_title": "Winter Cup", "series_image": "w.png",
                   "starting_date": "01 Dec 2026", "end_date": "20 Dec 2026"},
                  {"series_id": "9", "series_title": "Coastal Trophy", "series_image": "c.png",
                   "starting_date": "18 Dec 2026", "end_date": "05 Jan 2027"}]}""");
        // Resolving the launcher intent checks that the manifest really starts at MainActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mContext.getPackageName());
        String launcher = mContext.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Taken straight after setup, while the request is still out, so the latest dialog must be
        // the loader.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof TransparentProgressDialog);
        ListView list = activity.findViewById(R.id.list_main);
        waitFor(() -> list.getAdapter() != null, 5000);

        // Once the list has its adapter, the loader must already be dismissed.
        assertFalse(progress.isShowing());
        // The series list posts an empty body, since it sends no parameters.
        assertEquals("", mService.mRequests.get(0));
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second series. Its title, start date and end date land in the views whose
        // ids say player name, style and role, ids the squads list also uses.
        View row = row(list, 1);
        assertEquals("Coastal Trophy", text(row, R.id.txt_sgl_player_name));
        assertEquals("18 Dec 2026", text(row, R.id.txt_sgl_player_style));
        assertEquals("05 Jan 2027", text(row, R.id.txt_sgl_player_role));
        // getCreatedFromResId tells which drawable resource the background was loaded from.
        assertEquals(R.drawable.drawable_single_green,
                shadowOf(row.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());

        // Position and id are both 1, so the started intent must carry that row's series_id, 9,
        // and not the first row's 7.
        list.performItemClick(null, 1, 1);
        Intent started = assertStarted(activity, MainDashboardActivity.class);
        assertEquals("9", started.getStringExtra("series_id"));
    }

    @Test
    public void matchList_showsMatchesOfTheSeriesAndOpensTheTappedMatch() throws Exception {
        mService.answer(R.string.WS_GET_ALL_MATCH_LIST, """
                {"msg": "success", "result": [
                  {"match_id": "500", "second_inning_id": "14", "first_team": "Riders",
                   "second_team": "Rangers", "ground_name": "Seaside Park", "team_one": "13",
                   "team_two": "14", "match_date": "2026-12-14", "match_time": "02:00 PM",
                   "team_flag_ones": "riders.png", "team_flag_twos": "rangers.png"},
                  {"match_id": "501", "second_inning_id": "12", "first_team": "Hawks",
                   "second_team": "Lions", "ground_name": "Riverside Oval", "team_one": "11",
                   "team_two": "12", "match_date": "2026-09-05", "match_time": "10:30 AM",
                   "team_flag_ones": "hawks.png", "team_flag_twos": "lions.png"}]}""");
        // series_id 9 is the only input, so the request body must be exactly series_id=9.
        Intent intent = new Intent(mContext, MainDashboardActivity.class).putExtra("series_id", "9");
        MainDashboardActivity activity = Robolectric.buildActivity(MainDashboardActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_main_dash);
        waitFor(() -> list.getAdapter() != null, 5000);

        assertEquals("series_id=9", mService.mRequests.get(0));
        // The second match checks formatting. The team names are joined with " Vs ", the
        // year-month-day date comes out as day, short month and year, and the time line starts
        // with that date's weekday.
        View row = row(list, 1);
        assertEquals("Hawks Vs Lions", text(row, R.id.txt_sgl_dash_teamName));
        assertEquals("Riverside Oval", text(row, R.id.txt_sgl_dash_venue));
        assertEquals("Saturday 10:30 AM", text(row, R.id.txt_sgl_dash_time));
        assertEquals("05 Sep 2026", text(row, R.id.txt_sgl_dash_date));

        // Tapping the match must hand all seven match extras to the squads screen.
        list.performItemClick(null, 1, 1);
        Intent started = assertStarted(activity, ShowPlayerListActivity.class);
        assertMatchExtras(started);

        // The stats button opens the leaderboards, and the back image finishes this screen instead
        // of starting another.
        activity.findViewById(R.id.btn_main_stats).performClick();
        assertStarted(activity, TournamentStatisticsActivity.class);
        activity.findViewById(R.id.img_matchList_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void squads_showTeamOneFirstSwitchTabsAndOpenTheScoreboard() throws Exception {
        mService.answer(R.string.WS_GET_PLAYER_LIST, """
                {"msg": "success",
                 "team_one": [
                   {"player_name": "Arun", "player_role": "Batsman", "batting_style": "rhb", "player_image": "a.png"},
                   {"player_name": "Ben", "player_role": "Keeper", "batting_style": "lhb", "player_image": "b.png"}],
                 "team_two": [
                   {"player_name": "Omar", "player_role": "Bowler", "batting_style": "RHB", "player_image": "o.png"}]}""");
        Intent intent = matchIntent(new Intent(mContext, ShowPlayerListActivity.class));
        ShowPlayerListActivity activity = Robolectric.buildActivity(ShowPlayerListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view_player);
        waitFor(() -> list.getAdapter() != null, 5000);

        // The squads request carries match_id and both team ids, compared as a set so their order
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList("match_id=501", "team_one=11", "team_two=12")), mService.params(0));
        View teamOne = activity.findViewById(R.id.txt_players_teamOne);
        View teamTwo = activity.findViewById(R.id.txt_players_teamTwo);
        // The selected tab is drawn in CLR_RED and the other in CLR_GREY; team one starts selected
        // and its two players fill the list.
        assertEquals(colourOf(R.color.CLR_RED), colour(teamOne));
        assertEquals(colourOf(R.color.CLR_GREY), colour(teamTwo));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Arun", text(row(list, 0), R.id.txt_sgl_player_name));
        assertEquals("Batsman", text(row(list, 0), R.id.txt_sgl_player_role));
        // Style codes expand to words: rhb becomes Right Hand Batsman and lhb Left Hand Batsman.
        assertEquals("Right Hand Batsman", text(row(list, 0), R.id.txt_sgl_player_style));
        assertEquals("Left Hand Batsman", text(row(list, 1), R.id.txt_sgl_player_style));

        // Switching tabs swaps the two colours and refills the same list from team_two, which has
        // one row.
        teamTwo.performClick();
        assertEquals(colourOf(R.color.CLR_RED), colour(teamTwo));
        assertEquals(colourOf(R.color.CLR_GREY), colour(teamOne));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Omar", text(row(list, 0), R.id.txt_sgl_player_name));

        // The scoreboard button passes the same seven extras on to the scorecard.
        activity.findViewById(R.id.txt_players_scoreBoard).performClick();
        Intent started = assertStarted(activity, MatchStatisticsActivity.class);
        assertMatchExtras(started);
        activity.findViewById(R.id.img_players_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns only once the batting list is filled, so callers can read rows straight away.
     */
    ActivityController<MatchStatisticsActivity> openScorecard() throws Exception {
        mService.answer(R.string.WS_GET_MATCH_STATISTICS, SCORECARD);
        Intent intent = matchIntent(new Intent(mContext, MatchStatisticsActivity.class));
        ActivityController<MatchStatisticsActivity> scorecard = mService.open(MatchStatisticsActivity.class, intent);
        ListView batting = scorecard.get().findViewById(R.id.exp_list_matchStats_batsman_stat);
        waitFor(() -> batting.getAdapter() != null, 5000);
        return scorecard;
    }

    @Test
    public void scorecard_showsEachTeamsTotalsUnderItsNameAndSwitchesSides() throws Exception {
        MatchStatisticsActivity activity = openScorecard().get();
        ListView batting = activity.findViewById(R.id.exp_list_matchStats_batsman_stat);
        ListView bowling = activity.findViewById(R.id.exp_list_matchStats_bowler_stat);

        // Alongside the match and batting team ids, the scorecard sends the bowling team ids
        // swapped: team one's bowlers are team 12 and team two's are team 11.
        assertEquals(new HashSet<>(Arrays.asList("match_id=501", "team_one=11", "team_two=12",
                "team_bowling_one_id=12", "team_bowling_two_id=11")), mService.params(0));
        View screen = activity.findViewById(android.R.id.content);
        assertEquals("Hawks", text(screen, R.id.txt_matchStats_team1_name));
        // Runs read "runs / wickets". Overs read "team overs / per-side limit", so 5 is shown as
        // 5.0 while 2.3 stays 2.3.
        assertEquals("40 / 2", text(screen, R.id.txt_matchStats_team1_run));
        assertEquals("5.0 / 5", text(screen, R.id.txt_matchStats_team1_overs));
        assertEquals("Lions", text(screen, R.id.txt_matchStats_team2_name));
        assertEquals("23 / 1", text(screen, R.id.txt_matchStats_team2_run));
        assertEquals("2.3 / 5", text(screen, R.id.txt_matchStats_team2_overs));

        // Team one shows first, so the batting list has its two rows and the bowling list starts
        // with team one's bowler.
        assertEquals(2, batting.getAdapter().getCount());
        View bowler = row(bowling, 0);
        assertEquals("Ian", text(bowler, R.id.sgl_bowl_name));
        int[] cells = {R.id.sgl_bowl_over, R.id.sgl_bowl_maiden, R.id.sgl_bowl_run,
                R.id.sgl_bowl_wicket, R.id.sgl_bowl_four, R.id.sgl_bowl_six};
        // The order is overs, maidens, runs, wickets, fours and sixes.
        String[] figures = {"2.0", "1", "22", "4", "2", "3"};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(figures[i], text(bowler, cells[i]));
        }

        // Tapping team two turns its tab red and switches both lists to team two's batters and
        // bowlers.
        activity.findViewById(R.id.txt_matchStats_teamTwo).performClick();
        assertEquals(colourOf(R.color.CLR_RED), colour(activity.findViewById(R.id.txt_matchStats_teamTwo)));
        assertEquals("Omar", text(row(batting, 0), R.id.sgl_bat_name));
        assertEquals("Liam", text(row(bowling, 0), R.id.sgl_bowl_name));
        activity.findViewById(R.id.img_matchStats_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scorecardBattingRows_strikeRateBlankFiguresAndOutMarking() throws Exception {
        ListView batting = openScorecard().get().findViewById(R.id.exp_list_matchStats_batsman_stat);

        View notOut = row(batting, 0);
        assertEquals("45", text(notOut, R.id.sgl_bat_runs));
        assertEquals("30", text(notOut, R.id.sgl_bat_balls));
        assertEquals("4", text(notOut, R.id.sgl_bat_fours));
        assertEquals("1", text(notOut, R.id.sgl_bat_sixes));
        // Strike rate is runs per 100 balls to two decimals: 45 / 30 × 100 = 150.00.
        assertEquals("150.00", text(notOut, R.id.sgl_bat_strike_rate));
        // A not-out row hides the out label and keeps a white background.
        assertEquals(View.GONE, notOut.findViewById(R.id.sgl_bat_out_status).getVisibility());
        assertEquals(colourOf(R.color.CLR_WHITE), colour(notOut.findViewById(R.id.batman_lay)));

        View out = row(batting, 1);
        // Blank runs and balls come out as "0.0", and with no balls the strike rate reads "0.00".
        assertEquals("0.0", text(out, R.id.sgl_bat_runs));
        assertEquals("0.0", text(out, R.id.sgl_bat_balls));
        assertEquals("0.00", text(out, R.id.sgl_bat_strike_rate));
        // An out value of "1" shows the Out label and paints the row in CLR_OUT.
        assertEquals(View.VISIBLE, out.findViewById(R.id.sgl_bat_out_status).getVisibility());
        assertEquals("Out", text(out, R.id.sgl_bat_out_status));
        assertEquals(colourOf(R.color.CLR_OUT), colour(out.findViewById(R.id.batman_lay)));
    }

    @Test
    public void scorecardPoll_asksAgainKeepsTheHighlightedSideAndRowsOfEmptyArraysAndEndsWithTheScreen() throws Exception {
        ActivityController<MatchStatisticsActivity> scorecard = openScorecard();
        MatchStatisticsActivity activity = scorecard.get();
        ListView batting = activity.findViewById(R.id.exp_list_matchStats_batsman_stat);
        // Team two is selected before the new answer, to see whether a refresh keeps that choice.
        activity.findViewById(R.id.txt_matchStats_teamTwo).performClick();
        // The new answer raises team two's first batter from 7 to 11 runs and empties team one's
        // batting. The lazy (?s) match stops at the first "}],", which closes that array.
        mService.answer(R.string.WS_GET_MATCH_STATISTICS, SCORECARD
                .replace("\"runs\": \"7\"", "\"runs\": \"11\"")
                .replaceAll("(?s)\"team_one_stats\": \\[.*?}],", "\"team_one_stats\": [],"));

        // The screen polls again within the 12 seconds allowed, which produces the second request.
        waitFor(() -> mService.mRequests.size() == 2, 12000);
        // Waiting on the row text rather than the request covers the gap until the answer reaches
        // the list, which still shows team two.
        waitFor(() -> text(row(batting, 0), R.id.sgl_bat_runs).equals("11"), 5000);
        assertEquals("Omar", text(row(batting, 0), R.id.sgl_bat_name));

        // Team one still shows its earlier rows, so an empty array leaves the previous rows in
        // place.
        activity.findViewById(R.id.txt_matchStats_teamOne).performClick();
        assertEquals("Arun", text(row(batting, 0), R.id.sgl_bat_name));

        activity.findViewById(R.id.img_matchStats_back).performClick();
        // Destroying the screen after back must end the poll: no third request may arrive in the
        // next nine seconds.
        scorecard.pause().stop().destroy();
        Thread.sleep(9000);
        // Idling runs anything queued for the main thread, so a poll waiting there would fire
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(2, mService.mRequests.size());
    }

    @Test
    public void leaderboards_showNameAndCountInTheirOwnLists() throws Exception {
        mService.answer(R.string.WS_GET_TOURNA_STATS, """
                {"msg": "success",
                 "top_runs_scorers": [{"player_name": "Ben", "player_image": "b.png", "runs": "87"}],
                 "top_wickets_takers": [{"player_name": "Vik", "player_image": "v.png", "wickets": "5"}],
                 "top_fours_hitters": [{"player_name": "Dev", "player_image": "d.png", "fours": "9"}],
                 "top_sixs_hitters": [{"player_name": "Tom", "player_image": "t.png", "sixers": "4"}]}""");
        TournamentStatisticsActivity activity = Robolectric.buildActivity(TournamentStatisticsActivity.class,
                new Intent(mContext, TournamentStatisticsActivity.class)).setup().get();
        ListView scorers = activity.findViewById(R.id.ex_list_top_scorer);
        waitFor(() -> scorers.getAdapter() != null, 5000);

        // The leaderboards request has an empty body, like the series list.
        assertEquals("", mService.mRequests.get(0));
        int[] lists = {R.id.ex_list_top_scorer, R.id.ex_list_wicket_taker, R.id.ex_list_four_hitters,
                R.id.ex_list_six_hitters};
        // Each row shows the name with its count in brackets, taken from runs, wickets, fours or
        // sixers depending on the list.
        String[] rows = {"Ben (87)", "Vik (5)", "Dev (9)", "Tom (4)"};
        for (int i = 0; i < lists.length; i++) {
            ListView list = activity.findViewById(lists[i]);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(rows[i], text(row(list, 0), R.id.txt_sgl_player_name));
        }
        activity.findViewById(R.id.img_stats_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedValues_readBackBlankWhenNeverSavedAndClearRemovesEveryKey() {
        // Resetting the static mPreferences field keeps this test independent of whatever an
        // earlier test left there.
        SessionClass.mPreferences = null;
        SessionClass.saveCredentails(mContext, SessionClass.USERID, "42");
        SessionClass.saveCredentails(mContext, SessionClass.EMAIL, "a@b.c");

        assertEquals("42", SessionClass.getCredentails(mContext, SessionClass.USERID));
        // Reading the preferences file named prefname directly confirms that saveCredentails
        // writes through to shared preferences under that key.
        assertEquals("a@b.c", mContext.getSharedPreferences(SessionClass.prefname, Context.MODE_PRIVATE)
                .getString(SessionClass.EMAIL, null));
        // A key that was never saved reads back as an empty string, not null.
        assertEquals("", SessionClass.getCredentails(mContext, SessionClass.UNAME));

        // After clearAllCredentails, both saved keys read back empty.
        SessionClass.clearAllCredentails(mContext);
        assertEquals("", SessionClass.getCredentails(mContext, SessionClass.USERID));
        assertEquals("", SessionClass.getCredentails(mContext, SessionClass.EMAIL));
    }
}
