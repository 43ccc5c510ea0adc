#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt, together with the resources of the AARs that
# Maven copied into target/aars. It writes R for the app and for each library, the resources
# apk that Robolectric loads, and the properties file through which Robolectric finds them; the
# libraries' classes.jar go into target/classes, where javac and the tests find them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/libres" "$target/generated-sources/r" "$target/aar"
mkdir -p "$target/libres" "$target/generated-sources/r" "$target/classes/com/android/tools"
for file in "$target"/aars/*.aar; do
    mkdir -p "$target/aar/$(basename "$file" .aar)"
    (cd "$target/aar/$(basename "$file" .aar)" && jar xf "$file")
done

res_args=()
packages=()
for aar in "$target"/aar/*/; do
    name=$(basename "$aar")
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$aar/classes.jar")
    fi
    if [ -d "$aar/res" ]; then
        # aapt v1 refuses three forms that newer tools accept: rewrite them in a copy.
        cp -r "$aar/res" "$target/libres/$name"
        find "$target/libres/$name" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
        find "$target/libres/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$target/libres/$name")
    fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.solnovan.mygrampanchayat
PROPS
