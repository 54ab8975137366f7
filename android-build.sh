#!/bin/bash
# Does what the Android Gradle plugin would: puts the AARs' classes on the class path and links
# the resources with Debian's aapt (v1) into R.java and resources.ap_, which Robolectric reads.
set -euo pipefail
T=$1; B=$(cd "$(dirname "$0")" && pwd); W=$T/android
rm -rf "$W"; mkdir -p "$W/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=(); i=0
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$W/aar/$i; i=$((i+1)); unzip -qo "$a" -d "$d"
  case $a in */androidx/test/*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 knows neither <id name=...> nor a format on android: attributes.
find "$W/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]+") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
# aapt v1 has no navigation type: the graphs go to xml/.
A=$W/res; cp -r "$B/src/main/res" "$A"; navs=()
if [ -d "$A/navigation" ]; then
  mkdir -p "$A/xml"; for f in "$A"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$A/xml/"; done; rmdir "$A/navigation"
  { grep -rl '@navigation/' "$A" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
# Every @id/x used before its @+id/x is declared once.
declared=$(grep -rhoE 'type="id" name="[^"]+"' "$A"/values* | sed -E 's/.*name="([^"]+)"/\1/' | sort -u || true)
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$A" "$W/aar" --include=*.xml | sed 's#@id/##' | sort -u | comm -23 - <(echo "$declared") |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$A/values/zz_forward_ids.xml"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$A" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
R=$T/generated-sources/r/com/rallalio/resume/R.java
for n in "${navs[@]}"; do
  v=$(sed -n '/class xml {/,/}/p' "$R" | grep -oE "int $n=0x[0-9a-f]+" | cut -d= -f2)
  sed -i "0,/public final class R {/s//public final class R {\n    public static final class navigation { public static final int $n=$v; }/" "$R"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.rallalio.resume\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
