#!/bin/bash
# Starts the machine's PostgreSQL and creates, idempotently, the role and the two databases:
# "undertest" behind the stand-in server, "backend_local" for the back end's local database.
set -e
command -v pg_ctlcluster >/dev/null || { apt-get update -q && apt-get install -y -q postgresql; }
pg_ctlcluster 15 main start 2>/dev/null || pg_lsclusters | grep -q '15 *main.*online'
for i in $(seq 1 30); do pg_isready -q && break; sleep 1; done
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -qtAc \"$1\""; }
[ "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname='backend'")" = 1 ] || psql_pg "CREATE ROLE backend LOGIN SUPERUSER PASSWORD 'backend'"
for db in undertest backend_local; do
  [ "$(psql_pg "SELECT 1 FROM pg_database WHERE datname='$db'")" = 1 ] || psql_pg "CREATE DATABASE $db OWNER backend"
done
