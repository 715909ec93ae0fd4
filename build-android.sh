#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path) and compiles the app's and the
# libraries' resources with Debian's aapt, which writes R for the app and every library package.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resdirs=()
packages=()
for aar in "$target"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
  fi
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
