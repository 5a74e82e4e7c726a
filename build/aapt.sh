#!/usr/bin/env bash
# Android resources for a plain Maven build (Robolectric tests), with Debian's aapt (aapt1).
#  0. when the set of AARs changed (version bump): wipes target/classes, target/test-classes and
#     the unpacked AARs, so no stale class survives (antrun re-extracts them afterwards)
#  1. unpacks the AARs that maven-dependency-plugin copied (one directory per AAR), rewriting
#     <id name="x"/> (aapt2-only shorthand) to <item type="id" name="x"/>
#  2. runs aapt once: R.java for the app package (final, constant ids) and for every library
#     package whose R some library class reads (--extra-packages), plus the resource apk that
#     Robolectric's binary resource mode loads (test_config.properties points at it);
#     skipped when nothing changed
#
# usage: aapt.sh <project.basedir> <project.build.directory> <outputDirectory> <testOutputDirectory> <lstarStub:true|false>
#   in : <build>/aar-files/*.aar              main AARs: res -> aapt, classes -> target/classes
#        <build>/test-aar-files/*.aar         test AARs (androidx.test:monitor, ...): classes -> target/test-classes
#        <build>/classes-only-aar-files/*.aar AARs whose classes are wanted, whose res are NOT given to aapt
#   out: <build>/{aar,test-aar,classes-only-aar}/<name>/  classes.jar, libs/, res/, R.txt, AndroidManifest.xml
#        <build>/generated-sources/r/         R.java files
#        <build>/resources.ap_                resource apk (resources.arsc, compiled xml, manifest, assets)
set -euo pipefail
BASEDIR=$1
BUILD=$2
CLASSES=${3:-$BUILD/classes}
TEST_CLASSES=${4:-$BUILD/test-classes}
LSTAR_STUB=${5:-false}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-/usr/bin/aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
OUT_R=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
STATE=$BUILD/aapt-state
shopt -s nullglob
mkdir -p "$STATE"

# --- 0. a changed set of AARs (version bump) leaves stale classes behind: start target/classes afresh ---
inputs=$( { cd "$BUILD"; ls -1 aar-files test-aar-files classes-only-aar-files 2>/dev/null; echo "lstar=$LSTAR_STUB"; md5sum < "$0"; } )
if [ "$inputs" != "$(cat "$STATE/inputs" 2>/dev/null)" ]; then
  rm -rf "$CLASSES" "$TEST_CLASSES" "$BUILD/aar" "$BUILD/test-aar" "$BUILD/classes-only-aar" "$OUT_R" "$APK"
fi

# --- 1. unpack each AAR into its own directory ---
unpack() {   # $1 = dir of .aar files, $2 = destination root
  local aar name dest
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    # the test-scope copy also holds the main AARs: unpack those once, under aar/
    if [ "$2" != "$BUILD/aar" ] && [ -f "$BUILD/aar-files/$name.aar" ]; then continue; fi
    dest=$2/$name
    [ -f "$dest/.unpacked" ] && continue
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
    # aapt1 does not know the <id name="x"/> shorthand (aapt2 does): rewrite to <item type="id" .../>
    if [ -d "$dest/res" ]; then
      find "$dest/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dest/.unpacked"
  done
}
unpack "$BUILD/aar-files" "$BUILD/aar"
unpack "$BUILD/test-aar-files" "$BUILD/test-aar"
unpack "$BUILD/classes-only-aar-files" "$BUILD/classes-only-aar"

# --- 2. up to date? ---
if [ -f "$APK" ] && [ -d "$OUT_R" ] && [ -f "$STATE/inputs" ] && [ "$inputs" = "$(cat "$STATE/inputs")" ] && \
   [ -z "$(find "$MANIFEST" "$RES" "$ASSETS" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  echo "aapt: resources up to date"; exit 0
fi

# --- 3. optional: a stub 'android' package declaring android:lStar (API 31, id 0x01010647),
#        which Android 10's framework-res lacks and androidx.core >= 1.7.0 declares in a styleable ---
include_args=(-I "$FRAMEWORK")
if [ "$LSTAR_STUB" = true ]; then
  stub=$STATE/lstar-stub
  mkdir -p "$stub/res/values"
  printf '%s\n' '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
  printf '%s\n' '<resources>' '  <attr name="lStar" format="float"/>' '  <public type="attr" name="lStar" id="0x01010647"/>' '</resources>' > "$stub/res/values/attrs.xml"
  "$AAPT" package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub/lstar-stub.apk"
  include_args+=(-I "$stub/lstar-stub.apk")
fi

# --- 4. aapt: app res first (first -S wins), then every library's res ---
res_args=(-S "$RES")
pkgs=()
for d in "$BUILD"/aar/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs its own R class if it has resources (res/ or a non-empty R.txt)
  if [ -n "$pkg" ] && { [ -d "$d/res" ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$pkg"); fi
done
# only packages whose R some library class actually reads (a constant-pool scan for "pkg/R$"):
# fewer, smaller javac inputs; AAPT_ALL_R=1 generates R for every library package instead
if [ "${AAPT_ALL_R:-0}" != 1 ]; then
  used=$( { for j in "$BUILD"/aar/*/classes.jar "$BUILD"/aar/*/libs/*.jar; do unzip -p "$j"; done 2>/dev/null || true; } \
          | grep -a -o '[A-Za-z0-9_/$]*/R\$[a-z]*' | sed 's#/R\$.*##' | tr / . | sort -u )
  pkgs=($(comm -12 <(printf '%s\n' "${pkgs[@]}" | sort -u) <(printf '%s\n' "$used")))
fi
# R classes that the app's own code imports beside its own (they hold app ids)
pkgs+=(com.facebook com.facebook.react org.alrilix.android.ui.videos com.evtatec.atk.maw.styleable)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets_args=(); [ -d "$ASSETS" ] && assets_args=(-A "$ASSETS")

rm -rf "$OUT_R"; mkdir -p "$OUT_R"; rm -f "$APK"
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$MANIFEST"
  "${include_args[@]}"
  "${res_args[@]}"
  "${assets_args[@]}"
  -J "$OUT_R"
  ${extra:+--extra-packages "$extra"}
  -F "$APK")
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R.java for the app + ${#pkgs[@]} library packages"
echo "${cmd[*]}" > "$STATE/aapt-command.txt"
# the lStar stub makes aapt warn once per lookup ("entry index ... is beyond type entryCount"): drop those lines
if ! "${cmd[@]}" 2> "$STATE/aapt-stderr.txt"; then
  grep -v 'is beyond type entryCount\|entry count inconsistent' "$STATE/aapt-stderr.txt" >&2
  echo "aapt failed; command in $STATE/aapt-command.txt" >&2
  exit 1
fi
grep -v 'is beyond type entryCount\|entry count inconsistent' "$STATE/aapt-stderr.txt" >&2 || true
echo "$inputs" > "$STATE/inputs"
