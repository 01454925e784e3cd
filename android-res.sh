#!/usr/bin/env bash
# Gradle-less Android prep, run by exec-maven-plugin (generate-sources) from the project root.
#  1. every AAR copied to target/aar/{main,test} is unzipped; its classes go to target/classes
#     (test AARs to target/test-classes) so javac, surefire and Robolectric see them;
#  2. one aapt run over src/main/res and every AAR's res/ writes target/app.ap_ and R.java for
#     com.yd.hday, com.alsabex.base and every library package (same ids);
#  3. target/AndroidManifest.xml is the source manifest with ${applicationId} filled in;
#  4. com/android/tools/test_config.properties tells Robolectric where the .ap_ and manifest are.
set -euo pipefail
command -v aapt >/dev/null || { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
B=$PWD; T=$B/target; GEN=$T/generated-sources/aapt; RPKG=com.yd.hday
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar/x"
extra=${EXTRA_R_PACKAGES:-}; pkgs=(${extra//:/ }); res=(); assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar/x/$(basename "$aar" .aar)
    [ -d "$x" ] && [ "$x" -nt "$aar" ] || { rm -rf "$x"; unzip -qo "$aar" -d "$x"; }
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    [ "$scope" = main ] || continue
    hasres=$(find "$x/res" -type f 2>/dev/null | head -1 || true)
    if [ -n "$hasres" ]; then res+=(-S "$x/res"); fi
    if [ -n "$(ls -A "$x/assets" 2>/dev/null)" ]; then assets+=(-A "$x/assets"); fi
    if [ -n "$hasres" ] || [ -s "$x/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf "$GEN"; mkdir -p "$GEN"
M=$T/AndroidManifest.xml
appid=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
sed "s/\${applicationId}/$appid/g" "$B/src/main/AndroidManifest.xml" > "$M"
pkglist=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$M" --custom-package "$RPKG" \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" -I "$FW" \
  --extra-packages "$pkglist" -J "$GEN" -F "$T/app.ap_"
# com.yd.hday.Manifest is committed source; aapt's copy would be a duplicate class.
find "$GEN" -name Manifest.java -delete
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$M
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/app.ap_
android_custom_package=$RPKG
P
