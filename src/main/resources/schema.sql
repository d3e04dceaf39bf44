-- Tables of the platform and the fewest seed rows its jobs need (H2, MySQL mode). Run at each start.

-- sysmessage
create table if not exists sys_message (
    id varchar(64) primary key,
    title varchar(255),
    content varchar(4000),
    is_readed varchar(8),
    url_type varchar(8),
    url_address varchar(2000),
    msg_type varchar(32),
    send_user varchar(64),
    send_user_alias varchar(255),
    send_deptid varchar(64),
    send_date timestamp,
    send_type varchar(8),
    recv_user varchar(64),
    recv_user_alias varchar(255),
    recv_date timestamp,
    auto_disappear varchar(8),
    disappear_date timestamp,
    source_code varchar(64),
    source_name varchar(255),
    sys_application_id varchar(64),
    org_identity varchar(64)
);

-- sysuserlimitip
create table if not exists sys_user_limit_ip (
    id varchar(64) primary key,
    user_limit_user_id varchar(64),
    user_limit_user_name varchar(255),
    user_limit_ip_from varchar(64),
    user_limit_ip_end varchar(64),
    limit_user_type varchar(8),
    limit_type_ip_type varchar(8)
);

-- syssso
create table if not exists sys_sso_config (
    id varchar(64) primary key,
    config_key varchar(255),
    config_value varchar(2000),
    config_type varchar(32),
    resource_path varchar(1000)
);
create table if not exists sys_filter_config (
    id varchar(64) primary key,
    config_key varchar(255),
    config_value varchar(2000),
    config_type varchar(32),
    resource_path varchar(1000)
);

-- myWorkbench
create table if not exists sys_workbench_menu (
    id varchar(64) primary key,
    user_id varchar(64),
    menu_id varchar(64),
    menu_name varchar(255),
    menu_url varchar(1000),
    order_by varchar(32),
    sys_application_id varchar(64),
    org_identity varchar(64)
);

-- myWorkbench and sysportal
create table if not exists sys_portlet_config (
    id varchar(64) primary key,
    name varchar(255),
    userid varchar(64),
    role_id varchar(64),
    layout_extends varchar(255),
    layout varchar(4000),
    order_by varchar(32),
    index_type varchar(32),
    attribute_02 varchar(4000),
    sys_application_id varchar(64),
    org_identity varchar(64)
);

-- syspassword: password rules, template levels, their rule values, users' old passwords
create table if not exists sys_password_configure (
    id varchar(64) NOT NULL PRIMARY KEY,
    configure_key varchar(100),
    configure_name varchar(200)
);

create table if not exists sys_password_templet_level (
    id varchar(64) NOT NULL PRIMARY KEY,
    code varchar(100),
    `key` varchar(100),
    user_level_code varchar(100),
    sys_application_id varchar(64)
);

create table if not exists sys_password_templet (
    id varchar(64) NOT NULL PRIMARY KEY,
    templet_key varchar(100),
    templet_value varchar(500),
    templet_state varchar(10),
    templet_type varchar(64)
);

create table if not exists sys_user_old_password (
    id varchar(64) NOT NULL PRIMARY KEY,
    user_id varchar(64),
    user_password varchar(500),
    manager_flag varchar(10),
    user_modify_date timestamp
);

-- the default password level: how many failed logins lock a user, and for how many minutes
merge into sys_password_templet_level (id, code, `key`, user_level_code, sys_application_id) key (id)
    values ('password-level-1', 'default', 'default', '1', 'default');
merge into sys_password_templet (id, templet_key, templet_value, templet_state, templet_type) key (id)
    values ('password-level-1-howTimeLock', 'howTimeLock', '5', '1', 'password-level-1');
merge into sys_password_templet (id, templet_key, templet_value, templet_state, templet_type) key (id)
    values ('password-level-1-howLongLimitToLock', 'howLongLimitToLock', '30', '1', 'password-level-1');
