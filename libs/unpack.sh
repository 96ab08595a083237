#!/usr/bin/env bash
# Unzips each AAR in target/aars to target/aar/<name>/ and its jars into target/classes;
# lists the AARs' packages in target/aar-packages.txt for aapt's --extra-packages.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
: > aar-packages.txt
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n" && unzip -qo "$f" -d "aar/$n"
  for j in "aar/$n/classes.jar" "aar/$n"/libs/*.jar; do
    [[ -f $j ]] && unzip -qo "$j" -d classes -x 'META-INF/*'
    # Kotlin finds extension functions (lifecycleScope) through the jars' *.kotlin_module files
    [[ -f $j ]] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
  done
  # aapt 1 rejects the short <id name="…"/> tag of newer AARs
  if [[ -d aar/$n/res/values ]]; then
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "aar/$n"/res/values*/*.xml
  fi
  if [[ -d aar/$n/res ]] && [[ -n $(ls -A "aar/$n/res") ]]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$n/AndroidManifest.xml" | head -1 >> aar-packages.txt
  fi
done
