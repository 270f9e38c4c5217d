#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory, after
# maven-dependency-plugin has copied the AARs to target/aar/*.aar (compile/runtime) and
# target/aar-test/*.aar (test scope). Needs: aapt, android-framework-res (Debian), perl; unzip optional.
# 1. unzips each AAR to target/aar[-test]/<name>/ and its classes.jar + libs/*.jar into
#    target/classes (main) or target/test-classes (test), so javac and surefire see them
# 2. aapt v1: R.java for the app AND every AAR's package (one id table) + target/resources.ap_
# 3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
T="$PWD/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)

unzip_to() { # $1 = zip/jar/aar (absolute path), $2 = destination dir; unzip is ~25x faster than jar
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack_aars() { # $1 = dir holding *.aar, $2 = destination class dir
  mkdir -p "$1" "$2"
  find "$1" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +   # drop AARs of earlier builds
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    aar="${f%.aar}/"
    mkdir -p "$aar" && unzip_to "$f" "$aar" && rm "$f"   # Maven copies it again next build
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$2"
    done
  done
  rm -f "$2/module-info.class"
}
unpack_aars "$T/aar" "$T/classes"
unpack_aars "$T/aar-test" "$T/test-classes"

res_args=(-S src/main/res)            # first -S wins: app, then the libraries
pkgs=()
for aar in "$T"/aar/*/; do
  [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ] && res_args+=(-S "${aar}res")
  pkg=$(grep -o 'package="[^"]*"' "${aar}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
rm -rf "$T/assets" && mkdir -p "$T/assets"   # library assets first, the app's override them
for a in "$T"/aar/*/assets src/main/assets; do [ -d "$a" ] && cp -r "$a/." "$T/assets/"; done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A "$T/assets" \
  -I "$FRAMEWORK_RES" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# aapt v1 writes ~1.5 MB of javadoc into each R.java (43 of them): drop it, javac gets 2x faster
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
