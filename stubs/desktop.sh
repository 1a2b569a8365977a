#!/bin/sh
# Stand-in for the user's desktop: a virtual X display (Xvfb) with a system tray host (trayer),
# a D-Bus session (so that GIO lets java.awt.Desktop browse) and the stand-in browser
# (browser.sh) as the default http/https handler. It then runs the command it is given there.
# Usage: stubs/desktop.sh COMMAND...   (XDG_CURRENT_DESKTOP stays unset on purpose)
STUBS="$(cd "$(dirname "$0")" && pwd)"
: "${TEF_DISPLAY:=:77}"
export DISPLAY="$TEF_DISPLAY"
unset XDG_CURRENT_DESKTOP
tem_display() { xdpyinfo >/dev/null 2>&1; }
tem_trayer() { xwininfo -root -tree 2>/dev/null | grep -q '"trayer"'; }
# waits until the check it is given (tem_display or tem_trayer) passes
esperar() {
	for i in $(seq 60); do
		"$1" && return 0
		sleep 0.5
	done
	echo "desktop.sh: display $DISPLAY not ready ($1)" >&2; exit 1
}
if ! tem_display; then
	# a display left from a stopped Xvfb leaves its lock and socket behind
	rm -f "/tmp/.X${DISPLAY#:}-lock" "/tmp/.X11-unix/X${DISPLAY#:}"
	Xvfb "$DISPLAY" -screen 0 1280x800x24 >/dev/null 2>&1 &
	esperar tem_display
fi
tem_trayer || { trayer --edge top --align right --widthtype pixel --width 100 >/dev/null 2>&1 & }
esperar tem_trayer
mkdir -p /tmp/tef-stubs ~/.local/share/applications
sed "s|@BROWSER@|$STUBS/browser.sh|" "$STUBS/browser.desktop" > ~/.local/share/applications/tef-browser.desktop
xdg-mime default tef-browser.desktop x-scheme-handler/http x-scheme-handler/https
exec dbus-run-session -- "$@"
