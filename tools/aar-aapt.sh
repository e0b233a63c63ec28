#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path, so this
# unzips the AARs it resolved (lists written by dependency:build-classpath), puts their classes into
# target/classes (test-only AARs into target/test-classes), and links the app's and the AARs' resources with
# aapt into the R classes (target/generated-sources/r) and target/resources.ap_ for Robolectric.
# Each part is skipped when nothing it reads has changed since it last ran.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
aars=$out/aar
gen=$out/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

compile_list=$(tr ':' '\n' < $out/aar-compile.txt | sed '/^$/d')
test_list=$(tr ':' '\n' < $out/aar-test.txt | sed '/^$/d' | grep -vxF -f <(echo "$compile_list") || true)

if [ ! -f $aars/stamp ] || [ "$(cat $aars/stamp)" != "$compile_list$test_list" ]; then
    rm -rf $aars
    mkdir -p $aars $out/classes $out/test-classes
    unpack() { # an AAR, the classes folder its classes go to
        local dir=$aars/$(basename "$1" .aar)
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        # aapt(1) does not know <id name="x"/> in values files
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    }
    for aar in $compile_list; do unpack "$aar" $out/classes; done
    for aar in $test_list; do unpack "$aar" $out/test-classes; done
    echo "$compile_list$test_list" > $aars/stamp
    rm -f $out/resources.ap_
fi

manifest=src/main/AndroidManifest.xml
if [ -f $out/resources.ap_ ] && [ -z "$(find $manifest src/main/res -newer $out/resources.ap_ 2>/dev/null | head -1)" ]; then
    exit 0
fi
res=(-S src/main/res)
packages=()
for aar in $compile_list; do
    dir=$aars/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $gen
mkdir -p $gen
aapt package -f -m --auto-add-overlay -M $manifest -I $framework -J $gen -F $out/resources.ap_ \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# Tests inline the R ids, so they are compiled again against the new ones.
rm -rf $out/test-classes/com/renralix $out/maven-status/maven-compiler-plugin/testCompile
