#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/, puts their classes on the class paths, and makes
# R and the binary resources (target/app.ap_) with Debian's aapt for Robolectric.
set -euo pipefail
t=target
res=(); packages=()
for kind in aars test-aars; do
  out=$t/classes; [ $kind = test-aars ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/$kind"/*.aar; do
    d=$t/unpacked/$(basename "$aar" .aar); mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ $kind = aars ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 reads only the long form of an id item.
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
      res+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  done
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/aapt --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/app.ap_
config=$t/test-classes/com/android/tools
mkdir -p $config
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.torvalor.ringtoneiphone\n' \
  "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $config/test_config.properties
