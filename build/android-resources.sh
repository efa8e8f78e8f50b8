#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test ones into target/test-classes),
# runs aapt once over the app's and the AARs' resources to make every R and the resources APK,
# and writes the test config Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
APP_PKG=dating.hookup.apps
FEATURES=com.norrovel.dating.lib:com.norrovel.dating.browse:com.norrovel.dating.spark:com.norrovel.dating.moments:com.norrovel.dating.basic
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=() pkgs=$FEATURES
unpack() { # $1 = folder of .aar files, $2 = where its classes go
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        [ "$1" = "$T/aar-test" ] && [ -e "$T/aar-main/$(basename "$a")" ] && continue
        d="$T/aar/$(basename "$a" .aar)"
        unzip -q -o "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        fi
    done
}
unpack "$T/aar-main" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$APP_PKG
PROPS
