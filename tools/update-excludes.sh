#!/bin/bash
# Remakes the pom's excludes block: the first-commit and stub sources that don't compile yet.
# Runs ../shared/fixpoint over src/main/java and stubs against the class path the build uses
# (android-all, the library jars, the AAR classes and R from `mvn generate-sources`).
set -euo pipefail
cd "$(dirname "$0")/.."
# target/classes is emptied first, so that only the AARs' and the Kotlin files' classes stand
# beside the library jars: class files of an earlier build would hide errors
rm -rf target/classes
mkdir -p target && flock target/chat-gen.lock mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/jar.classpath -DincludeScope=compile \
  org.jetbrains.kotlin:kotlin-maven-plugin:2.2.21:compile@compile
JARS=$(tr ':' '\n' < target/jar.classpath | grep -v '\.aar$' | paste -sd:)
rm -rf target/r-classes && mkdir -p target/r-classes
find target/generated-sources/r -name '*.java' > target/r-sources
javac -nowarn -d target/r-classes -cp "$JARS" @target/r-sources
python3 ../shared/fixpoint --cp "target/r-classes:target/classes:$JARS" --out target/dropped.txt src/main/java stubs
python3 - <<'PY'
import re
drop = [l.strip() for l in open('target/dropped.txt') if l.strip()]
lines = ''.join('                <exclude>%s</exclude>\n' % re.sub(r'^(src/main/java|stubs)/', '', d) for d in drop)
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- BEGIN EXCLUDES[^\n]*\n)(.*?)(\s*<!-- END EXCLUDES -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(drop), 'excluded')
PY
