#!/bin/bash
# Starts the app under Robolectric, its host here: the manifest's MyApplication is created, the
# launcher (SplashScreen) routes by the stored sign-up state, and the screen it reaches is resumed.
# Prints that screen's activity and texts and writes its picture to target/start-screen.png.
# A server of its own (stubs/stubserver) is started unless one is given: tools/start.sh -Dchat.server=host:port
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
