#!/usr/bin/env bash
# Links src/main/res with every AAR's res/ (unpacked by ../libs): writes R for the app, the other
# versions' packages and each AAR package, the packaged resources, and Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
src=$(cd ../src/main && pwd); libs=$(cd ../libs/target && pwd); out=$PWD/target
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S "$src/res")
for d in "$libs"/aar/*/res; do [[ -n $(ls -A "$d") ]] && res+=(-S "$d"); done
assets=(); [[ -d $src/assets ]] && assets=(-A "$src/assets")
pkgs=$( (cat "$libs/aar-packages.txt"; echo com.tt.mycalendar; echo quamero.rili.a) | sort -u | paste -sd: )
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.garlatix.almanac
PROPS
