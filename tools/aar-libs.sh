#!/usr/bin/env bash
set -euo pipefail
# Module android-libs (generate-resources): explode the AARs that maven-dependency-plugin copied (it
# has no unarchiver for .aar), make their res/ digestible for aapt 1, and put their classes.jar
# (+ libs/*.jar) into this module's target/classes, so that the app module gets them on its class
# path as an ordinary reactor dependency (kapt's javac does not see classes put in the app's own
# output directory). *.kotlin_module files are renamed so they can't overwrite each other.
# usage: aar-libs.sh <builddir>
OUT=$1; AARS=$OUT/aars; A=$OUT/aar-fixes
rm -rf "$AARS" "$A" "$OUT/classes"; mkdir -p "$A" "$OUT/classes/META-INF"   # module has no sources of its own
for f in "$OUT/aar-files"/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done
# aapt 1 knows <item type="id" name=".."/> but not the <id name=".."/> that newer AARs carry
# (activity 1.5+, lifecycle-runtime 2.6, savedstate 1.2), no format= on a framework attribute
# inside a declare-styleable (constraintlayout 2.0.1+), no fraction in a <dimen> (material 1.6+)
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# aapt 1 rejects forward references to ids (@id/x before @+id/x; material 1.3+): declare them where used
find "$AARS" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# aapt 1 has no <macro> (material 1.7+; 1.9.0 has 341): expand @macro/NAME references textually, drop the definitions
MAC=$A/macros.sed; mkdir -p "$A"; : > "$MAC"
for f in $(grep -rl '<macro ' "$AARS"/*/res 2>/dev/null || true); do
  grep -o '<macro name="[^"]*">[^<]*</macro>' "$f" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' >> "$MAC"
done
if [ -s "$MAC" ]; then
  files=$(grep -rl '@macro/\|<macro ' "$AARS"/*/res || true)
  for i in 1 2 3 4 5; do [ -n "$files" ] && sed -i -E -f "$MAC" $files; done
  sed -i -E '/<macro name="[^"]*">[^<]*<\/macro>/d' $files
  left=$(grep -rl '@macro/\|<macro ' $files || true); [ -z "$left" ] || { echo "unexpanded macros in: $left" >&2; exit 1; }
fi

for d in "$AARS"/*/; do
  n=$(basename "$d")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$OUT/classes" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'module-info.class'
    for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$j" "$m" > "$OUT/classes/META-INF/${n}__$(basename "$m")"
    done
  done
done
echo "aar-libs: $(ls "$AARS" | wc -l) AARs exploded"
