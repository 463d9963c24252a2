#!/bin/bash
# Stand-in for a real serial (USB) device; real devices are not rebuilt.
# A socat pty pair: the program opens ttyUSB7, the device side is /tmp/rxtx-serial
# (`cat /tmp/rxtx-serial` shows what the program sends, `printf 'GO' > /tmp/rxtx-serial` sends to it).
# Needs root (the link lives in /dev). Usage: serial-device.sh [PORT_LINK] [DEVICE_LINK]
exec socat pty,raw,echo=0,link="${1:-/dev/ttyUSB7}" pty,raw,echo=0,link="${2:-/tmp/rxtx-serial}"
