/*
 * Checks the failure paths of the four list screens and the scorecard against FakeWebService: no
 * network, no server listening, a msg other than success, and a success answer with keys missing.
 * Each screen is opened through the service, so tearDown can destroy it and stop the server. The
 * checks read the latest toast, the request log, and whether a list ever got an adapter.
 */
package com.altenex.android.cricketscorboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What every screen does when the network, the server or its answer fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /** Each list screen, with the list that its answer fills. */
    static final Object[][] LIST_SCREENS = {
            {MainActivity.class, R.id.list_main},
            {MainDashboardActivity.class, R.id.list_main_dash},
            {ShowPlayerListActivity.class, R.id.list_view_player},
            {TournamentStatisticsActivity.class, R.id.ex_list_top_scorer}};

    /**
     * Covers every URL that a screen in these tests may request, so answering all of them leaves
     * none returning 404.
     */
    static final int[] WS = {R.string.WS_GET_ALL_TOURNAMENT, R.string.WS_GET_ALL_MATCH_LIST,
            R.string.WS_GET_PLAYER_LIST, R.string.WS_GET_MATCH_STATISTICS, R.string.WS_GET_TOURNA_STATS};

    FakeWebService mService = new FakeWebService();

    @After
    public void tearDown() {
        mService.stop();
    }

    @SuppressWarnings("unchecked")
    Activity open(Object type) {
        Class<? extends Activity> screen = (Class<? extends Activity>) type;
        // Every screen gets the seven match extras plus series id 9, so a screen that reads any of
        // them finds a value.
        Intent intent = JobsTest.matchIntent(new Intent(RuntimeEnvironment.getApplication(), screen))
                .putExtra("series_id", "9");
        return mService.open(screen, intent).get();
    }

    /** Starts the service with the same answer at every web-service URL. */
    void answerEverywhere(String json) throws Exception {
        mService.start();
        for (int ws : WS) {
            mService.answer(ws, json);
        }
    }

    /** Opens each list screen and checks, once its answer came, that it shows no list. */
    void assertListScreensShowNoList() throws Exception {
        for (Object[] screen : LIST_SCREENS) {
            // Counting the requests before opening lets the wait key on this screen's own request
            // rather than on earlier ones.
            int sent = mService.mRequests.size();
            ListView list = open(screen[0]).findViewById((Integer) screen[1]);
            mService.waitForAnswers(sent + 1);
            assertNull(list.getAdapter());
        }
    }

    static void dropNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AvailableNetwork.isConnectingToInternet returns false, because
        // getActiveNetworkInfo gives null.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void noNetwork_everyScreenToastsAndSendsNothing() throws Exception {
        // The service runs and answers, so any request sent would be logged; the empty log at the
        // end shows that none was sent.
        answerEverywhere("{\"msg\": \"success\"}");
        dropNetwork();

        for (Object[] screen : LIST_SCREENS) {
            ShadowToast.reset();
            open(screen[0]);
            assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        open(MatchStatisticsActivity.class);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The pause gives any request started on a background thread time to reach the server
        // before the empty log is checked.
        Thread.sleep(300);
        assertTrue(mService.mRequests.isEmpty());
    }

    @Test
    public void serverDown_listScreensToastFailedToConnect() throws Exception {
        // mService.start is never called, so nothing listens on the WS_HOST port and every request
        // fails to connect.
        for (Object[] screen : LIST_SCREENS) {
            ShadowToast.reset();
            open(screen[0]);
            FakeWebService.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
            assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void serverError_scorecardToastsAndItsNextPollToastsOnTheUiThreadWhenTheNetworkIsGone() throws Exception {
        // Started with no answers registered, so the scorecard request gets a 404 and the first
        // toast reports a server failure.
        mService.start();
        open(MatchStatisticsActivity.class);
        FakeWebService.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());

        dropNetwork();
        // Up to 12 seconds covers the next scheduled poll, which finds no network and toasts
        // instead of sending, so the log still holds one request.
        FakeWebService.waitFor(() -> ShadowToast.shownToastCount() == 2, 12000);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mService.mRequests.size());
    }

    @Test
    public void nonSuccessMsg_leavesListsEmptyAndTheScorecardToasts() throws Exception {
        answerEverywhere("{\"msg\": \"failed\"}");
        assertListScreensShowNoList();
        // The list screens stay silent on a non-success msg, with no toast at all, unlike the
        // scorecard below.
        assertNull(ShadowToast.getTextOfLatestToast());

        Activity scorecard = open(MatchStatisticsActivity.class);
        FakeWebService.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Failed to connect server", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) scorecard.findViewById(R.id.exp_list_matchStats_batsman_stat)).getAdapter());
    }

    @Test
    public void missingKey_leavesTheListUnshown() throws Exception {
        // Each array is empty or holds objects without the fields that rows need, and the
        // scorecard's team stats arrays are absent, so every screen has to give up without
        // building a list.
        answerEverywhere("""
                {"msg": "success", "result": [{"series_id": "7"}], "team_one": [{}], "team_two": [],
                 "top_runs_scorers": [], "top_wickets_takers": [], "top_fours_hitters": [{}],
                 "top_sixs_hitters": [], "total_runs_one_team": "40", "total_wickets_one": "2"}""");
        assertListScreensShowNoList();
        int sent = mService.mRequests.size();
        Activity scorecard = open(MatchStatisticsActivity.class);
        mService.waitForAnswers(sent + 1);
        assertNull(((ListView) scorecard.findViewById(R.id.exp_list_matchStats_batsman_stat)).getAdapter());
    }
}
