#!/usr/bin/env python3
"""Stand-in for the maker's update server, which can't be had. It serves the update
packages in update-server/ beside it, on localhost: GET /update.json answers the newest
one as {"version": N, "url": "http://<host>/N.apk"} (N from its name N.apk), any other
path sends that file. Usage: python3 stubs/update_server.py [port]; the default, 8765,
is the port of the app's update_url setting."""
import http.server, json, os, sys

FOLDER = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'update-server')


class UpdateHandler(http.server.SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=FOLDER, **kwargs)

    def do_GET(self):
        if self.path != '/update.json':
            return super().do_GET()
        versions = [int(name[:-4]) for name in os.listdir(FOLDER)
                    if name.endswith('.apk') and name[:-4].isdigit()]
        if not versions:
            return self.send_error(404, 'no update package')
        newest = max(versions)
        body = json.dumps({'version': newest,
                           'url': 'http://%s/%d.apk' % (self.headers['Host'], newest)}).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
server = http.server.ThreadingHTTPServer(('localhost', port), UpdateHandler)
print('update server: serving', FOLDER, 'on http://localhost:%d/update.json' % port, flush=True)
server.serve_forever()
