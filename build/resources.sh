#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries' AARs onto the
# class path, builds the shipped databases from their SQL text, and lets Debian's aapt make
# R (anand.anand and the libraries' packages) and the resource APK that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/aapt" "$T/generated-assets/databases"

unpack() { # $1 aar, $2 classes dir
  local dir="$T/aar/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
  done
  return 0
}

RES=(-S src/main/res)
PKGS=()
declare -A SEEN
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sum=$(cd "$dir/res" && find . -type f | sort | xargs md5sum | md5sum | cut -c1-32)
    if [ -z "${SEEN[$sum]:-}" ]; then SEEN[$sum]=1; RES+=(-S "$dir/res"); fi
  fi
  if [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ]; then continue; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

for sql in src/main/sql/*.sql; do
  db="$T/generated-assets/databases/$(basename "$sql" .sql).db"
  rm -f "$db" && sqlite3 "$db" < "$sql"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_" \
  "${RES[@]}" -A src/main/assets -A "$T/generated-assets" \
  --extra-packages "$EXTRA"
