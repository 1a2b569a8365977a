#!/bin/sh
# Stand-in for the user's desktop: a virtual X display (Xvfb) with a system tray host (trayer),
# a D-Bus session (so that GIO lets java.awt.Desktop browse) and the stand-in browser
# (browser.sh) as the default http/https handler. It then runs the command it is given there.
# Usage: stubs/desktop.sh COMMAND...   (XDG_CURRENT_DESKTOP stays unset on purpose)
STUBS="$(cd "$(dirname "$0")" && pwd)"
: "${TEF_DISPLAY:=:77}"
if [ ! -e "/tmp/.X11-unix/X${TEF_DISPLAY#:}" ]; then
	Xvfb "$TEF_DISPLAY" -screen 0 1280x800x24 >/dev/null 2>&1 &
	sleep 1
fi
export DISPLAY="$TEF_DISPLAY"
unset XDG_CURRENT_DESKTOP
pgrep -x trayer >/dev/null || { trayer --edge top --align right --widthtype pixel --width 100 >/dev/null 2>&1 & }
mkdir -p /tmp/tef-stubs ~/.local/share/applications
sed "s|@BROWSER@|$STUBS/browser.sh|" "$STUBS/browser.desktop" > ~/.local/share/applications/tef-browser.desktop
xdg-mime default tef-browser.desktop x-scheme-handler/http x-scheme-handler/https
sleep 1
exec dbus-run-session -- "$@"
