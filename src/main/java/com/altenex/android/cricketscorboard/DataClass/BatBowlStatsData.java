/*
 * Holds one scorecard row as plain strings, with batter fields and bowler fields side by side so
 * that one type serves both lists. Nothing is parsed, checked or defaulted: each getter returns
 * exactly the string last set, or null if none was. The object does not record whether it is a
 * batting or a bowling row; the list that holds it decides that.
 */
package com.altenex.android.cricketscorboard.DataClass;

/**
 * One batting or bowling row of a match's scorecard.
 */
public class BatBowlStatsData {

    /**
     * Every field starts null. Runs, balls, fours and sixes have one field each, so a row holds
     * those figures for its batter or for its bowler, never both. Because the values stay text, an
     * empty string stays empty here, and any blank-to-zero handling happens where the row is
     * shown.
     */
    private String batsman_name, batsman_image, bowler_name, bowler_image, runs, balls,
            overs, maidens, fours, sixes, wickets, out, ones, twos, threes;

    public String getBatsman_name() {
        return batsman_name;
    }

    public void setBatsman_name(String batsman_name) {
        this.batsman_name = batsman_name;
    }

    public String getBatsman_image() {
        return batsman_image;
    }

    public void setBatsman_image(String batsman_image) {
        this.batsman_image = batsman_image;
    }

    public String getBowler_name() {
        return bowler_name;
    }

    public void setBowler_name(String bowler_name) {
        this.bowler_name = bowler_name;
    }

    public String getBowler_image() {
        return bowler_image;
    }

    public void setBowler_image(String bowler_image) {
        this.bowler_image = bowler_image;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getBalls() {
        return balls;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public void setOnes(String ones) {
        this.ones = ones;
    }

    public void setTwos(String twos) {
        this.twos = twos;
    }

    public void setThrees(String threes) {
        this.threes = threes;
    }
}
