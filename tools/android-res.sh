#!/usr/bin/env bash
# Gradle-less Android step (maven-antrun, generate-sources). Needs Debian: aapt android-framework-res unzip.
# 1. AAR classes.jar (+libs/*.jar) -> target/classes (main AARs) | target/test-classes (test-only AARs)
# 2. aapt: src/main/res + all AAR res -> R.java (final ids) for app + every AAR package, resources.ap_
# 3. com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
BASEDIR=$1     # ${project.basedir}
TARGET=$2      # ${project.build.directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
AARS=$TARGET/aars        # <- dependency:copy-dependencies puts *.aar in main/ and test/
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
ASSETS=$TARGET/merged-assets
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
APP_PKG=$(pkg_of "$MANIFEST")

# 1. unpack each AAR to <dir>/<name>/, merge its classes
extract_classes() { # <aar dir> <dest classes dir>
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"; unzip -q -o "$a" -d "${a%.aar}"
  done
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
extract_classes "$AARS/main" "$TARGET/classes"
extract_classes "$AARS/test" "$TARGET/test-classes"

# 2. aapt
rm -rf "$GEN" "$ASSETS"; mkdir -p "$GEN" "$ASSETS" "$CFG"
res_args=(-S "$BASEDIR/src/main/res")   # first -S wins on conflicts
pkgs=()
for d in "$AARS"/main/*/; do
  [ -d "$d" ] || continue
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res_args+=(-S "${d}res"); fi
  if [ -d "${d}assets" ]; then cp -R "${d}assets/." "$ASSETS/"; fi
  p=$(pkg_of "${d}AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
done
if [ -d "$BASEDIR/src/main/assets" ]; then cp -R "$BASEDIR/src/main/assets/." "$ASSETS/"; fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" -A "$ASSETS"
  -J "$GEN" --extra-packages "$extra" -F "$APK")
echo "${cmd[*]}" >"$TARGET/aapt.log"
"${cmd[@]}" >>"$TARGET/aapt.log" 2>&1 || { cat "$TARGET/aapt.log" >&2; exit 1; }

# 3. Robolectric build-system API config
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
