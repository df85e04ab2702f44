#!/usr/bin/env python3
"""Replacement for the VPN service's HTTP API, which cannot be had here: only what the app calls.

The key check is a subscription check: this server holds no key, so it refuses every key and every
config request. The release answer and the APK download come from the files and values it is given.

    python3 stubs/api_server.py --port 8080 --version-code 3 --version-name 1.2.0 --notes "..." --apk app.apk
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

ARGS = None


class Api(BaseHTTPRequestHandler):
    def send(self, code, body, kind="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith("/api/check_token/"):
            self.send(200, {"valid": False, "expires_at": None, "days_left": 0, "is_blocked": False})
        elif path.startswith("/api/vpn/config/"):
            self.send(403, {"detail": "subscription inactive"})
        elif path == "/api/app/latest" and ARGS.apk:
            self.send(200, {
                "version_code": ARGS.version_code,
                "version_name": ARGS.version_name,
                "notes": ARGS.notes,
                "apk_url": "http://127.0.0.1:%d/app.apk" % ARGS.port,
            })
        elif path == "/app.apk" and ARGS.apk:
            with open(ARGS.apk, "rb") as f:
                self.send(200, f.read(), "application/vnd.android.package-archive")
        else:
            self.send(404, {"detail": "not found"})


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--version-code", type=int, default=0)
    parser.add_argument("--version-name", default="")
    parser.add_argument("--notes", default="")
    parser.add_argument("--apk", help="the APK file offered as the latest release")
    ARGS = parser.parse_args()
    if ARGS.apk and not os.path.isfile(ARGS.apk):
        parser.error("no such APK file: " + ARGS.apk)
    ThreadingHTTPServer(("127.0.0.1", ARGS.port), Api).serve_forever()
