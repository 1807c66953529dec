#!/usr/bin/env bash
# Resources step of the build (run by pom.xml): Debian's aapt makes R.java for the app, jiguang.chat and
# every library package in one id space, and the resources apk that Robolectric reads.
# Each AAR's classes.jar is unpacked onto the class path (target/classes; Robolectric's monitor: target/test-classes).
set -e -o pipefail
FW=$1
T=target
# tesseract (Chinese + English) reads ID cards for the backend stand-in's OCR service (stub.backend.IdCardOcr)
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! tesseract --list-langs 2>/dev/null | grep -x chi_sim >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res \
    tesseract-ocr tesseract-ocr-chi-sim >/dev/null
fi
res=(-S src/main/res)
pkgs=(jiguang.chat)
for a in $T/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ]; then
    unzip -qo $a -d $d
    # aapt (v1) reads ids declared as <item type="id">, not the newer <id> tag
    [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
  fi
  case $d in *monitor*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  mkdir -p $dest
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $dest
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 | { grep -v 'libpng warning' || true; }
