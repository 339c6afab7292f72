#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes) and links the resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
app_package=app.main
# R packages that the sources import; each gets the same R as the app package.
code_packages=resources:app.resourceids:subscriptions:app.subscription.format:webview:contactsupport:reservationcountdown:orders:menuresources:imagepicker:projectselector.viewmodel
rm -rf "$out" target/generated-sources/r; mkdir -p "$out/aar" target/generated-sources/r target/classes
res=(); pkgs=()
for f in target/aar-files/*.aar; do
  n=$out/aar/$(basename "$f" .aar)
  mkdir -p "$n"; unzip -q -o "$f" -d "$n"
  # unzip exits 11 when a jar has no manifest to leave out.
  if [ -f "$n/classes.jar" ]; then unzip -q -o "$n/classes.jar" -d target/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; fi
  if [ -d "$n/res" ] && [ -n "$(ls -A "$n/res")" ]; then
    # aapt (v1) predates the <id/> shorthand of newer AARs and the API 31 attribute lStar,
    # and refuses a format on a framework attribute inside a styleable.
    find "$n/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res+=(-S "$n/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):$code_packages
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F "$out/resources.ap_"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$app_package
P
