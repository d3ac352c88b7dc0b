#!/bin/bash
# Sets up the portal's database and https key store: installs and starts PostgreSQL where it is not running,
# creates the database and its user (as named in src/main/resources/database.properties)
# and loads the schema anew.
set -e
cd "$(dirname "$0")/.."

if ! command -v pg_ctlcluster >/dev/null 2>&1 || ! ls /etc/postgresql/*/main >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q postgresql
fi

if ! pg_lsclusters -h | grep -q online; then
    pg_ctlcluster "$(pg_lsclusters -h | head -1 | awk '{print $1}')" main start
fi

prop() { sed -n "s/^$1=//p" src/main/resources/database.properties; }
DB_URL=$(prop db.url)
DB_NAME=${DB_URL##*/}
DB_USER=$(prop db.user)
DB_PASSWORD=$(prop db.password)

for i in $(seq 30); do
    su postgres -c "psql -q -c 'select 1'" >/dev/null 2>&1 && break
    sleep 1
done

su postgres -c "psql -v ON_ERROR_STOP=1 -q" <<SQL
DROP DATABASE IF EXISTS $DB_NAME;
DO \$\$ BEGIN
  IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = '$DB_USER') THEN
    CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASSWORD';
  END IF;
END \$\$;
CREATE DATABASE $DB_NAME OWNER $DB_USER;
SQL

PGPASSWORD=$DB_PASSWORD psql -v ON_ERROR_STOP=1 -q -h localhost -U "$DB_USER" -d "$DB_NAME" \
    -f src/main/resources/schema.sql
echo "database $DB_NAME ready"

# The key store of the portal's https connector (port 50000), made once.
if [ ! -f server.keystore ]; then
    keytool -genkeypair -alias tomcat -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=$(hostname)" -keystore server.keystore -storetype JKS \
        -storepass mxportal -keypass mxportal
fi
