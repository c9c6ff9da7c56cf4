#!/usr/bin/env bash
# Unpacks the Android libraries that Maven copied to target/android-libs (AARs and the
# viewpagerindicator apklib), then runs Debian's aapt over the app's and the libraries' resources:
# it writes the R classes and the resource package that Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/viewpagerindicator"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_dirs=() packages=()
for lib in "$T"/android-libs/*.aar; do
    name=$(basename "$lib" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$lib" -d "$dir"
    case "$name" in
        # Robolectric's own AARs go on the test class path from a folder of their own.
        *.monitor-*|*.espresso-*) classes="$T/test-aar-classes" ;;
        *) classes="$T/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# The apklib holds sources and res; its bundled support jar is not used.
vpi="$T/viewpagerindicator"
unzip -q -o "$T"/android-libs/com.viewpagerindicator.library-2.4.1.apklib -d "$vpi" 'src/*' 'res/*' 'AndroidManifest.xml'
# A private method of IcsLinearLayout clashes with a hidden one of the same name in android-all.
sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' "$vpi"/src/com/viewpagerindicator/IcsLinearLayout.java
res_dirs+=(-S "$vpi/res")
packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$vpi/AndroidManifest.xml" | head -1)")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric finds the app's manifest, resources and package through this file.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=is.zentetor.retailcenter
PROPS
