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

-- Collections of systems or of events (com.hp.mx.core.querymanager.Query), kept in folders.
-- Type 1 holds systems (DeviceKey members), type 2 events (NoticeId members). A collection with
-- AllMembers holds every row of devices or notices; any other lists its members. A collection
-- without a folder is a query made on the fly (a drill-down) and shows in no tree.
CREATE TABLE collectionFolders (
    FolderId SERIAL PRIMARY KEY,
    Name     VARCHAR(255) NOT NULL,
    ParentId INTEGER REFERENCES collectionFolders(FolderId) ON DELETE CASCADE
);
CREATE TABLE collections (
    CollectionId SERIAL PRIMARY KEY,
    Name         VARCHAR(255) NOT NULL,
    Type         INTEGER NOT NULL,
    FolderId     INTEGER REFERENCES collectionFolders(FolderId) ON DELETE CASCADE,
    AllMembers   BOOLEAN NOT NULL DEFAULT FALSE
);
CREATE TABLE collectionMembers (
    CollectionId INTEGER NOT NULL REFERENCES collections(CollectionId) ON DELETE CASCADE,
    MemberId     INTEGER NOT NULL
);
INSERT INTO collectionFolders (Name) VALUES ('Shared');
INSERT INTO collections (Name, Type, FolderId, AllMembers) VALUES ('All Systems', 1, 1, TRUE);
INSERT INTO collections (Name, Type, FolderId, AllMembers) VALUES ('All Events', 2, 1, TRUE);

-- The system a system sits in (an enclosure, a rack), shown as its parent in the system tree.
ALTER TABLE devices ADD COLUMN ContainerKey INTEGER REFERENCES devices(DeviceKey) ON DELETE SET NULL;

-- Banner, status and management URL launch.
-- Status numbers, the same for devices.OverallStatus (DeviceStatusType) and notices.Severity
-- (AlertSeverity): 0 unknown, 1 normal, 2 warning, 3 minor, 4 major, 5 critical, 6 informational.
-- notices.State: 0 not cleared, 1 in progress, 2 cleared; the banner counts events not cleared.
-- A system's full DNS name, where its management pages are reached.
ALTER TABLE devices ADD COLUMN FullDNSName VARCHAR(255);
-- Each user's banner (com.hp.mx.portal.custom.MxBannerSettings): one row per item (firstStatus,
-- secondStatus, alarm); ItemType is 1 systems or 2 events for a status, the condition 1 to 9 for
-- the alarm; ListId a collection.
CREATE TABLE bannerSettings (
    UserName VARCHAR(255) NOT NULL,
    Item     VARCHAR(20) NOT NULL,
    Shown    BOOLEAN NOT NULL,
    ItemType INTEGER NOT NULL,
    ListId   BIGINT NOT NULL,
    Label    VARCHAR(30) NOT NULL,
    PRIMARY KEY (UserName, Item)
);
