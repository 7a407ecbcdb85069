#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Needs Debian's packages aapt,
# android-framework-res and unzip.
#  1. puts the classes of every unpacked AAR on the class path (its classes.jar and libs/*.jar
#     unzipped into target/classes, or target/test-classes for test-scope AARs);
#  2. runs aapt (v1) once over the app's res/ plus the res/ of every AAR that has resources:
#     R.java for the app package and for each such AAR's package, and a resource apk (.ap_)
#     with assets, which Robolectric loads through test_config.properties.
# Usage: prepare-android.sh MANIFEST RES_DIR ASSETS_DIR AAR_DIR AAR_TEST_DIR CLASSES TEST_CLASSES GEN_DIR APK
set -euo pipefail
manifest=$1 res=$2 assets=$3 aars=$4 test_aars=$5 classes=$6 test_classes=$7 gen=$8 apk=$9
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unzip_classes() { # AAR_DIR DEST: unzip each X.aar to X/, then its jars into DEST
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf "${aar%.aar}"
    unzip -qo "$aar" -d "${aar%.aar}"
  done
  find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) -print0 | sort -z |
    while IFS= read -r -d '' jar; do unzip -qo "$jar" -d "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unzip_classes "$aars" "$classes"
unzip_classes "$test_aars" "$test_classes"

args=(-S "$res")
packages=()
while IFS= read -r -d '' m; do
  dir=$(dirname "$m")
  [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1)")
done < <(find "$aars" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -print0 | sort -z)
[ -d "$assets" ] && args+=(-A "$assets")
[ ${#packages[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

rm -rf "$gen" "$apk"
mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$gen" -F "$apk" "${args[@]}"
