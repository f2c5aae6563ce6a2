#!/bin/sh
set -e
R=src/main/java/com/renrania/books22284/R.java
V=14-robolectric-10818077
A=target/android-all-$V.jar
mkdir -p target/gen target/public/values
javac -d target/classes $R
[ -f $A ] || mvn -q dependency:copy -Dartifact=org.robolectric:android-all:$V -DoutputDirectory=target
# "class name hex-id" for each field of an R.java
ids() {
  awk '/class/ { t = $(NF - 1) } /int/ { gsub(/[=;]/, " "); v = $NF
    print t, $(NF - 1), (v ~ /x/ ? v : sprintf("0x%08x", v)) }' $1 | sort
}
I=$(ids $R)
echo "$I" | awk 'BEGIN { print "<resources>" } END { print "</resources>" }
  $1 == "id" { print "<item type=\"id\" name=\"" $2 "\"/>" }
  { print "<public type=\"" $1 "\" name=\"" $2 "\" id=\"" $3 "\"/>" }' > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public --auto-add-overlay \
  -I $A -J target/gen -F target/resources.ap_
p=0 f=0
check() { if eval "$1"; then p=$((p + 1)); else f=$((f + 1)); fi; }
check '[ "$(ids target/gen/R.java)" = "$I" ]'
X=$(aapt dump xmltree target/resources.ap_ res/layout/activity_main.xml) || X=
# the layout's view $1 has the id R.id.$2
view() {
  echo "$X" | grep -A1 "E: $1 " | grep -q "=@$(echo "$I" | grep "^id $2 " | cut -d' ' -f3)$"
}
check 'view WebView webview && view ProgressBar progressBar'
echo "$p passed, $f failed"
[ $f = 0 ]
