#!/bin/bash
# Build step for the Android parts Maven lacks: unpacks the AARs that Maven copied to
# target/aar-files (classes into target/classes, test-only ones into target/test-classes),
# then runs Debian's aapt over the manifest and all resources to make the R classes and
# the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
TEST_ONLY="androidx.test.monitor androidx.test.espresso.espresso-idling-resource"
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
res_args=()
packages=(dev.sdk dev.photo)
for aar in $T/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && unzip -q -o "../../aar-files/$name.aar")
    fi
    out=$T/classes
    case " $TEST_ONLY " in *" $name "*) out=$T/test-classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || true
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -I "$FRAMEWORK" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
# The app's own Manifest.java holds the permission names; only aapt's R classes are kept.
find $T/generated-sources/r -name Manifest.java -delete
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ixdador.friend
PROPS
