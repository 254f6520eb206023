#!/bin/sh
# Android build steps that Maven has no plugin for, run in the initialize phase:
# unpack the AARs, make R with Debian's aapt, build the native library "app" and write
# Robolectric's test config. Arguments: the build directory and the JDK's home.
set -e
out=$1
jdk=$2
aars="$out/aar"
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/native"

packages=""
resdirs=""
for f in "$out"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    rm -rf "$aars/$name" && mkdir -p "$aars/$name"
    unzip -q -o "$f" -d "$aars/$name"
    [ -f "$aars/$name/classes.jar" ] && unzip -q -o "$aars/$name/classes.jar" -d "$out/classes" -x 'META-INF/*'
    if [ -d "$aars/$name/res" ] && [ -n "$(ls -A "$aars/$name/res")" ]; then
        resdirs="$resdirs -S $aars/$name/res"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$name/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
done
for f in "$out"/test-aar-files/*.aar; do
    rm -rf "$out/test-aar" && mkdir -p "$out/test-aar"
    unzip -q -o "$f" classes.jar -d "$out/test-aar"
    unzip -q -o "$out/test-aar/classes.jar" -d "$out/test-classes" -x 'META-INF/*'
done

# core 1.9.0 declares an API 31 attribute that the API 29 framework lacks; aapt still writes the
# field R.styleable.ColorStateListItem_android_lStar that core's classes read.
sed -i 's/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/' "$aars"/core-1.9.0/res/values/values.xml

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $resdirs \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "${packages#:}"

gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" src/main/c/app.c -o "$out/native/libapp.so"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_custom_package=com.norvemex.chadio
PROPS
