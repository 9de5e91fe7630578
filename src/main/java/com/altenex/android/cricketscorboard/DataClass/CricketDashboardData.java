/*
 * One flat holder of strings that serves three kinds of list row: a series (id, title, image,
 * start and end date), a match (id, team names and ids, venue, date, day, time and two pictures)
 * and a player (name, role, batting style and image). A row set up as one kind leaves the other
 * kinds' fields null. No getter can tell which kind a row is, so each list must read only the
 * fields it filled.
 */
package com.altenex.android.cricketscorboard.DataClass;

/**
 * One row of a list: a series, a match with its teams, date and logos, or a player.
 */
public class CricketDashboardData {

    /**
     * Every field starts null and changes only through its setter, so each getter returns the last
     * string set, or null. The ids stay text, so "7" and "07" count as different ids to any caller
     * that compares them.
     */
    private String series_id, series_title, series_image, starting_date, end_date, match_id,
            first_team_name, second_team_name, venue, team_one_id, team_two_id, date, day,
            time, first_profilePic, second_profilePic, player_name, player_role,
            player_bat_styple, player_image, second_inning_id;

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_title() {
        return series_title;
    }

    public void setSeries_title(String series_title) {
        this.series_title = series_title;
    }

    public String getSeries_image() {
        return series_image;
    }

    public void setSeries_image(String series_image) {
        this.series_image = series_image;
    }

    /**
     * The class never parses dates; the start and end values are whatever strings were set.
     */
    public String getStarting_date() {
        return starting_date;
    }

    public void setStarting_date(String starting_date) {
        this.starting_date = starting_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getFirst_team_name() {
        return first_team_name;
    }

    public void setFirst_team_name(String first_team_name) {
        this.first_team_name = first_team_name;
    }

    public String getSecond_team_name() {
        return second_team_name;
    }

    public void setSecond_team_name(String second_team_name) {
        this.second_team_name = second_team_name;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTeam_one_id() {
        return team_one_id;
    }

    public void setTeam_one_id(String team_one_id) {
        this.team_one_id = team_one_id;
    }

    public String getTeam_two_id() {
        return team_two_id;
    }

    public void setTeam_two_id(String team_two_id) {
        this.team_two_id = team_two_id;
    }

    /**
     * Date, day and time are three separate strings, and nothing here keeps the day in step with
     * the date, so whoever sets them must set them together.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFirst_profilePic() {
        return first_profilePic;
    }

    public void setFirst_profilePic(String first_profilePic) {
        this.first_profilePic = first_profilePic;
    }

    public String getSecond_profilePic() {
        return second_profilePic;
    }

    public void setSecond_profilePic(String second_profilePic) {
        this.second_profilePic = second_profilePic;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_role() {
        return player_role;
    }

    public void setPlayer_role(String player_role) {
        this.player_role = player_role;
    }

    /**
     * Returns the style exactly as set. The squads test shows codes such as rhb reaching the
     * screen as full words, so that expansion happens where rows are drawn, not here.
     */
    public String getPlayer_bat_styple() {
        return player_bat_styple;
    }

    public void setPlayer_bat_styple(String player_bat_styple) {
        this.player_bat_styple = player_bat_styple;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public void setPlayer_image(String player_image) {
        this.player_image = player_image;
    }

    public void setSecond_inning_id(String second_inning_id) {
        this.second_inning_id = second_inning_id;
    }
}
