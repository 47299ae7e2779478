-- HELP平台后端的表; 列名与Java属性同名
create table if not exists p_autocode (
  name varchar(64) not null primary key,
  formatter varchar(200),
  numLength int,
  curNum bigint,
  cancycle int,
  remakrs varchar(200)
);
create table if not exists p_autoseq (
  name varchar(64) not null primary key,
  curNum bigint,
  remakrs varchar(200)
);
create table if not exists p_lock (
  lockName varchar(100) not null primary key,
  lockKey varchar(64),
  lockCount int,
  createTime datetime(3),
  limitTime datetime(3)
);
create table if not exists p_dept (
  deptNo varchar(64) not null primary key,
  deptName varchar(100),
  state varchar(10),
  remark varchar(200),
  legalPersonality varchar(100)
);
create table if not exists p_legal (
  legalNo varchar(100) not null primary key,
  legalName varchar(100),
  state varchar(10)
);
create table if not exists p_org (
  orgNo varchar(64) not null primary key,
  orgName varchar(100),
  orgShortName varchar(50),
  superOrgNo varchar(64),
  type varchar(20),
  state varchar(10),
  address varchar(200),
  remark varchar(200),
  tags varchar(500),
  legalPersonality varchar(100)
);
create table if not exists p_role (
  roleNo varchar(64) not null primary key,
  roleName varchar(100),
  state varchar(10),
  remark varchar(200)
);
create table if not exists p_user (
  userNo varchar(64) not null primary key,
  userName varchar(100),
  password varchar(128),
  state varchar(10),
  certCode varchar(50),
  creater varchar(64),
  createTime datetime,
  email varchar(100),
  phone varchar(30),
  remark varchar(200),
  orgNo varchar(64),
  deptNo varchar(64),
  headIcon varchar(200),
  jobNumber varchar(50),
  type varchar(20),
  legalPersonality varchar(100)
);
create table if not exists p_user_affiliation (
  userNo varchar(64) not null,
  type varchar(20) not null,
  affiliationNo varchar(64) not null,
  roleNo varchar(64) not null,
  primary key (userNo, type, affiliationNo, roleNo)
);
create table if not exists p_dic_item (
  dicType varchar(64) not null,
  code varchar(64) not null,
  text varchar(200),
  primary key (dicType, code)
);
create table if not exists p_tree_dic_item (
  dicType varchar(64) not null,
  code varchar(64) not null,
  text varchar(200),
  parent varchar(64),
  primary key (dicType, code)
);
create table if not exists p_role_module_op (
  roleNo varchar(64) not null,
  moduleNo varchar(64) not null,
  opNo varchar(64) not null,
  primary key (roleNo, moduleNo, opNo)
);
create table if not exists p_token (
  tokenKey varchar(128) not null primary key,
  appName varchar(64),
  userNo varchar(64),
  legalPersonality varchar(100),
  loginOrg varchar(64),
  loginDept varchar(64),
  loginRoles varchar(1000),
  loginTime datetime(3),
  lastLoginTime datetime(3),
  deadline bigint
);
create table if not exists p_valid_code (
  validKey varchar(128) not null primary key,
  validCode varchar(64),
  appName varchar(64),
  deadline bigint
);
