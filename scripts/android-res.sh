#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and builds R and the
# resource apk with Debian's aapt, for compiling and for Robolectric (binary resources mode).
# Usage: android-res.sh AAR_DIR BUILD_DIR (both given by pom.xml)
set -euo pipefail
aar=$1; build=$2; base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$aar/x" "$aar/assets"; mkdir -p "$aar/x" "$aar/assets" "$aar/test-classes" "$build/classes" "$build/generated-sources/r"
res=(); pkgs=()
for f in "$aar"/files/*.aar; do
  n=$(basename "$f" .aar); d="$aar/x/$n"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$build/classes"; done
  # androidx res clash with the support library's attrs; utilcode's own res is needed.
  case "$n" in androidx.*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for f in "$aar"/test-files/*.aar; do
  [ -f "$f" ] || continue; d="$aar/x/test-$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"; unzip -qo "$d/classes.jar" -d "$aar/test-classes"
done
for j in "$aar"/asset-jars/*.jar; do unzip -qo "$j" 'assets/*' -d "$aar" || true; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  -A "$aar/assets" --extra-packages "$extra" -J "$build/generated-sources/r" -F "$build/resources.ap_"
