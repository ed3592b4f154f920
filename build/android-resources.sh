#!/usr/bin/env bash
# Unpacks the AARs into the class output (jetifying the three built on the support library),
# links the app's and the libraries' resources with Debian's aapt into R and resources.ap_,
# and writes the test_config.properties Robolectric reads.
set -euo pipefail
target=$1 jetcp=$2 android=$3
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
if [ ! -f "$aars/.done" ] || [ -n "$(find "$target/aar-files" -newer "$aars/.done" -name '*.aar')" ]; then
  rm -rf "$aars"; mkdir -p "$aars" "$target/classes"
  for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    case $name in com.afollestad.material-dialogs.*|com.greysonparrelli.permiso.*|me.zhanghai.android.materialprogressbar.*)
      java -cp "$jetcp" "$root/build/Jetify.java" "$f" "$aars/$name.aar"; f=$aars/$name.aar;;
    esac
    unzip -q -o "$f" -d "$aars/$name"
    if [ -f "$aars/$name/classes.jar" ]; then unzip -qq -o "$aars/$name/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
  done
  # aapt (v1) reads a little less than aapt2: rewrite the three spots in the copies
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$aars" -path '*/res/layout*' \( -name material_clock_period_toggle.xml -o -name material_timepicker_dialog.xml \) -exec sed -i 's#"@id/#"@+id/#g' {} +
  touch "$aars/.done"
fi
res=() pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
# the libraries' assets (ThreeTenABP's time-zone data) merged with the app's
rm -rf "$target/assets"; mkdir -p "$target/assets"
for d in "$aars"/*/assets "$root/src/main/assets"; do if [ -d "$d" ]; then cp -r "$d/." "$target/assets/"; fi; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -A "$target/assets" -I "$android" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.garnevik.armyfit
PROPS
