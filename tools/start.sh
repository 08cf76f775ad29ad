#!/bin/bash
# Starts the app under Robolectric, its host here: the manifest's MyApplication is created, the
# launcher (SplashScreen) routes by the stored sign-up state, and the screen it reaches is resumed.
# Prints that screen's activity and texts and writes its picture to target/start-screen.png.
# A server of its own (stubs/stubserver, log in target/server.log) is started unless one is given:
# tools/start.sh -Dchat.server=host:port. tools/start.sh -Dstart.phone=+4915100000001 starts signed in
# as that member of its own server (stored the way sign-up stores it) and shows the main tabs.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=AppStartTest#start -Dsurefire.failIfNoSpecifiedTests=false "$@"
