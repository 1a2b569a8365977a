#!/bin/sh
# Stand-in for the update site: a local HTTP server on localhost:8765 serving versao.txt (the
# file that app.updates.check-url names) and tef-printer.jar (app.updates.download-link).
# Usage: stubs/update-site.sh [version]   - the version defaults to 1.0.0, the program's own.
TEF_SITE="${TEF_SITE:-/tmp/tef-stubs/site}"
mkdir -p "$TEF_SITE"
echo "${1:-1.0.0}" > "$TEF_SITE/versao.txt"
[ -f "$TEF_SITE/tef-printer.jar" ] || echo "nova versao" > "$TEF_SITE/tef-printer.jar"
pgrep -f "http.server 8765" >/dev/null || { python3 -m http.server 8765 --bind 127.0.0.1 --directory "$TEF_SITE" >/dev/null 2>&1 & }
sleep 1
