#!/usr/bin/env bash
set -euo pipefail
# Module app (generate-sources): the sources that are compiled, a copy of src/main/java.
# usage: stage.sh <project root> <staged dir>
ROOT=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"; cp -r "$ROOT/src/main/java/." "$OUT/"
# the checked-in Room *_Impl files stand twice: kapt generates these classes from the DAOs and databases
find "$OUT" -name '*_Impl.java' -delete
echo "stage: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files staged"
