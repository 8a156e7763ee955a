#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#   $1 = src/main (holds AndroidManifest.xml, res/, assets/)
#   $2 = target
#   $3 = java launcher (Maven passes ${java.home}/bin/java)
# Needs: aapt + android-framework-res (Debian packages), unzip.
#
# 1. unpacks target/aar-files/{main,test}/*.aar (copied there by maven-dependency-plugin)
#    into target/aar/<groupId.artifactId>/ and target/aar-test/<...>/;
# 2. extracts each app AAR's classes.jar and libs/*.jar into target/classes
#    (javac and surefire always have the output directory on the class path) and
#    each androidx.test AAR's into target/aar-test-classes (surefire additionalClasspathElements);
# 3. runs aapt once: R.java for the app package and, with the same merged ids, for every
#    library package whose AAR has an R.txt (--extra-packages), plus target/resources.ap_
#    (compiled resources + manifest + assets) that Robolectric loads (android_resource_apk).
set -euo pipefail
export LC_ALL=C   # glob and sort order independent of the machine's locale
shopt -s nullglob

main=$1
target=$2
java=${3:-java}
tools=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# extract a jar without its META-INF; unzip exits 11 when the -x pattern matched nothing
unjar() {
  local rc=0
  unzip -qq -o "$1" -x 'META-INF/*' -d "$2" 2>/dev/null || rc=$?
  [ "$rc" -eq 0 ] || [ "$rc" -eq 11 ] || { echo "android-prep: unzip $1 failed ($rc)" >&2; return 1; }
}

unpack() { # $1 = dir of .aar files, $2 = unpack root, $3 = class output dir
  local aar name
  rm -rf "$2"
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$2/$name"
    if [ -f "$2/$name/classes.jar" ]; then
      unjar "$2/$name/classes.jar" "$3"
    fi
    for jar in "$2/$name"/libs/*.jar; do
      unjar "$jar" "$3"
    done
  done
}

unpack "$target/aar-files/main" "$target/aar" "$target/classes"
unpack "$target/aar-files/test" "$target/aar-test" "$target/aar-test-classes"

# Resource directories: the app's first (first -S wins on a clash), then the libraries.
# Library order only matters if two libraries define the same resource; sorted for determinism.
res_args=(-S "$main/res")
asset_args=()
if [ -d "$main/assets" ]; then asset_args=(-A "$main/assets"); fi
packages=()
for dir in "$target"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    asset_args+=(-A "$dir/assets")
  fi
  # A library whose R.txt is non-empty references an R class of its own package.
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n '/[[:space:]]package="/{s/.*[[:space:]]package="\([^"]*\)".*/\1/p;q;}' "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$gen" \
  "${extra_args[@]}" \
  -F "$target/resources.ap_"
