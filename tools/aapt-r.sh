#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into BUILD/aars, puts their classes on the class paths, and
# makes R.java and resources.ap_ from the app's and the libraries' res with Debian's aapt.
set -euo pipefail
build=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$build/aars/unpacked
mkdir -p "$work" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"
packages=()
res=()
for kind in main test; do
    out=$build/classes
    [ "$kind" = test ] && out=$build/test-classes
    for aar in "$build/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
        if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            res+=(-S "$dir/res")
            # aapt v1 reads neither <id name=".."/> nor a format on an android: attr in a styleable.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        fi
    done
done
# Libraries refer to ids they never declare; declare every @id/x once.
mkdir -p "$work/ids/values"
{
    echo '<resources>'
    grep -rhoE '"@id/[A-Za-z0-9_]+"' "$base/src/main/res" "$work" --include='*.xml' | sort -u \
        | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$work/ids/values/ids.xml"
packagelist=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res[@]}" -S "$work/ids" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$build/generated-sources/r" \
    --extra-packages "$packagelist" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=com.mirilio.booster.junkcleaner
PROPS
