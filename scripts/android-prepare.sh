#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied every AAR to target/aar-files/<groupId>.<artifactId>.aar.
#  1. puts each AAR's classes.jar (and libs/*.jar) into target/classes,
#     so javac and surefire see them (Maven puts no AAR on a class path);
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ and writes
#     R.java for the app package and for every library package, plus
#     target/android/resources.ap_ for Robolectric (binary resources mode).
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS="$BUILD/aar"
GEN="$BUILD/generated-sources/r"
OUT="$BUILD/android"

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$BUILD/classes" "$GEN" "$OUT/assets"

# unzip FILE DIR [excludes...]: unzip when present, else the JDK's jar tool
extract() {
  local file=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v "${UNZIP:-unzip}" >/dev/null; then
    # exit 11: an exclude pattern matched nothing
    "${UNZIP:-unzip}" -qo "$file" -d "$dir" "$@" >/dev/null || [ $? -eq 11 ]
  else
    (cd "$dir" && jar xf "$file")
  fi
}

rm -rf "$AARS"
for f in "$BUILD"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  extract "$f" "$AARS/$(basename "$f" .aar)"
done

res_args=(-S "$BASEDIR/src/main/res")
# R classes that the code reads besides the manifest package: the app's, privemex's, com.gyf.barlibrary's (GuideActivity)
# and com.hjq.bar's (the TitleBar stand-in's attributes)
pkgs=(cn.com.jalnenor.azdome cn.com.privemex com.gyf.barlibrary com.hjq.bar)
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then
    extract "$d/classes.jar" "$BUILD/classes" -x 'META-INF/*'
  fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$BUILD/classes" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
  fi
  # A library's code reads <its package>.R; generate it when the AAR has resources.
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
  fi
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  "${extra[@]}"
echo "android-prepare: $(( ${#res_args[@]} / 2 )) res dirs, R for the app + ${#pkgs[@]} library packages"
