#!/usr/bin/env bash
# Starts (idempotently) a throwaway PostgreSQL cluster and the app's Parse Server in the background.
# Re-running while both are up does nothing. Settings via environment:
#   PG_PORT (54329)  PORT (1337)  APP_ID (solvovel)  MASTER_KEY (masterKey)
#   PUBLIC_SERVER_URL (default http://localhost:$PORT/parse; what File urls point at)
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
cd "$DIR"

PG_BIN="${PG_BIN:-/usr/lib/postgresql/15/bin}"
PG_PORT="${PG_PORT:-54329}"
PGDATA="${PGDATA:-$DIR/pgdata}"
DB_NAME="${DB_NAME:-parse}"
export PORT="${PORT:-1337}"
export APP_ID="${APP_ID:-solvovel}"
export MASTER_KEY="${MASTER_KEY:-masterKey}"
export SERVER_URL="${SERVER_URL:-http://localhost:$PORT/parse}"
export PUBLIC_SERVER_URL="${PUBLIC_SERVER_URL:-$SERVER_URL}"
export DATABASE_URI="${DATABASE_URI:-postgres://postgres@127.0.0.1:$PG_PORT/$DB_NAME}"

# initdb/pg_ctl refuse to run as root: run them as the 'postgres' OS user then.
if [ "$(id -u)" = 0 ]; then
  PGUSER_OS=postgres
  asdb() { runuser -u "$PGUSER_OS" -- "$@"; }
else
  asdb() { "$@"; }
fi

# 1. node_modules (from package-lock.json)
if [ ! -d node_modules/parse-server ]; then
  echo "[start.sh] npm ci"
  npm ci --no-audit --no-fund
fi

# 2. PostgreSQL cluster
if [ ! -f "$PGDATA/PG_VERSION" ]; then
  echo "[start.sh] initdb $PGDATA"
  mkdir -p "$PGDATA"
  [ "$(id -u)" = 0 ] && chown "$PGUSER_OS": "$PGDATA"
  chmod 700 "$PGDATA"
  asdb "$PG_BIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >/dev/null
fi
if asdb "$PG_BIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  echo "[start.sh] postgres already running (pid $(head -1 "$PGDATA/postmaster.pid"))"
else
  echo "[start.sh] starting postgres on 127.0.0.1:$PG_PORT"
  asdb "$PG_BIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -w -t 60 \
    -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -c unix_socket_directories=$PGDATA" start >/dev/null
fi
if ! psql -h 127.0.0.1 -p "$PG_PORT" -U postgres -d postgres -tAc \
     "select 1 from pg_database where datname='$DB_NAME'" | grep -q 1; then
  echo "[start.sh] create database $DB_NAME"
  psql -h 127.0.0.1 -p "$PG_PORT" -U postgres -d postgres -qc "create database \"$DB_NAME\"" >/dev/null
fi

# 3. Parse Server
health() { curl -fsS -m 3 "http://127.0.0.1:$PORT/parse/health" 2>/dev/null | grep -q '"ok"'; }
alive() { [ -f server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null; }
if health; then
  echo "[start.sh] parse-server already running on :$PORT (pid $(cat server.pid 2>/dev/null || echo '?'))"
else
  if alive; then  # starting up, or shutting down after a kill: give it a few seconds
    echo "[start.sh] parse-server pid $(cat server.pid) alive but not healthy; waiting"
    for _ in $(seq 1 20); do health && break; alive || break; sleep 0.5; done
  fi
  if ! health && ! alive; then
    echo "[start.sh] starting parse-server on :$PORT"
    mkdir -p logs files
    setsid nohup node index.js >>server.out 2>&1 < /dev/null &
    echo $! > server.pid
  fi
  for _ in $(seq 1 120); do health && break; alive || break; sleep 0.5; done
  health || { echo "[start.sh] parse-server did not become healthy; see $DIR/server.out" >&2; exit 1; }
  echo "[start.sh] parse-server up (pid $(cat server.pid))"
fi
echo "[start.sh] server URL $SERVER_URL  appId $APP_ID  masterKey $MASTER_KEY"
