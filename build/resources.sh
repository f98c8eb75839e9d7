#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that Maven copied to target/aars: their classes go
# into target/classes; their resources, with the app's, go through Debian's aapt, which writes projekt.launcher.R,
# each library's R and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar; G=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$G"; mkdir -p "$X" "$G" "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for f in "$T"/aars/*.aar; do
  d=$X/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 knows neither <id name=".."/> nor the android:lStar attribute of newer platforms.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$G" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"
# The icon pack app of the tests (the host's part, as an installed app): its appfilter and icons.
aapt package -f -M src/test/iconpack/AndroidManifest.xml -S src/test/iconpack/res -I "$FRAMEWORK" -F "$T/iconpack.apk"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=projekt.launcher
PROPS
