#!/bin/sh
# Builds the app and runs every test. Installs Debian's aapt and the framework resources that
# the build compiles against when they are missing.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update && apt-get install -y aapt android-framework-res
fi
mvn -B test
