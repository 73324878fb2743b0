#!/usr/bin/env bash
# One command from a clean clone: installs the Debian tools the build needs, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt  >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q "${need[@]}"
fi
rm -rf target/surefire-reports
rc=0
mvn -B -q test "$@" || rc=$?
# -q hides Surefire's "Tests run:" lines: print a closing summary from its XML reports.
t=0; f=0; s=0
for x in target/surefire-reports/TEST-*.xml; do
  [ -f "$x" ] || continue
  h=$(grep -m1 -o '<testsuite [^>]*>' "$x")
  get() { echo "$h" | sed -n "s/.* $1=\"\([0-9]*\)\".*/\1/p"; }
  t=$((t + $(get tests))); f=$((f + $(get failures) + $(get errors))); s=$((s + $(get skipped)))
done
echo; echo "tests: $((t - f - s)) passed, $f failed, $s skipped"
exit $rc
