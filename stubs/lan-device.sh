#!/bin/bash
# Stand-in for a real LAN (UDP) device at 127.0.0.1 port 15140; real devices are not rebuilt.
# One UDP socket to the program's LAN port 15130; the device side is the pty /tmp/rxtx-lan
# (`cat /tmp/rxtx-lan` shows each datagram the program sends, `printf 'GO' > /tmp/rxtx-lan` sends one).
# Usage: lan-device.sh [DEVICE_LINK]
exec socat UDP4-DATAGRAM:127.0.0.1:15130,bind=127.0.0.1:15140 PTY,raw,echo=0,link="${1:-/tmp/rxtx-lan}"
