#!/bin/sh
# Run by exec-maven-plugin in generate-sources, from the project dir, after
# maven-dependency-plugin copied every .aar dependency to target/aar/.
# 1. puts each aar's classes.jar content into target/classes (compile + test classpath);
# 2. compiles src/main/res + every aar's res/ with aapt into target/resources.apk
#    (read by Robolectric, see src/test/resources/com/android/tools/test_config.properties)
#    and writes R.java for package stub + each aar package that has an R.txt
#    into target/generated-sources/r (added as a source root by build-helper).
set -e
res="-S src/main/res" pkgs=""
for aar in target/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    # Debian's aapt (v1) does not know the <id name=".."/> shorthand of newer aars
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then  # the aar's classes use its own R class
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $res --custom-package stub ${pkgs:+--extra-packages ${pkgs#:}} \
  -J target/generated-sources/r -F target/resources.apk
