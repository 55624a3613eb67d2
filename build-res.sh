# Unpacks the AARs that maven-dependency-plugin copied to target/aar, makes R with Debian's aapt
# from the app's res/ and theirs, and makes the test key/trust store for www.lender.example.
set -e
cd target
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
rm -rf r; mkdir r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --extra-packages ${P#:} -F res.apk -J r
javac -d classes $(find r -name '*.java')
[ -f lender.p12 ] || keytool -genkeypair -keystore lender.p12 -storepass changeit -keyalg RSA -validity 9999 \
  -dname CN=www.lender.example -ext SAN=dns:www.lender.example 2>/dev/null
