#!/bin/bash
# Unpacks the support library aar files onto the class path and makes R and the resource apk
# with Debian's aapt, for Robolectric to load (see README).
set -e
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"
RES_ARGS=()
PACKAGES=()
for AAR in "$TARGET"/aar/*.aar; do
    NAME="$(basename "$AAR" .aar)"
    DIR="$TARGET/aar/$NAME"
    if [ ! -d "$DIR" ]; then
        mkdir -p "$DIR"
        unzip -q -o "$AAR" -d "$DIR"
        [ -f "$DIR/classes.jar" ] && unzip -q -o "$DIR/classes.jar" -d "$TARGET/classes"
        for JAR in "$DIR"/libs/*.jar; do
            [ -f "$JAR" ] && unzip -q -o "$JAR" -d "$TARGET/classes"
        done
    fi
    if [ -d "$DIR/res" ] && [ -n "$(ls -A "$DIR/res")" ]; then
        RES_ARGS+=(-S "$DIR/res")
    fi
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -1)")
done
if [ ! -d "$TARGET/test-aar/monitor" ]; then
    mkdir -p "$TARGET/test-aar/monitor"
    unzip -q -o "$TARGET/test-aar/monitor.aar" -d "$TARGET/test-aar/monitor"
    unzip -q -o "$TARGET/test-aar/monitor/classes.jar" -d "$TARGET/test-classes"
fi
EXTRA="$(IFS=:; echo "${PACKAGES[*]}")"
aapt package -f -m --auto-add-overlay \
    -J "$TARGET/generated-sources/r" \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
    --extra-packages "$EXTRA" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$TARGET/resources.ap_"
echo "android_resource_apk=$TARGET/resources.ap_" > "$TARGET/test-classes/com/android/tools/test_config.properties"
