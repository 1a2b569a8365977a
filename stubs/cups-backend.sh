#!/bin/sh
# CUPS backend of the printer stand-in: appends the bytes of each job to the file that the device
# URI names (tefout:/path/out.bin). stubs/printer.sh installs it as /usr/lib/cups/backend/tefout.
[ $# -eq 0 ] && { echo 'direct tefout "Unknown" "TEF printer stand-in"'; exit 0; }
if [ -n "$6" ]; then cat "$6"; else cat; fi >> "${DEVICE_URI#tefout:}"
