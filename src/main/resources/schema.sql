-- The portal's database. scripts/setup-db.sh loads this file into a new database.

-- Global settings (com.hp.mx.database.GlobalSettings).
CREATE TABLE globalSettings (
    name  VARCHAR(255) PRIMARY KEY,
    value VARCHAR(4000)
);
INSERT INTO globalSettings (name, value) VALUES ('Login.administrator', 'administrator');
INSERT INTO globalSettings (name, value) VALUES ('Login.secure-port', '50000');

-- Portal users (com.hp.mx.core.subjects.usermanager.MxUser).
CREATE TABLE mxUsers (
    name       VARCHAR(255) PRIMARY KEY,
    fullRights BOOLEAN NOT NULL DEFAULT FALSE,
    privileges VARCHAR(2000) NOT NULL DEFAULT ''
);

-- Managed systems.
CREATE TABLE devices (
    DeviceKey      SERIAL PRIMARY KEY,
    Name           VARCHAR(255) NOT NULL,
    OverallStatus  INTEGER NOT NULL DEFAULT 0,
    ProductName    VARCHAR(255),
    ProductTypeStr VARCHAR(255)
);

-- Events.
CREATE TABLE notices (
    NoticeId   SERIAL PRIMARY KEY,
    DeviceKey  INTEGER REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    Severity   INTEGER NOT NULL DEFAULT 0,
    State      INTEGER NOT NULL DEFAULT 0,
    AssignedTo VARCHAR(255)
);
