#!/usr/bin/env bash
# Maven's step for what Gradle's Android plugin would do: unpacks the AARs that Maven resolved
# (target/aars.txt, in resolution order), puts their classes on the class path (target/classes),
# links their resources with the app's into the resource apk that Robolectric loads (Debian's
# aapt2 against Debian's framework-res.apk), generates the libraries' R classes and tells
# Robolectric where the apk and the manifest are.
set -euo pipefail
T=target
rm -rf $T/aars $T/res-zips $T/generated-sources/r
mkdir -p $T/aars $T/res-zips $T/classes/com/android/tools $T/generated-sources/r
IFS=: read -ra aars <<< "$(cat $T/aars.txt)"
links=() packages=()
# Dependencies first, dependents after them and the app last: aapt2's later -R wins.
for ((i = ${#aars[@]} - 1; i >= 0; i--)); do
    name=$(basename "${aars[i]}" .aar)
    dir=$T/aars/$name
    unzip -qo "${aars[i]}" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$dir/res" ]; then
        # android:lStar is API 31 and the framework is API 29: a local attr keeps androidx.core's
        # styleable field ColorStateListItem_android_lStar.
        find "$dir/res" -name '*.xml' -path '*values*' -exec \
            sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
        aapt2 compile --dir "$dir/res" -o "$T/res-zips/$name.zip"
        links+=(-R "$T/res-zips/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $T/res-zips/app.zip \
    --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The committed R stays the app's.
rm -r $T/generated-sources/r/com/talretra
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talretra.livetracker
PROPS
