#!/usr/bin/env bash
# build/app.sh test: builds the app and runs its tests. build/app.sh start: starts the app (README).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
case "${1:-test}" in
  test) mvn -B test ;;
  start) mvn -B -q test -Dtest=AppStart ;;
  *) echo "usage: build/app.sh [test|start]" >&2; exit 2 ;;
esac
