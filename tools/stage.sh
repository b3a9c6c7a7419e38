#!/usr/bin/env bash
set -euo pipefail
# Module app (generate-sources): the sources that are compiled. A copy of src/main/java less what
# staging.txt names (one path a line, relative to src/main/java, a folder or a file; # comments).
# usage: stage.sh <project root> <staged dir>
ROOT=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"; cp -r "$ROOT/src/main/java/." "$OUT/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$ROOT/staging.txt" | while read -r p; do
  [ -n "$p" ] || continue
  [ -e "$OUT/$p" ] || { echo "staging.txt: no such path: $p" >&2; exit 1; }
  rm -rf "${OUT:?}/$p"
done
# the checked-in Room *_Impl files stand twice: kapt generates these classes from the DAOs and databases
find "$OUT" -name '*_Impl.java' -delete
echo "stage: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files staged"
