#!/bin/bash
# The start: the stand-in backend on this machine, then the app in its host, Robolectric
# (GetLuckyApp, MainActivity as the launcher); the start test prints what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
port=18080   # the port of the pom property api.url
mvn -B -q -f stubs/server/pom.xml compile exec:java -Dexec.args=$port &
server=$!
trap 'pkill -P $server 2>/dev/null || true; kill $server 2>/dev/null || true; wait $server 2>/dev/null || true' EXIT
for _ in $(seq 1 120); do
  (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break
  sleep 1
done
echo "stand-in server on http://127.0.0.1:$port/api/"
mvn -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false
