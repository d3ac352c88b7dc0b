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
-- Who made a folder; a folder not visible to all users (IsPublic) is shown to its owner only.
ALTER TABLE collectionFolders ADD COLUMN Owner VARCHAR(255);
ALTER TABLE collectionFolders ADD COLUMN IsPublic BOOLEAN NOT NULL DEFAULT TRUE;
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

-- Audit log (com.hp.mx.portal.log.MxAuditLog): one row per logon or change, numbered in order.
CREATE TABLE auditLog (
    EntryNo  SERIAL PRIMARY KEY,
    LogTime  BIGINT NOT NULL,
    UserName VARCHAR(255),
    Message  VARCHAR(4000) NOT NULL
);

-- System pages (com.hp.mx.portal.device.MxDeviceBean): what is known of a system beyond its
-- devices row, one row per property (PropertyName as read by the system page, e.g. IPAddress,
-- SerialNumber, OSName, AssetNumber, CPUCount); and how systems are tied to each other
-- (AssociationType, e.g. ServerToEnclosure, ServerToManagementProcessor, PartitionToComplex,
-- MemberToCluster), with the slot and dimension of a system in an enclosure.
CREATE TABLE IF NOT EXISTS deviceProperties (
    DeviceKey     INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    PropertyName  VARCHAR(255) NOT NULL,
    PropertyValue VARCHAR(4000),
    PRIMARY KEY (DeviceKey, PropertyName)
);
ALTER TABLE devices ADD COLUMN IF NOT EXISTS ProductSubType VARCHAR(255);
CREATE TABLE deviceAssociations (
    DeviceKey       INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    AssociatedKey   INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    AssociationType VARCHAR(255) NOT NULL,
    Slot            VARCHAR(255),
    Dimension       VARCHAR(255)
);

-- Events (com.hp.mx.core.controllers.AlertController): each notice has a type (noticeType), a
-- cleared flag kept with State (2 = cleared), comments, when it came in and what it says; an
-- event's own data as XML (noticeXMLData).
CREATE TABLE noticeType (
    NoticeType       INTEGER PRIMARY KEY,
    TypeIdStr        VARCHAR(255) NOT NULL,
    Category         VARCHAR(255),
    ShortDescription VARCHAR(255)
);
INSERT INTO noticeType VALUES (1, 'SystemStatusChange', 'System Status', 'System status changed');
INSERT INTO noticeType VALUES (2, 'SystemNotReachable', 'System Status', 'System not reachable');
INSERT INTO noticeType VALUES (3, 'Test', 'Miscellaneous', 'Test event');
ALTER TABLE notices ADD COLUMN NoticeType INTEGER NOT NULL DEFAULT 1 REFERENCES noticeType(NoticeType);
ALTER TABLE notices ADD COLUMN Cleared BOOLEAN NOT NULL DEFAULT false;
ALTER TABLE notices ADD COLUMN Comments VARCHAR(4000);
ALTER TABLE notices ADD COLUMN ReceivedTime BIGINT NOT NULL DEFAULT 0;
ALTER TABLE notices ADD COLUMN Description VARCHAR(4000);
CREATE TABLE noticeXMLData (
    NoticeId INTEGER PRIMARY KEY REFERENCES notices(NoticeId) ON DELETE CASCADE,
    XMLData  TEXT
);

-- Tools that tasks run (com.hp.mx.core.toolmanager.MxTool): the command runs on each target, %n
-- standing for the target's name. One tool to run from the start.
CREATE TABLE IF NOT EXISTS tools (
    Name        VARCHAR(255) PRIMARY KEY,
    Description VARCHAR(4000),
    Command     VARCHAR(4000) NOT NULL DEFAULT ''
);
INSERT INTO tools (Name, Description, Command) VALUES ('Ping', 'Checks that systems answer on the network', 'ping %n');

-- Tasks (com.hp.mx.core.taskmanager.MxTask): a tool run on targets (device keys, comma separated)
-- by its owner, now or by schedule. ScheduleType 0 not scheduled, 1 once, 2 periodic, 3 at server
-- start; NextRun the time of the next run in milliseconds (0 none); Period the repeat in minutes.
CREATE TABLE tasks (
    TaskId       SERIAL PRIMARY KEY,
    Name         VARCHAR(255) NOT NULL UNIQUE,
    ToolName     VARCHAR(255) NOT NULL,
    Owner        VARCHAR(255) NOT NULL,
    Targets      VARCHAR(4000) NOT NULL DEFAULT '',
    Params       VARCHAR(4000),
    ScheduleType INTEGER NOT NULL DEFAULT 0,
    NextRun      BIGINT NOT NULL DEFAULT 0,
    Period       INTEGER NOT NULL DEFAULT 0,
    TimeFilter   VARCHAR(255),
    Enabled      BOOLEAN NOT NULL DEFAULT TRUE,
    LastRun      BIGINT NOT NULL DEFAULT 0
);
-- Jobs (com.hp.mx.core.jobmanager.MxJob): one run of a task, and each target's result. State
-- 0 pending, 1 running, 2 complete, 3 failed, 4 stopped (the job's and each target's).
CREATE TABLE jobs (
    JobId     SERIAL PRIMARY KEY,
    TaskId    INTEGER,
    TaskName  VARCHAR(255) NOT NULL,
    ToolName  VARCHAR(255) NOT NULL,
    Owner     VARCHAR(255) NOT NULL,
    State     INTEGER NOT NULL DEFAULT 0,
    StartTime BIGINT NOT NULL DEFAULT 0,
    EndTime   BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE jobTargets (
    JobId     INTEGER NOT NULL REFERENCES jobs(JobId) ON DELETE CASCADE,
    Target    VARCHAR(255) NOT NULL,
    State     INTEGER NOT NULL DEFAULT 0,
    ExitCode  INTEGER NOT NULL DEFAULT 0,
    Output    TEXT
);

-- Reports (com.hp.mx.core.reportmanager). A category is a table of a report, over the systems
-- (devices) or their events (notices); an item is one of its columns, ColumnSql its SQL
-- expression. A report lists item ids (ItemList) over a target collection (QueryId);
-- SelectionType: how its targets were chosen (1 a query, 2 systems, 3 a collection, 4 several).
CREATE TABLE reportCategories (
    CategoryId INTEGER PRIMARY KEY,
    Name       VARCHAR(255) NOT NULL,
    FromSql    VARCHAR(1000) NOT NULL,
    Secured    BOOLEAN NOT NULL DEFAULT FALSE
);
CREATE TABLE reportItems (
    ItemId     INTEGER PRIMARY KEY,
    CategoryId INTEGER NOT NULL REFERENCES reportCategories(CategoryId),
    Name       VARCHAR(255) NOT NULL,
    ColumnSql  VARCHAR(1000) NOT NULL
);
CREATE TABLE reports (
    ReportId     SERIAL PRIMARY KEY,
    Name         VARCHAR(255) NOT NULL UNIQUE,
    QueryId      INTEGER NOT NULL,
    QueryType    INTEGER NOT NULL,
    ItemListType INTEGER NOT NULL DEFAULT 2,
    ItemList     VARCHAR(2000) NOT NULL,
    ViewOption   INTEGER NOT NULL DEFAULT 0,
    ReportFormat INTEGER NOT NULL DEFAULT 0,
    SelectionType INTEGER NOT NULL DEFAULT 3
);
INSERT INTO reportCategories VALUES (1, 'System Summary', 'devices', FALSE);
INSERT INTO reportCategories VALUES (2, 'Events', 'notices JOIN devices ON notices.DeviceKey = devices.DeviceKey', FALSE);
INSERT INTO reportItems VALUES (1, 1, 'System Name', 'devices.Name');
INSERT INTO reportItems VALUES (2, 1, 'System Status', 'CASE devices.OverallStatus WHEN 1 THEN ''Normal'' WHEN 2 THEN ''Warning'' WHEN 3 THEN ''Minor'' WHEN 4 THEN ''Major'' WHEN 5 THEN ''Critical'' WHEN 6 THEN ''Informational'' ELSE ''Unknown'' END');
INSERT INTO reportItems VALUES (3, 1, 'Product Name', 'devices.ProductName');
INSERT INTO reportItems VALUES (4, 1, 'System Type', 'devices.ProductTypeStr');
INSERT INTO reportItems VALUES (5, 1, 'Full DNS Name', 'devices.FullDNSName');
INSERT INTO reportItems VALUES (6, 2, 'System Name', 'devices.Name');
INSERT INTO reportItems VALUES (7, 2, 'Event Severity', 'CASE notices.Severity WHEN 1 THEN ''Normal'' WHEN 2 THEN ''Warning'' WHEN 3 THEN ''Minor'' WHEN 4 THEN ''Major'' WHEN 5 THEN ''Critical'' WHEN 6 THEN ''Informational'' ELSE ''Unknown'' END');
INSERT INTO reportItems VALUES (8, 2, 'Event State', 'CASE notices.State WHEN 0 THEN ''Not Cleared'' WHEN 1 THEN ''In Progress'' ELSE ''Cleared'' END');
INSERT INTO reportItems VALUES (9, 2, 'Assigned To', 'notices.AssignedTo');

-- Discovery and protocol settings. A system's own protocol settings (where it has custom ones:
-- icmpTimeOut, icmpRetries, wbemPortN, wbemUserN, wbemPassN (N 0 to 4), snmpTimeout, snmpRetries,
-- snmpReadCommString, snmpWriteCommString, sshUser, sshPass);
-- the rest come from the global settings "Protocols.*".
CREATE TABLE deviceProtocolSettings (
    DeviceKey INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    Name      VARCHAR(100) NOT NULL,
    Value     VARCHAR(1000),
    PRIMARY KEY (DeviceKey, Name)
);

-- Time filters (com.hp.mx.core.taskmanager.MxTimeFilter): the hours of the week in which a task
-- may run. Hours holds 168 characters, '1' for an allowed hour, Sunday 0:00 first.
CREATE TABLE timeFilters (
    Name  VARCHAR(255) PRIMARY KEY,
    Hours CHAR(168) NOT NULL
);
-- debug pages
ALTER TABLE devices ADD COLUMN IF NOT EXISTS ProductType integer;

-- Users and user groups (com.hp.mx.portal.settings.MxUserUI): a row with IsGroup is a user group.
-- privileges holds the rights of the level chosen (full rights, limited or none).
ALTER TABLE mxUsers ADD COLUMN UserId SERIAL;
ALTER TABLE mxUsers ADD COLUMN IsGroup BOOLEAN NOT NULL DEFAULT FALSE;
ALTER TABLE mxUsers ADD COLUMN FullName VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN Domain VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN Phone VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN Email VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN PagerPhone VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN PagerPin VARCHAR(255) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN IpInclusion VARCHAR(2000) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN IpExclusion VARCHAR(2000) NOT NULL DEFAULT '';
ALTER TABLE mxUsers ADD COLUMN LastModified TIMESTAMP NOT NULL DEFAULT now();

-- System groups are the collections of systems (type 1); All Systems is the group of all nodes.
ALTER TABLE collections ADD COLUMN IF NOT EXISTS Description VARCHAR(1000);

-- Toolboxes of tools (com.hp.mx.core.toolmanager.MxToolBox). All Tools holds every tool.
ALTER TABLE tools ADD COLUMN IF NOT EXISTS Category VARCHAR(255) NOT NULL DEFAULT 'Command Line Tools';
CREATE TABLE toolboxes (
    ToolboxId   SERIAL PRIMARY KEY,
    Name        VARCHAR(255) NOT NULL UNIQUE,
    Description VARCHAR(1000) NOT NULL DEFAULT '',
    Enabled     BOOLEAN NOT NULL DEFAULT TRUE
);
CREATE TABLE toolboxTools (
    ToolboxId INTEGER NOT NULL REFERENCES toolboxes(ToolboxId) ON DELETE CASCADE,
    ToolName  VARCHAR(255) NOT NULL REFERENCES tools(Name) ON DELETE CASCADE ON UPDATE CASCADE
);
INSERT INTO toolboxes (Name, Description) VALUES ('All Tools', 'Every tool');
INSERT INTO toolboxes (Name, Description) VALUES ('Monitor Tools', 'Tools that only look at systems');

-- Authorizations (com.hp.mx.core.subjects.MxAuthorization): a user or user group may run the
-- tools of a toolbox on a system (DeviceKey) or on the systems of a group (CollectionId).
CREATE TABLE authorizations (
    AuthId       SERIAL PRIMARY KEY,
    UserName     VARCHAR(255) NOT NULL,
    ToolboxId    INTEGER NOT NULL REFERENCES toolboxes(ToolboxId) ON DELETE CASCADE,
    DeviceKey    INTEGER REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    CollectionId INTEGER REFERENCES collections(CollectionId) ON DELETE CASCADE
);
-- debug pages: the systems tables that the debug lists join
CREATE TABLE IF NOT EXISTS IPAddress (DeviceKey integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, IPIndex integer NOT NULL DEFAULT 0, IPAddress varchar(64));
CREATE TABLE IF NOT EXISTS IPXAddress (DeviceKey integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, IPXIndex integer NOT NULL DEFAULT 0, IPXAddress varchar(64));
CREATE TABLE IF NOT EXISTS DB_DeviceInfoEx (DeviceKey integer PRIMARY KEY REFERENCES devices(DeviceKey) ON DELETE CASCADE, OSType varchar(64), OSName varchar(255));
CREATE TABLE IF NOT EXISTS associated_device_data (DeviceKey integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, associatedDeviceKey integer, associatedDeviceName varchar(255), associatedDeviceStatus integer, associatedDeviceType integer);
CREATE TABLE IF NOT EXISTS deviceProtocolInfo (DeviceKey integer PRIMARY KEY REFERENCES devices(DeviceKey) ON DELETE CASCADE);
CREATE TABLE IF NOT EXISTS DeviceStatusValue (DeviceKey integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, StatusSourceId integer NOT NULL, StatusValue integer NOT NULL, PRIMARY KEY (DeviceKey, StatusSourceId));
CREATE TABLE IF NOT EXISTS LockdownStatus (DeviceKey integer PRIMARY KEY REFERENCES devices(DeviceKey) ON DELETE CASCADE, ldStatus integer);
-- debug SQL page's ready-made queries: more names of systems and their subtypes, and what the
-- systems' CIM providers report (NodeId is the system's DeviceKey)
ALTER TABLE devices ADD COLUMN DiscoveredName varchar(255), ADD COLUMN DurableName varchar(255), ADD COLUMN MxGUID varchar(64),
    ADD COLUMN SubType2 varchar(255), ADD COLUMN SubType3 varchar(255), ADD COLUMN SubType4 varchar(255), ADD COLUMN SubType5 varchar(255),
    ADD COLUMN SubType6 varchar(255), ADD COLUMN SubType7 varchar(255), ADD COLUMN SubType8 varchar(255);
CREATE TABLE CIM_ComputerSystem (NodeId integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, Name varchar(255));
CREATE TABLE CIM_NetworkPort (NodeId integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, DeviceID varchar(255), PortNumber integer, PermanentAddress varchar(64));
CREATE TABLE CIM_StorageVolume (NodeId integer REFERENCES devices(DeviceKey) ON DELETE CASCADE);
CREATE TABLE CIM_Product (NodeId integer REFERENCES devices(DeviceKey) ON DELETE CASCADE, ElementName varchar(255), IdentifyingNumber varchar(255),
    Name varchar(255), Vendor varchar(255), Version varchar(255));
CREATE TABLE CIM_SoftwareIdentity (SoftwareIdentity_LUID serial PRIMARY KEY, NodeId integer REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    Manufacturer varchar(255), VersionString varchar(255), InstanceID varchar(255));
CREATE TABLE classifications_values (ClassificationsId integer REFERENCES CIM_SoftwareIdentity(SoftwareIdentity_LUID) ON DELETE CASCADE,
    ClassificationsValue integer);

-- Storage data collected from a system (com.hp.mx.core.persistence.util.storage): its host bus
-- adapters (HBA), controllers, Fibre Channel ports (Port), storage volumes (Volume), changer and
-- media access devices, each under its parent (a port under its HBA or controller, a volume seen
-- by a host under the host's port). A volume is known to hosts and arrays by its WWN.
-- OperationalStatus as data collection gives it: 2 OK, 3 degraded, 6 error, 10 stopped,
-- 15 dormant, anything else unknown. The capacity of a storage system is in its
-- deviceProperties RawCapacity and CapacityOverhead (bytes).
CREATE TABLE storageElements (
    ElementId         SERIAL PRIMARY KEY,
    DeviceKey         INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    ParentId          INTEGER REFERENCES storageElements(ElementId) ON DELETE CASCADE,
    ElementType       VARCHAR(30) NOT NULL,
    Name              VARCHAR(255),
    WWN               VARCHAR(255),
    PortType          VARCHAR(30),
    PortNumber        INTEGER,
    OperationalStatus INTEGER NOT NULL DEFAULT 0,
    FirmwareVersion   VARCHAR(255),
    DriverVersion     VARCHAR(255),
    DeviceNumber      VARCHAR(30),
    BlockSize         BIGINT,
    NumberOfBlocks    BIGINT,
    RAIDLevel         VARCHAR(30)
);

-- Searches and collections. A saved search is a collection whose members are not listed but
-- found each time by its criteria (com.hp.mx.core.querymanager.QueryCriterion): rows of the same
-- criterion are joined by OR (those that exclude by AND), different criteria by AND. Type 3 holds
-- clusters (devices of ProductTypeStr 'Cluster'). Visible: shown in the collection tree;
-- ShowStatus: its status counts shown; DefaultView: the view it opens in.
CREATE TABLE collectionCriteria (
    CollectionId INTEGER NOT NULL REFERENCES collections(CollectionId) ON DELETE CASCADE,
    Position     INTEGER NOT NULL,
    Criterion    VARCHAR(100) NOT NULL,
    Comparator   VARCHAR(100) NOT NULL,
    Value        VARCHAR(255) NOT NULL
);
ALTER TABLE collections ADD COLUMN Visible BOOLEAN NOT NULL DEFAULT TRUE;
ALTER TABLE collections ADD COLUMN ShowStatus BOOLEAN NOT NULL DEFAULT TRUE;
ALTER TABLE collections ADD COLUMN DefaultView VARCHAR(30);
-- The columns a list of the collection shows (their numbers, by commas; customColumn.jsp); all when not set.
ALTER TABLE collections ADD COLUMN ListColumns VARCHAR(255);
-- When a system was added, in ms since 1970 (as notices.ReceivedTime), searched by date and time.
ALTER TABLE devices ADD COLUMN IF NOT EXISTS TimeStamp BIGINT NOT NULL DEFAULT (extract(epoch from now()) * 1000)::bigint;
-- The initial administrator is listed among the users like any other.
INSERT INTO mxUsers (name, fullRights, FullName) VALUES ('administrator', TRUE, 'Administrator');
-- licence keys of add-on products
CREATE TABLE lmKeys (LicenseKey varchar(64) PRIMARY KEY, ProductCode varchar(16), ProductName varchar(255), VersionCode varchar(16), ProductVersion varchar(64), Seats integer NOT NULL DEFAULT 0, KeyType varchar(8), AddedAt timestamp NOT NULL DEFAULT now());
CREATE TABLE lmLicensedSystems (SystemName varchar(255) NOT NULL, ProductCode varchar(16) NOT NULL, VersionCode varchar(16) NOT NULL, LicensedAt timestamp NOT NULL DEFAULT now(), PRIMARY KEY (SystemName, ProductCode, VersionCode));

-- Automatic discovery (com.hp.mx.portal.discovery): the tasks, each with the addresses it sweeps
-- (one name, address or range a line), the template it uses and its schedule (IntervalType 1
-- minutes, 2 hours, 3 days, 5 weeks, 6 months), and the discovery templates.
CREATE TABLE discoveryTemplates (
    Name     VARCHAR(255) PRIMARY KEY,
    Contents TEXT NOT NULL DEFAULT ''
);
CREATE TABLE discoveryTasks (
    TaskId        SERIAL PRIMARY KEY,
    Name          VARCHAR(255) NOT NULL UNIQUE,
    Enabled       BOOLEAN NOT NULL DEFAULT TRUE,
    IpRange       TEXT NOT NULL DEFAULT '',
    Template      VARCHAR(255) REFERENCES discoveryTemplates(Name) ON DELETE SET NULL,
    IntervalValue INTEGER NOT NULL DEFAULT 1,
    IntervalType  INTEGER NOT NULL DEFAULT 3,
    IntervalTime  VARCHAR(10) NOT NULL DEFAULT '00:00',
    IntervalDOW   INTEGER NOT NULL DEFAULT 1,
    IntervalDOM   INTEGER NOT NULL DEFAULT 1,
    LastRun       TIMESTAMP,
    Running       BOOLEAN NOT NULL DEFAULT FALSE,
    LastResult    VARCHAR(4000)
);
-- When a system group or a toolbox was last changed, shown on its edit page.
ALTER TABLE collections ADD COLUMN IF NOT EXISTS LastModified TIMESTAMP NOT NULL DEFAULT now();
ALTER TABLE toolboxes ADD COLUMN LastModified TIMESTAMP NOT NULL DEFAULT now();

-- WMI proxies (com.hp.mx.core.wmiproxymanager.WmiProxyManager): the systems, by host name, that
-- reach Windows systems' WMI for the server, and the port each one listens on.
CREATE TABLE wmiProxies (
    Name VARCHAR(256) PRIMARY KEY,
    Port INTEGER NOT NULL
);

-- Data collection (com.hp.mx.core.tools.datacollection): a snapshot of a system as its inventory
-- answered, one row per value, by category (System, Events).
CREATE TABLE nodeSnapshots (
    SnapshotId  SERIAL PRIMARY KEY,
    DeviceKey   INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    HostName    VARCHAR(255) NOT NULL,
    CollectedAt BIGINT NOT NULL
);
CREATE TABLE nodeSnapshotValues (
    SnapshotId INTEGER NOT NULL REFERENCES nodeSnapshots(SnapshotId) ON DELETE CASCADE,
    Category   VARCHAR(255) NOT NULL,
    Name       VARCHAR(255) NOT NULL,
    Value      VARCHAR(4000)
);

-- System type manager (com.hp.mx.core.tools.identification.systypmgr.SNMPRule): a system whose
-- sysObjectID matches SysOID (SysOIDRule 3 exactly, else as a prefix) and whose Oid compares to
-- OidVal by OidRule (1 starts with, 2 contains, 3 equals, 4 ends with, 5 any value; DataType 1
-- string, 2 integer) is of ProductModel, DevType and DevSubType (NodeTypeMapper ordinals).
CREATE TABLE systemTypeRules (
    ProductModel VARCHAR(255) PRIMARY KEY,
    SysOID       VARCHAR(255) NOT NULL,
    SysOIDRule   VARCHAR(10) NOT NULL DEFAULT '1',
    Oid          VARCHAR(255) NOT NULL DEFAULT '',
    OidVal       VARCHAR(255) NOT NULL DEFAULT '',
    DataType     VARCHAR(10) NOT NULL DEFAULT '1',
    OidRule      VARCHAR(10) NOT NULL DEFAULT '1',
    Priority     VARCHAR(10) NOT NULL DEFAULT '0',
    DevType      VARCHAR(10) NOT NULL DEFAULT '0',
    DevSubType   VARCHAR(10) NOT NULL DEFAULT '0',
    Url          VARCHAR(1000) NOT NULL DEFAULT ''
);

-- A tool's own wizard page of arguments (ParamPage), shown before its task is run; and the tools
-- of the management processors and of software installation.
ALTER TABLE tools ADD COLUMN ParamPage VARCHAR(255);
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('MP Control', 'Clears the logs of management processors or resets them', 'mpcontrol %n', '/mxportal/taskandjob/MpTools/MpControlCPP1.jsp'),
 ('MP Change User', 'Changes a user of management processors', 'mpuser change %n', '/mxportal/taskandjob/MpTools/MpChangeUserCPP1.jsp'),
 ('MP Delete User', 'Deletes a user from management processors', 'mpuser delete %n', '/mxportal/taskandjob/MpTools/MpDeleteUserCPP1.jsp'),
 ('MP LAN Access', 'Sets the network access of management processors', 'mplan %n', '/mxportal/taskandjob/MpTools/MpLanAccessCPP1.jsp'),
 ('MP Directory Settings', 'Sets the directory settings of management processors', 'mpdirectory %n', '/mxportal/taskandjob/MpTools/MpLdapCPP1.jsp'),
 ('MP Install SSH Key', 'Installs the server''s secure shell key on management processors', 'mpsshkey %n', '/mxportal/taskandjob/MpTools/MpInstallSSHKeyCPP1.jsp'),
 ('MP Upgrade Firmware', 'Upgrades the firmware of management processors', 'mpupgrade %n', '/mxportal/taskandjob/MpTools/MpUpgradeCPP1.jsp'),
 ('Install Secure Shell', 'Installs secure shell on systems', 'sshinstall %n', '/mxportal/taskandjob/OpenSSHInstall/OpenSSHInstallCPP1.jsp');

-- Automatic event handling (com.hp.mx.portal.actiononevents.ActionOnEventsTask): a task of the tool
-- 'Automatic Event Handling' (tasks) acts on each new event of its event collection (QueryId) by
-- the actions set here; a flag is 'on' or 'off', a list is comma separated. Its runs are jobs.
CREATE TABLE aoeTasks (
    TaskId         INTEGER PRIMARY KEY REFERENCES tasks(TaskId) ON DELETE CASCADE,
    QueryId        INTEGER,
    WizardMode     INTEGER NOT NULL DEFAULT 0,
    Modified       BIGINT NOT NULL DEFAULT 0,
    SendPage       VARCHAR(3),
    PagingUsers    VARCHAR(4000),
    SendMail       VARCHAR(3),
    MailTo         VARCHAR(4000),
    MailCC         VARCHAR(4000),
    MailSubject    VARCHAR(4000),
    MailFormat     VARCHAR(64),
    MailEncoding   VARCHAR(64),
    LaunchApp      VARCHAR(3),
    AppLaunchTool  VARCHAR(255),
    ForwardTrap    VARCHAR(3),
    TrapRecepients VARCHAR(4000),
    AssignEvent    VARCHAR(3),
    Assignee       VARCHAR(255),
    ClearEvent     VARCHAR(3),
    LogEvent       VARCHAR(3)
);
-- data collection plug-in definitions
CREATE TABLE dcPluginDefinitions (FileName varchar(255) PRIMARY KEY, Definitions text, AddedAt timestamp NOT NULL DEFAULT now());
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Data Collection', 'Collects the inventory data of systems', 'collect %n', '/mxportal/taskandjob/DCParameter.jsp');
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Set System Properties', 'Sets properties of systems', 'setsystemproperties %n', '/mxportal/taskandjob/DeviceAttributeTool.jsp'),
 ('Suspend or Resume Monitoring', 'Suspends or resumes the monitoring of systems', 'suspendmonitoring %n', '/mxportal/taskandjob/DeviceSuspendTool.jsp');

-- The web addresses of a system (com.hp.mx.core.nodemanager.NodeUrlManager), one a kind: UrlType
-- is the kind's root name, e.g. hp.preferredUrl, set from the system type rule that identified it.
CREATE TABLE deviceUrls (
    DeviceKey   INTEGER NOT NULL REFERENCES devices(DeviceKey) ON DELETE CASCADE,
    UrlType     VARCHAR(100) NOT NULL,
    Url         VARCHAR(1000) NOT NULL,
    Description VARCHAR(255),
    PRIMARY KEY (DeviceKey, UrlType)
);
-- custom fields of systems named by plug-ins
CREATE TABLE customFields (FieldNumber serial PRIMARY KEY, AttributeId varchar(255) NOT NULL UNIQUE, DisplayName varchar(255), Locale varchar(32));
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('System Protocol Settings', 'Sets the protocol settings of systems', 'setprotocolsettings %n', '/mxportal/taskandjob/protocolParameters.jsp');
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Replicate Agent Settings', 'Copies the settings of the agent of one system to the agents of others', 'replicateagentsettings %n',
  '/mxportal/taskandjob/replicateAgentCfgSource.jsp,/mxportal/taskandjob/replicateAgentCfgParams.jsp');
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Initial Support Pack Install', 'Installs a support pack from a repository on systems', 'pspinstall %n',
  '/mxportal/taskandjob/InitialPSPInstall/InitialPSPInstallCPP2.jsp,/mxportal/taskandjob/InitialPSPInstall/InitialPSPInstallCPP3.jsp,/mxportal/taskandjob/InitialPSPInstall/InitialPSPInstallCPP4.jsp'),
 ('Install Software and Firmware', 'Installs software from a repository on systems', 'swinstall %n',
  '/mxportal/taskandjob/UpdateSystemSoftware/UpdateSystemSoftwareCPP1.jsp,/mxportal/taskandjob/UpdateSystemSoftware/UpdateSystemSoftwareCPP2.jsp');

-- Hardware status polling: a tool whose task polls its targets by the protocols of its arguments
-- (com.hp.mx.core.tools.polling.HardwareStatusPollingTaskModel).
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Hardware Status Polling', 'Polls the hardware status of systems', 'hwstatuspolling %n', '/mxportal/settings/HWStatusPolling.jsp');

-- Tools whose wizard licenses the targets for an add-on product first (the licence manager's
-- setup, licensing and result steps), then runs on them.
INSERT INTO tools (Name, Description, Command, ParamPage) VALUES
 ('Licensed Tool Demo', 'Licenses the targets for the demo product, then runs on them', 'lmdemo %n',
  '/mxportal/lm/lmdemo/dm_SetupTW.jsp,/mxportal/lm/lm_validateLicenseTW.jsp,/mxportal/lm/lmdemo/dm_ResultTW.jsp'),
 ('Licensed Tool Demo, Two Products', 'Licenses the targets for the server or client product, then runs on them', 'lmdemo2 %n',
  '/mxportal/lm/lmdemo/dm_SetupTW2.jsp,/mxportal/lm/lm_validateLicenseTW2.jsp,/mxportal/lm/lmdemo/dm_ResultTW.jsp');

-- The hosts files of manual discovery (com.hp.mx.portal.discovery.ManualDiscoveryHostsBean).
CREATE TABLE discoveryHostsFiles (
    Name     VARCHAR(255) PRIMARY KEY,
    Contents TEXT NOT NULL DEFAULT ''
);

-- When an event row was last written, in ms since 1970 (as devices.TimeStamp), read by the debug
-- SQL page's query of critical systems.
ALTER TABLE notices ADD COLUMN TimeStamp BIGINT NOT NULL DEFAULT (EXTRACT(EPOCH FROM now()) * 1000)::BIGINT;
