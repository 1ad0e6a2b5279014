#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root, after the AARs are copied into
# target/aars: unpacks each, puts each AAR's classes on the class path (target/classes), and has Debian's aapt
# make R for the app, its activity package and every AAR package, and the resource package that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
root=$(pwd)
target="$root/target"
aars="$target/aars"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

# each AAR unpacks into a folder beside it, named as the file without ".aar"
while IFS= read -r aar; do
  [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done < <(find "$aars" -name '*.aar')

res_args=()
packages=(com.bribevex.gvkemri108.activity)
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # androidx's resources (brought by Play services) repeat the support library's under the
    # same names: only its R is made
    case "$dir" in "$aars"/androidx/*) ;; *) res_args+=(-S "$dir/res") ;; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
  fi
done < <(find "$aars" -name AndroidManifest.xml | sort)

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$target/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.bribevex.gvkemri108
PROPS
