#!/usr/bin/env bash
set -euo pipefail
# Module app (generate-sources): test-only AARs, then Debian's aapt (aapt 1) once over the app's
# res + every AAR's res (--auto-add-overlay), linked against the framework resources of an
# android-all jar (API 32 knows android:lStar); R.java for the app packages (final, all symbols)
# and for every AAR package (non-final, only the symbols of its R.txt), from aapt's R.txt; and
# com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh <app basedir> <app builddir> <android-libs builddir> <app.package> <extra.packages|-> <framework.jar>
BASE=$1; OUT=$2; LIBS=$3; APP_PKG=$4; EXTRA=$5; FW=$6
A=$OUT/aapt; GEN=$OUT/generated-sources/r; TAARS=$OUT/aars-test
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt" >&2; exit 1; }
rm -rf "$A" "$GEN" "$TAARS"; mkdir -p "$A/assets" "$A/rjava" "$A/sym" "$GEN" "$OUT/test-classes/META-INF"
# test-only AARs (androidx.test, work-testing, ...): classes go to target/test-classes
for f in "$OUT/aar-files-test"/*.aar; do
  [ -f "$f" ] || continue; n=$(basename "$f" .aar)
  [ -d "$LIBS/aars/$n" ] && continue
  mkdir -p "$TAARS/$n"; unzip -qo "$f" -d "$TAARS/$n"
  for j in "$TAARS/$n/classes.jar" "$TAARS/$n"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$OUT/test-classes" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'module-info.class'
    for m in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$j" "$m" > "$OUT/test-classes/META-INF/${n}__$(basename "$m")"
    done
  done
done
# aapt 1 has no "navigation" resource type: serve graphs as xml resources (R.navigation.* is
# added back below as an alias) and rewrite @navigation/ references in a copy of the app's res
APPRES=$A/app-res; cp -r "$BASE/src/main/res" "$APPRES"; NAVS=()
for nd in "$APPRES"/navigation*; do
  [ -d "$nd" ] || continue; xd="$APPRES/xml${nd#$APPRES/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done; rmdir "$nd"
done
if [ ${#NAVS[@]} -gt 0 ]; then { grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'; fi
find "$APPRES" -name '*.xml' ! -path "$APPRES/values*" -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# 2. aapt over app + AAR resources
RES_ARGS=(-S "$APPRES")
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$A/assets/"
declare -A LIBPKG
for d in "$LIBS"/aars/*/ "$TAARS"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$A/assets/"
  if [ -s "$d/R.txt" ]; then LIBPKG[$p]="${LIBPKG[$p]:-} $d/R.txt"; fi
done
# the app runs under this build's application id (lib/BuildConfig's APPLICATION_ID); the manifest's
# package stays the R classes' package
APP_ID=$(sed -n 's/.*APPLICATION_ID = "\(.*\)";/\1/p' "$BASE/src/main/java/ru/privitro/wrs/lib/BuildConfig.java")
aapt package -f -m --auto-add-overlay --no-version-vectors --rename-manifest-package "$APP_ID" \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$A/assets" \
  -I "$FW" -J "$A/rjava" --output-text-symbols "$A/sym" -F "$A/resources.ap_"

# 3. R classes from R.txt
SYM=$A/sym/R.txt
for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do grep "^int xml $n " "$SYM" | sed 's/^int xml /int navigation /' >> "$SYM"; done
gen_r() { # <package> <final|nonfinal> [lib R.txt files...]: R.java from aapt's R.txt
  local pkg=$1 mod="public static final"; [ "$2" = final ] || mod="public static"; shift 2
  local dir="$GEN/${pkg//.//}" keep="$A/keep.txt"; mkdir -p "$dir"
  if [ $# -gt 0 ]; then cat "$@" | awk '{print $2" "$3}' | sort -u > "$keep"; else : > "$keep"; fi
  awk -v pkg="$pkg" -v mod="$mod" -v filter=$# -v keepf="$keep" '
    FILENAME == keepf { keep[$0]=1; next }
    filter>0 && !(($2" "$3) in keep) { next }
    { t=$2; n=$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); seen[t]=1
      body[t]=body[t] "    " mod " " $1 " " n " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
          for (t in seen) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
          print "}" }' "$keep" "$SYM" > "$dir/R.java"
}
gen_r "$APP_PKG" final
if [ "$EXTRA" != "-" ]; then IFS=: read -ra XP <<< "$EXTRA"; for p in "${XP[@]}"; do gen_r "$p" final; done; fi
for p in "${!LIBPKG[@]}"; do [ "$p" = "$APP_PKG" ] || gen_r "$p" nonfinal ${LIBPKG[$p]}; done

# 4. Robolectric's test config
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#LIBPKG[@]} library R classes, $(wc -l < "$SYM") symbols"
