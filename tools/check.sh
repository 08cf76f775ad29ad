#!/bin/bash
# Compile check without touching the pom: runs ../shared/fixpoint over src/main/java and stubs
# against the class path of the last `mvn generate-sources` (or tools/update-excludes.sh), and
# prints, for the path prefixes given (default: all), the files still dropped and the first
# round's errors in them. usage: tools/check.sh [PATH_PREFIX ...]
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/jar.classpath ] || mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/jar.classpath -DincludeScope=compile
JARS=$(tr ':' '\n' < target/jar.classpath | grep -v '\.aar$' | paste -sd:)
T=$(mktemp -d)
mkdir -p target && flock target/chat-gen.lock cp -r target/generated-sources/r "$T/rsrc"
find "$T/rsrc" -name "*.java" > "$T/r-sources"
javac -nowarn -d "$T/r" -cp "$JARS" @"$T/r-sources"
# the AARs' own jars, not target/classes, whose class files of an earlier build would hide errors
AARS=$(while read -r d; do ls "$d"/classes.jar "$d"/libs/*.jar 2>/dev/null || true; done < target/aar/main-dirs | paste -sd:)
# CHECK_EXTRA_CP: class dirs compiled elsewhere (e.g. the Kotlin sources), searched first
python3 ../shared/fixpoint --cp "${CHECK_EXTRA_CP:+$CHECK_EXTRA_CP:}$T/r:$AARS:$JARS" --out "$T/dropped.txt" src/main/java stubs > "$T/fixpoint.out"
LOG=$(sed -n 's/.*last errors: //p' "$T/fixpoint.out")
tail -1 "$T/fixpoint.out"
PREFIXES=("$@"); [ ${#PREFIXES[@]} -gt 0 ] || PREFIXES=("")
for p in "${PREFIXES[@]}"; do
  echo "== dropped under '$p':"; grep "^$p" "$T/dropped.txt" || true
  echo "== first-round errors under '$p':"; grep -A2 "^$p.*error:" "$LOG" || true
done
rm -rf "$T"
