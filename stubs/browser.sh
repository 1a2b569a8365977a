#!/bin/sh
# Stand-in for the web browser: appends each URL it is given to $TEF_BROWSER_LOG
# (default /tmp/tef-stubs/browser.log). desktop.sh makes it the default http/https handler.
echo "$@" >> "${TEF_BROWSER_LOG:-/tmp/tef-stubs/browser.log}"
