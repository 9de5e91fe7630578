#!/usr/bin/env bash
# The start: runs the stubs/ web service, opens the app under Robolectric from its launcher
# activity and follows the taps given as arguments (row numbers, view id names, "wait").
cd "$(dirname "$0")"
python3 stubs/cricket_service.py 2> "${TMPDIR:-/tmp}/cricket_service.log" &
stub=$!
trap 'kill $stub' EXIT
mvn -B -q test -Dtest=AppLauncher -Dtaps="$*"
