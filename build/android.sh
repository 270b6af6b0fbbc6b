#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, puts their classes on the class path (target/classes),
# runs Debian's aapt over the app's and the AARs' resources, and writes each AAR package its own R.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/r-symbols
res_args=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      # aapt2 forms that Debian's aapt v1 rejects
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      for f in $(grep -rlE '"@id/' "$dir/res" --include='*.xml' | grep '/layout'); do
        sed -i -E 's#"@id/#"@+id/#g' "$f"
      done
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):$dir/R.txt")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $t/r-new.$$
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages cn.cylemex.dcy -J $t/r-new.$$ -F $t/resources.ap_ --output-text-symbols $t/r-symbols
symbols=$t/r-symbols/R.txt
# Each AAR package gets an R holding only the names in its own R.txt, with the app's values
for entry in "${packages[@]}"; do
  pkg=${entry%%:*}
  txt=${entry#*:}
  out=$t/r-new.$$/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      type = $2; name = $3; $1 = $2 = $3 = ""; value = substr($0, 4)
      if (!(type in seen)) { seen[type] = 1; order[++n] = type }
      body[type] = body[type] "    public static " ((value ~ /{/) ? "final int[] " : "final int ") name " = " value ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$txt" "$symbols" > "$out"
done
# Only changed files are replaced, so javac does not recompile everything on each build
(cd $t/r-new.$$ && find . -name '*.java') | while read -r f; do
  mkdir -p "$(dirname "$t/generated-sources/r/$f")"
  cmp -s "$t/r-new.$$/$f" "$t/generated-sources/r/$f" || cp "$t/r-new.$$/$f" "$t/generated-sources/r/$f"
done
rm -rf $t/r-new.$$
