#!/bin/sh
# Stand-in for the Elgin i9 thermal printer: a raw CUPS queue named ELGIN_i9 whose backend
# (cups-backend.sh) appends the bytes of each print job to $TEF_PRINTER_OUT
# (default /tmp/tef-stubs/out.bin). Needs the packages cups, cups-client and cups-bsd; run as root.
: "${TEF_PRINTER_OUT:=/tmp/tef-stubs/out.bin}"
mkdir -p "$(dirname "$TEF_PRINTER_OUT")"
chmod 777 "$(dirname "$TEF_PRINTER_OUT")"
touch "$TEF_PRINTER_OUT" && chmod 666 "$TEF_PRINTER_OUT"
install -m 700 "$(dirname "$0")/cups-backend.sh" /usr/lib/cups/backend/tefout
pgrep -x cupsd >/dev/null || { cupsd; sleep 2; }
lpadmin -p ELGIN_i9 -E -v "tefout:$TEF_PRINTER_OUT" -m raw 2>/dev/null
