#!/usr/bin/env bash
# Unpacks the project's AAR dependencies and compiles Android resources with aapt.
# Called by Maven (exec-maven-plugin, phase generate-sources); see pom.xml.
#   $1 = ${project.basedir}   $2 = ${project.build.directory}   $3 = framework-res.apk
# Inputs written earlier in the build by maven-dependency-plugin:build-classpath:
#   target/android/aars-main.txt  (':'-separated .aar paths, compile/runtime scope, in Maven order)
#   target/android/aars-all.txt   (same for test scope; test-only AARs = all - main)
# Outputs:
#   target/classes/...                   classes.jar (+ libs/*.jar) of every main AAR, unzipped
#   target/aar-test-classes/...          same for test-only AARs (surefire additionalClasspathElements)
#   target/generated-sources/r/...       R.java for the app package and every library package
#   target/android/resources.ap_         compiled resources (Robolectric android_resource_apk)
#   target/android/AndroidManifest.xml   the manifest handed to Robolectric
set -euo pipefail
shopt -s inherit_errexit
BASE=$1; OUT=$2; FRAMEWORK=$3
AND=$OUT/android; EXPL=$OUT/aar; GEN=$OUT/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$AND" "$EXPL" "$GEN" "$OUT/classes" "$OUT/aar-test-classes"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(read_list "$AND/aars-main.txt")
mapfile -t ALL < <(read_list "$AND/aars-all.txt")
TEST=()
for a in "${ALL[@]}"; do
  skip=
  for m in "${MAIN[@]}"; do if [ "$a" = "$m" ]; then skip=1; break; fi; done
  if [ -z "$skip" ]; then TEST+=("$a"); fi
done

STAMP=$AND/.stamp
if [ -f "$STAMP" ] && [ -f "$AND/resources.ap_" ] && [ -d "$OUT/classes/android" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" "$AND/aars-all.txt" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ] \
   && [ "$(cat "$STAMP")" = "${ALL[*]}" ]; then
  echo "android-res: up to date"; exit 0
fi

# one directory per .aar: file name + short hash of its path (android.arch.core:runtime and
# android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
dirname_for() { echo "$(basename "$1" .aar)-$(printf %s "$1" | md5sum | cut -c1-8)"; }

unjar() { # unzip a jar's classes into $2 (manifest and signatures left out)
  local rc=0
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "android-res: unzip $1 failed ($rc)" >&2; return 1; }
}

explode() { # $1 = aar, $2 = dir where its classes go; prints the exploded dir
  local d j
  d=$EXPL/$(dirname_for "$1")
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$2"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$2"; fi; done
  echo "$d"
}

RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS+=(-A "$BASE/src/main/assets"); fi
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PKGS=()
for a in "${MAIN[@]}"; do
  d=$(explode "$a" "$OUT/classes")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  hasres=
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then hasres=1; RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  # the library needs pkg.R if it has resources or its code refers to pkg.R
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -n "$hasres" ] || unzip -p "$d/classes.jar" 2>/dev/null | grep -aqF "${pkg//./\/}/R\$"; then
      case " ${PKGS[*]} " in *" $pkg "*) ;; *) PKGS+=("$pkg");; esac
    fi
  fi
done
for a in "${TEST[@]}"; do explode "$a" "$OUT/aar-test-classes" >/dev/null; done

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$AND/resources.ap_" "${EXTRA[@]}"
{ set +x; } 2>/dev/null
cp "$MANIFEST" "$AND/AndroidManifest.xml"
echo "${ALL[*]}" > "$STAMP"
