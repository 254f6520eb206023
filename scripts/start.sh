#!/bin/sh
# Builds the app, starts the stand-in servers on the addresses of config/app.settings and starts
# the app under Robolectric as Android would, then prints the screen it reaches.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update && apt-get install -y aapt android-framework-res
fi
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.args="-Dchadio.settings=$(pwd)/config/app.settings"
