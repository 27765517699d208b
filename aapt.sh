#!/usr/bin/env bash
# Build step run by maven-antrun-plugin: unpacks each AAR that Maven resolved (listed in
# target/aars.properties), puts its classes into target/classes, and makes R.java for the app and
# every library package, and the resources apk that Robolectric reads, in one aapt run.
set -eu
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=()
packages=()
n=0
while IFS='=' read -r key path; do
    case "$key" in *:aar) ;; *) continue ;; esac
    n=$((n + 1))
    dir=target/aar/$n
    unzip -qo "$path" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done < target/aars.properties
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/belratix.ap_
