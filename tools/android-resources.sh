#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar-files/<main|test> and puts
# their classes on the class path; for "main" it also runs Debian's aapt once to make R (for the
# app and for every library whose code reads its own R) and the resource apk Robolectric loads.
set -euo pipefail
kind=$1
framework=${2:-}
out=target/classes
[ "$kind" = test ] && out=target/test-classes
mkdir -p "$out" target/aars
for aar in target/aar-files/"$kind"/*.aar; do
  [ -e "$aar" ] || continue
  dir=target/aars/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF (umbrella AARs such as support-v4)
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
  done
done
[ "$kind" = main ] || exit 0

res=() packages=()
for aar in target/aar-files/main/*.aar; do
  dir=target/aars/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
