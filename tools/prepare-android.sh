#!/usr/bin/env bash
# Run by pom.xml before compile: $1 is the build directory, where Maven has copied the AARs to aars/.
# Maven puts no AAR on a class path, so each AAR's classes go into classes/; R comes from Debian's aapt
# over the app's resources and each AAR's; the photo-filter stand-in's native library comes from gcc.
set -euo pipefail
target=$1
res=() pkgs=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" "$target/classes"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/native"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
gcc -shared -fPIC -o "$target/native/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c
