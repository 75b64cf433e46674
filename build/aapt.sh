#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX and Material AARs that
# copy-dependencies put in target/aars, puts their classes on the class path (target/classes),
# and runs Debian's aapt over the app's and the libraries' resources, which makes R for every
# package and target/resources.ap_ (resources, manifest and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aars-unpacked $T/generated-sources/r
resdirs=() packages=()
for aar in $T/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/aars-unpacked/$name
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d $T/classes
    done
    if [ -d "$out/res" ]; then
      # aapt v1 reads older resource syntax than these libraries write.
      find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
      find "$out/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then resdirs+=(-S "$out/res"); fi
  if [ -s "$out/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${resdirs[@]}" -A src/main/assets \
  --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
