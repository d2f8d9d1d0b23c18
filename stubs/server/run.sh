#!/bin/bash
# Starts or stops the stand-in server for the placeholder hosts that the code calls (README.md).
# Usage (as root): bash stubs/server/run.sh start|stop
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"
PIDFILE="$DIR/var/server.pid"
HOSTS="update.example config.example recommend.example feedback.example stats.example home.adserver.example
 stat.adserver.example comment.vendor.example comment.service.example downloads.example download.vendor.example
 apps.example upload.example pandahome.example worldcup.example"
LINE="127.0.0.1 $(echo $HOSTS) # stubs/server"

running() { [ -f "$PIDFILE" ] && tr '\0' ' ' 2>/dev/null < "/proc/$(cat "$PIDFILE")/cmdline" | grep -q StubServer.java; }
answers() { (exec 3<>/dev/tcp/127.0.0.1/80 && exec 4<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }

case "$1" in
start)
    # Maps the host names to this machine, replacing an older line of this script's.
    if ! grep -qxF "$LINE" /etc/hosts; then
        { grep -v '# stubs/server$' /etc/hosts; echo "$LINE"; } > /tmp/hosts.stubs
        cat /tmp/hosts.stubs > /etc/hosts && rm -f /tmp/hosts.stubs
    fi
    if running; then echo "stub server already running (pid $(cat "$PIDFILE"))"; exit 0; fi
    # Another program on these ports would answer in its stead, and this server could not bind them.
    if answers; then echo "127.0.0.1:80/443 are taken by another program (another checkout's server?); stop it first" >&2; exit 1; fi
    mkdir -p "$DIR/var"
    nohup java -Xmx128m "$DIR/StubServer.java" "$DIR" < /dev/null >> "$DIR/var/server.log" 2>&1 &
    echo $! > "$PIDFILE"
    for _ in $(seq 120); do
        if answers; then echo "stub server started (pid $(cat "$PIDFILE"))"; exit 0; fi
        if ! running; then break; fi
        sleep 0.5
    done
    rm -f "$PIDFILE"
    echo "stub server did not start; see $DIR/var/server.log" >&2
    tail -n 20 "$DIR/var/server.log" >&2
    exit 1
    ;;
stop)
    if running; then
        PID="$(cat "$PIDFILE")"
        kill "$PID"
        while kill -0 "$PID" 2>/dev/null; do sleep 0.2; done
        echo "stub server stopped"
    fi
    rm -f "$PIDFILE"
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
