#!/usr/bin/env python3
"""Stand-in for the cricket web service that the app calls: a small working replacement.

It answers every URL that the app builds from its WS_* strings, computing each answer on every
request from data.json (read anew each time) and serving the placeholder images in images/.
It listens on this machine's loopback address, on the port that WS_HOST names in the app's
strings.xml. Python 3's standard library only.  Start: python3 stubs/cricket_service.py
"""
import json
import os
import re
from collections import Counter, defaultdict
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
STRINGS = os.path.join(HERE, "..", "src", "main", "res", "values", "strings.xml")
TOP = 5


def load():
    with open(os.path.join(HERE, "data.json")) as f:
        return json.load(f)


def find(items, key):
    return next((i for i in items if i["id"] == key), None)


def players(data):
    return {p["id"]: dict(p, team=t["id"]) for t in data["teams"] for p in t["players"]}


def balls(innings):
    """Each ball as (batter, bowler, runs, out); a ball is written "batter:runs" or "batter:W"."""
    for over in innings:
        for ball in over["balls"]:
            batter, runs = ball.split(":")
            yield batter, over["bowler"], 0 if runs == "W" else int(runs), runs == "W"


def overs(count):
    return "%d.%d" % (count // 6, count % 6)


def batting(innings, people):
    rows = {}
    for batter, _, runs, out in balls(innings):
        row = rows.setdefault(batter, {"player_name": people[batter]["name"],
                                       "player_image": people[batter]["image"], "runs": 0,
                                       "balls": 0, "fours": 0, "sixers": 0, "out": 0,
                                       "1s": 0, "2s": 0, "3s": 0})
        row["runs"] += runs
        row["balls"] += 1
        row["out"] += out
        key = {1: "1s", 2: "2s", 3: "3s", 4: "fours", 6: "sixers"}.get(runs)
        if key:
            row[key] += 1
    return [{k: str(v) for k, v in row.items()} for row in rows.values()]


def bowling(innings, people, side):
    rows = {}
    for over in innings:
        if people[over["bowler"]]["team"] != side:
            continue
        row = rows.setdefault(over["bowler"], {"player_name": people[over["bowler"]]["name"],
                                               "player_image": people[over["bowler"]]["image"],
                                               "runs": 0, "balls": 0, "maidens": 0, "fours": 0,
                                               "sixers": 0, "wickets": 0})
        figures = list(balls([over]))
        for _, _, runs, out in figures:
            row["runs"] += runs
            row["fours"] += runs == 4
            row["sixers"] += runs == 6
            row["wickets"] += out
        row["balls"] += len(figures)
        row["maidens"] += len(figures) == 6 and not any(f[2] for f in figures)
    result = []
    for row in rows.values():
        row["overs"] = overs(row.pop("balls"))
        result.append({k: str(v) for k, v in row.items()})
    return result


def tournaments(data, params):
    return {"msg": "success", "result": [
        {"series_id": s["id"], "series_title": s["title"], "series_image": s["image"],
         "starting_date": s["start"], "end_date": s["end"]} for s in data["series"]]}


def match_list(data, params):
    if not find(data["series"], params.get("series_id")):
        return {"msg": "failed"}
    result = []
    for m in data["matches"]:
        if m["series"] != params["series_id"]:
            continue
        one, two = find(data["teams"], m["team_one"]), find(data["teams"], m["team_two"])
        result.append({"match_id": m["id"], "second_inning_id": two["id"],
                       "first_team": one["name"], "second_team": two["name"],
                       "ground_name": m["ground"], "team_one": one["id"], "team_two": two["id"],
                       "match_date": m["date"], "match_time": m["time"],
                       "team_flag_ones": one["flag"], "team_flag_twos": two["flag"]})
    return {"msg": "success", "result": result}


def squads(data, params):
    one, two = find(data["teams"], params.get("team_one")), find(data["teams"], params.get("team_two"))
    if not find(data["matches"], params.get("match_id")) or not one or not two:
        return {"msg": "failed"}
    squad = lambda team: [{"player_name": p["name"], "player_role": p["role"],
                           "batting_style": p["style"], "player_image": p["image"]}
                          for p in team["players"]]
    return {"msg": "success", "team_one": squad(one), "team_two": squad(two)}


def match_statistics(data, params):
    m = find(data["matches"], params.get("match_id"))
    if not m:
        return {"msg": "failed"}
    people = players(data)
    answer = {"msg": "success", "total_per_side_overs": [{"total_overs": m["overs"]}]}
    for side in ("one", "two"):
        innings = m["innings_" + side]
        record = list(balls(innings))
        answer["total_runs_%s_team" % side] = str(sum(b[2] for b in record))
        answer["total_wickets_" + side] = str(sum(b[3] for b in record))
        answer["total_overs_team_" + side] = overs(len(record))
        answer["team_%s_stats" % side] = batting(innings, people)
        answer["team_%s_bowling_stats" % side] = bowling(innings, people,
                                                         params.get("team_bowling_%s_id" % side))
    return answer


def tournament_statistics(data, params):
    people, totals = players(data), defaultdict(Counter)
    for m in data["matches"]:
        for batter, bowler, runs, out in balls(m["innings_one"] + m["innings_two"]):
            totals[batter]["runs"] += runs
            totals[batter]["fours"] += runs == 4
            totals[batter]["sixers"] += runs == 6
            totals[bowler]["wickets"] += out

    def top(key):
        ranked = sorted((p for p in totals if totals[p][key] > 0),
                        key=lambda p: (-totals[p][key], people[p]["name"]))[:TOP]
        return [{"player_name": people[p]["name"], "player_image": people[p]["image"],
                 key: str(totals[p][key])} for p in ranked]
    return {"msg": "success", "top_runs_scorers": top("runs"), "top_wickets_takers": top("wickets"),
            "top_fours_hitters": top("fours"), "top_sixs_hitters": top("sixers")}


def setting(name):
    with open(STRINGS) as f:
        return re.search(r'<string name="%s">([^<]*)</string>' % name, f.read()).group(1)


ROUTES = {urlparse(setting("WS_HOST") + setting(name)).path: handler for name, handler in [
    ("WS_GET_ALL_TOURNAMENT", tournaments), ("WS_GET_ALL_MATCH_LIST", match_list),
    ("WS_GET_PLAYER_LIST", squads), ("WS_GET_MATCH_STATISTICS", match_statistics),
    ("WS_GET_TOURNA_STATS", tournament_statistics)]}
IMAGES = [urlparse(setting(name)).path
          for name in ("WS_PROFILE_PICTURE", "WS_TEAM_IMAGE_URL", "WS_TOURNAMENT_IMAGE_URL")]


class Handler(BaseHTTPRequestHandler):

    def answer(self, query):
        url = urlparse(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query + "&" + query).items()}
        if url.path in ROUTES:
            self.send(200, "application/json", json.dumps(ROUTES[url.path](load(), params)).encode())
            return
        for base in IMAGES:
            name = os.path.basename(url.path[len(base):])
            picture = os.path.join(HERE, "images", name)
            if url.path.startswith(base) and name and os.path.isfile(picture):
                with open(picture, "rb") as f:
                    self.send(200, "image/png", f.read())
                return
        self.send(404, "text/plain", b"not found")

    def send(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer("")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(self.rfile.read(length).decode())


if __name__ == "__main__":
    host = urlparse(setting("WS_HOST"))
    ThreadingHTTPServer((host.hostname, host.port), Handler).serve_forever()
