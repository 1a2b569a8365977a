#!/bin/sh
# Starts the program with its stand-ins: the ELGIN_i9 CUPS queue (printer.sh), the update site
# (update-site.sh, remote version from $TEF_VERSAO_REMOTA, default 1.0.0) and the desktop with
# tray and browser (desktop.sh), building the jar first when it is missing.
cd "$(dirname "$0")/.." || exit 1
stubs/printer.sh
stubs/update-site.sh "${TEF_VERSAO_REMOTA:-1.0.0}"
[ -f target/tef-1.0.0.jar ] || mvn -B -q package -DskipTests || exit 1
exec stubs/desktop.sh java -jar target/tef-1.0.0.jar
