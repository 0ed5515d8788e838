#!/bin/bash
# Called by the app module in generate-sources:
#   aapt-r.sh <repo root> <app build dir> <framework-res.apk>
# Reads   <root>/android-libs/target/aar/*/   every AAR, unpacked by the android-libs module
# Writes  <build>/generated-sources/r/        R.java for ru.daltator and for every AAR's package
#         <build>/resources.ap_               the compiled resources, read by Robolectric
set -euo pipefail
root=$1; out=$2; fw=$3
if ! command -v aapt >/dev/null; then
  echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1
fi
if [ ! -f "$fw" ]; then
  echo "framework-res.apk not found at $fw: apt-get install android-framework-res" >&2; exit 1
fi
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"

res_args=(-S "$root/src/main/res")
pkgs=()
for d in "$root"/android-libs/target/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$fw" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
