#!/usr/bin/env bash
# Unpacks the Android libraries (AARs, the PullToRefresh apklib) that dependency:copy-dependencies put
# in <build>/android-libs, puts their classes on the class path, runs Debian's aapt over the app's and
# the libraries' res, writes R for every package and tells Robolectric where the results are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
libs=$out/android-libs
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() ; pkgs=()
for aar in "$libs"/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in androidx.test.*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qq -o "$jar" -d "$dest"
    done
    [ "$dest" = "$out/classes" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); pkgs+=("$pkg")
    elif [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done
ptr=$libs/pulltorefresh
if [ ! -d "$ptr" ]; then unzip -q -o "$libs"/com.github.chrisbanes.pulltorefresh.library-*.apklib -d "$ptr"; fi
res_args+=(-S "$ptr/res"); pkgs+=(com.handmark.pulltorefresh.library)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.dorvator.fc
PROPS
