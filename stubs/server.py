# Stand-in for the app's server (it can't be had): a small HTTP server at M.constant.HOST, localhost:8765.
# POST /index.php/services/app/get_top_all answers {"data": ...} with top_all.json beside this file, read
# on each request; every request's form fields are printed. Run: python3 stubs/server.py
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "top_all.json")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        print(self.path, dict(parse_qsl(form)), flush=True)
        if self.path != "/index.php/services/app/get_top_all":
            return self.send_error(404)
        with open(DATA, encoding="utf-8") as f:
            body = json.dumps({"data": json.load(f)}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("localhost", 8765), Handler).serve_forever()
