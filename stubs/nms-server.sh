#!/bin/bash
# Starts the stand-in NMS server (stubs/NmsServer.java) on https://localhost:PORT (8443 unless
# given), with the data file given or stubs/sample-data.txt. On first use it makes the stand-in's
# key pair (stubs/nms-server.p12, kept out of git); each start writes its certificate into
# conf/certs.dat, the trust store of NMS Checker started from this folder.
# Usage: stubs/nms-server.sh [DATA-FILE] [PORT]
set -e
cd "$(dirname "$0")/.."
data=${1:-stubs/sample-data.txt}
port=${2:-8443}
key=stubs/nms-server.p12
pass=nms-stand-in
if [ ! -f "$key" ]; then
    keytool -genkeypair -alias nms-stand-in -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 \
        -storetype PKCS12 -keystore "$key" -storepass "$pass"
fi
mkdir -p conf
keytool -delete -alias nms-stand-in -keystore conf/certs.dat -storepass "$pass" >/dev/null 2>&1 || true
keytool -exportcert -rfc -alias nms-stand-in -keystore "$key" -storepass "$pass" |
    keytool -importcert -noprompt -alias nms-stand-in -storetype JKS -keystore conf/certs.dat -storepass "$pass" 2>/dev/null
exec java -Djava.awt.headless=true stubs/NmsServer.java "$data" "$key" "$pass" "$port"
