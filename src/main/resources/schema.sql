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

-- sysorguser: users, departments, organisations, groups, positions, roles and their
-- relations. Columns: those the entities map plus those the code's SQL names for these tables.

CREATE TABLE IF NOT EXISTS sys_user (
    id varchar(64) NOT NULL PRIMARY KEY,
    name varchar(200),
    name_en varchar(200),
    no varchar(100),
    login_name varchar(200),
    login_password varchar(500),
    secret_level varchar(50),
    birthday timestamp,
    sex varchar(10),
    nation varchar(100),
    birth_address varchar(500),
    polity varchar(100),
    work_date timestamp,
    title varchar(200),
    degree varchar(100),
    education varchar(100),
    mobile varchar(100),
    office_tel varchar(100),
    fax varchar(100),
    email varchar(200),
    work_space varchar(500),
    room_no varchar(100),
    home_address varchar(500),
    home_zip varchar(50),
    home_tel varchar(100),
    order_by decimal(20,4),
    type varchar(10),
    status varchar(10),
    user_locked varchar(10),
    remark varchar(2000),
    language_code varchar(50),
    last_login_dept_id varchar(64),
    last_password_date timestamp,
    last_login_date timestamp,
    password_days decimal(30,0),
    login_fail_times decimal(10,0),
    login_fail_first_time timestamp,
    unit_code varchar(100),
    console_type varchar(10),
    user_pinyin varchar(2000),
    photo blob,
    sign blob,
    attribute_01 varchar(500),
    attribute_02 varchar(500),
    attribute_03 varchar(500),
    attribute_04 varchar(500),
    attribute_05 varchar(500),
    attribute_06 varchar(500),
    attribute_07 varchar(500),
    attribute_08 varchar(500),
    attribute_09 varchar(500),
    attribute_10 varchar(500),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_dept_position (
    id varchar(64) NOT NULL PRIMARY KEY,
    user_id varchar(64),
    dept_id varchar(64),
    position_id varchar(64),
    is_chief_dept varchar(10),
    is_manager varchar(10),
    org_identity varchar(64),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_role (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_user_id varchar(64),
    sys_role_id varchar(64),
    sys_application_id varchar(64),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_group (
    id varchar(64) NOT NULL PRIMARY KEY,
    user_id varchar(64),
    group_id varchar(64),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_relation (
    id varchar(64) NOT NULL PRIMARY KEY,
    user1_id varchar(64),
    user2_id varchar(64),
    relation varchar(100),
    valid_flag varchar(10),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_role (
    id varchar(64) NOT NULL PRIMARY KEY,
    role_name varchar(200),
    role_code varchar(200),
    role_group varchar(200),
    role_type varchar(10),
    usage_modifier varchar(10),
    role_desc varchar(1000),
    role_dept_id varchar(64),
    sys_application_id varchar(64),
    org_identity varchar(64),
    valid_flag varchar(10),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_position (
    id varchar(64) NOT NULL PRIMARY KEY,
    position_code varchar(200),
    org_identity varchar(64),
    order_by decimal(20,4),
    attribute_01 varchar(500),
    attribute_02 varchar(500),
    attribute_03 varchar(500),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_position_tl (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_position_id varchar(64),
    sys_language_code varchar(50),
    position_name varchar(500),
    position_desc varchar(1000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_org (
    id varchar(64) NOT NULL PRIMARY KEY,
    org_code varchar(200),
    parent_org_id varchar(64),
    is_mul_org varchar(10),
    org_identity varchar(64),
    responsible_dept_id varchar(64),
    app_id varchar(64),
    valid_flag varchar(10),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_org_tl (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_org_id varchar(64),
    sys_language_code varchar(50),
    org_name varchar(500),
    org_desc varchar(1000),
    org_place varchar(500),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_dept (
    id varchar(64) NOT NULL PRIMARY KEY,
    dept_code varchar(200),
    dept_alias varchar(200),
    org_id varchar(64),
    parent_dept_id varchar(64),
    org_identity varchar(64),
    dept_level bigint,
    dept_index_tree_no varchar(2000),
    dept_type varchar(50),
    post varchar(50),
    tel varchar(100),
    fax varchar(100),
    email varchar(200),
    work_calendar_id varchar(64),
    dept_pinyin varchar(2000),
    valid_flag varchar(10),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_dept_tl (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_dept_id varchar(64),
    sys_language_code varchar(50),
    dept_name varchar(500),
    dept_desc varchar(1000),
    dept_place varchar(500),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

-- a department with its name, as the access-control and user queries read it (SYS_DEPT_V); the
-- names are those of the default language
CREATE OR REPLACE VIEW sys_dept_v AS
    SELECT d.id, d.dept_code, d.dept_alias, d.org_id, d.parent_dept_id, d.org_identity, d.dept_level,
           d.dept_index_tree_no, d.dept_type, d.valid_flag, d.order_by,
           tl.dept_name, tl.dept_desc, tl.dept_place, tl.sys_language_code
    FROM sys_dept d LEFT JOIN sys_dept_tl tl ON tl.sys_dept_id = d.id AND tl.sys_language_code = 'zh_CN';

CREATE TABLE IF NOT EXISTS sys_group (
    id varchar(64) NOT NULL PRIMARY KEY,
    org_id varchar(64),
    org_identity varchar(64),
    application_id varchar(64),
    type varchar(10),
    belong_to varchar(64),
    valid_flag varchar(10),
    order_by decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_group_tl (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_group_id varchar(64),
    sys_language_code varchar(50),
    group_name varchar(500),
    group_desc varchar(1000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

-- the tables of api.sysuser.dto.SysUserLockLog and SysUserSecret (read and
-- written through MyBatis mappers): the columns of their properties and those the code's SQL names
CREATE TABLE IF NOT EXISTS sys_user_lock_log (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_application_id varchar(64),
    sys_user_name varchar(200),
    lock_reason varchar(2000),
    lock_ip varchar(100),
    lock_date timestamp,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sys_user_secret (
    id varchar(64) NOT NULL PRIMARY KEY,
    user_id varchar(64),
    org_id varchar(64),
    secret_level varchar(50),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(100),
    version bigint DEFAULT 0
);

-- Applications, application roles, coding rules, personal settings,
-- languages, lookups and profiles. H2 2.2, MySQL mode, DATABASE_TO_LOWER.
-- created_by ... last_update_ip: the audit columns PojoUtil.setSysProperties stamps; the tables of
-- entities (core.domain.BeanBase, a MappedSuperclass) also have version.

-- sysapplication (entity modules.system.sysapplication.domain.SysApplication; MyBatis SysApplicationDao)
create table if not exists sys_application (
    id varchar(64) primary key,
    application_name varchar(255),
    application_code varchar(255),
    basepath varchar(1000),
    run_state varchar(32),
    is_portal varchar(1),
    order_by bigint,
    description varchar(2000),
    attribute_01 varchar(500),
    attribute_02 varchar(500),
    attribute_03 varchar(500),
    attribute_04 varchar(500),
    attribute_05 varchar(500),
    attribute_06 varchar(500),
    attribute_07 varchar(500),
    attribute_08 varchar(500),
    attribute_09 varchar(500),
    attribute_10 varchar(500),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- sysapprole (MyBatis SysAppRoleDao, dto api.sysapprole.dto.SysAppRole)
create table if not exists sys_app_role (
    id varchar(64) primary key,
    sysapp_id varchar(64),
    sysapp_name varchar(255),
    sysrole_id varchar(64),
    sysrole_name varchar(255),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);

-- syscoding (MyBatis SysCodingComSegmentDao, SysCodingRuleDao, SysCodingSelectDao; dtos api.syscoding.dto.*)
create table if not exists sys_coding_com_segment (
    id varchar(64) primary key,
    sys_application_id varchar(64),
    segment_name varchar(255),
    segment_length decimal(10),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_com_segment_values (
    id varchar(64) primary key,
    segment_id varchar(64),
    segment_name varchar(255),
    segment_value varchar(255),
    order_by decimal(10),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_rule_base (
    id varchar(64) primary key,
    sys_application_id varchar(64),
    coding_name varchar(255),
    coding_code varchar(255),
    segment_number decimal(10),
    rule_remark varchar(2000),
    status varchar(8),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_rule_segment (
    id varchar(64) primary key,
    base_id varchar(64),
    segment_index decimal(10),
    segment_type varchar(8),
    segment_length decimal(10),
    segment_relation varchar(255),
    segment_prefixion varchar(255),
    segment_suffix varchar(255),
    com_segment_id varchar(64),
    serial_number_start decimal(20),
    serial_number_end decimal(20),
    serial_step decimal(20),
    is_input_serial varchar(1),
    format varchar(64),
    is_current_time varchar(1),
    func varchar(255),
    sql_expression varchar(4000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_rule_segment_values (
    id varchar(64) primary key,
    base_id varchar(64),
    segment_index decimal(10),
    segment_name varchar(255),
    segment_value varchar(255),
    depend_values varchar(2000),
    order_by decimal(10),
    com_segment_value_id varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_rule_serial (
    id varchar(64) primary key,
    base_id varchar(64),
    segment_index decimal(10),
    depend_values varchar(2000),
    max_serial decimal(20),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);
create table if not exists sys_coding_used_info (
    id varchar(64) primary key,
    coding_id varchar(64),
    coding_value varchar(1000),
    form_id varchar(64),
    module_name varchar(255),
    used_serial decimal(20),
    used_serial_depend varchar(2000),
    is_deleted varchar(1),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64)
);

-- syscustomed (entity modules.system.syscustomed.domain.SysCustomed); key and value are H2 keywords
create table if not exists sys_customed (
    id varchar(64) primary key,
    user_id varchar(64),
    org_id varchar(64),
    org_identity varchar(64),
    sys_app_id varchar(64),
    `key` varchar(255),
    `value` varchar(4000),
    is_multi varchar(1),
    is_default varchar(1),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- syslanguage (entity modules.system.syslanguage.domain.SysLanguage)
create table if not exists sys_language (
    id varchar(64) primary key,
    language_code varchar(32),
    language_name varchar(255),
    is_system_default bigint,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- syslookup (entities modules.system.syslookup.domain.*)
create table if not exists sys_lookup_type (
    id varchar(64) primary key,
    lookup_type varchar(255),
    system_flag varchar(1),
    valid_flag varchar(1),
    usage_modifier varchar(8),
    sys_application_id varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_lookup_type_tl (
    id varchar(64) primary key,
    sys_lookup_type_id varchar(64),
    sys_language_code varchar(32),
    lookup_type_name varchar(255),
    description varchar(2000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_lookup (
    id varchar(64) primary key,
    sys_lookup_type_id varchar(64),
    lookup_code varchar(255),
    valid_flag varchar(1),
    display_order int,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_lookup_tl (
    id varchar(64) primary key,
    sys_lookup_id varchar(64),
    sys_language_code varchar(32),
    lookup_name varchar(255),
    description varchar(2000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_lookup_hibearchy (
    id varchar(64) primary key,
    parent_id varchar(64),
    lookup_type varchar(255),
    type_key varchar(255),
    type_value varchar(255),
    sys_application_id varchar(64),
    order_by int,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_secret_relation (
    id varchar(64) primary key,
    word_secret varchar(64),
    user_secret varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- sysprofile (entities modules.system.sysprofile.domain.*)
create table if not exists sys_profile_option (
    id varchar(64) primary key,
    sys_application_id varchar(64),
    profile_option_code varchar(255),
    profile_option_name varchar(255),
    valid_flag varchar(1),
    usage_modifier varchar(8),
    system_flag varchar(1),
    sql_validation varchar(4000),
    site_enabled_flag varchar(1),
    app_enabled_flag varchar(1),
    user_enabled_flag varchar(1),
    role_enabled_flag varchar(1),
    dept_enabled_flag varchar(1),
    yn_multi_value varchar(1),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);
create table if not exists sys_profile_option_value (
    id varchar(64) primary key,
    sys_profile_options_id varchar(64),
    profile_option_value varchar(4000),
    profile_level_code varchar(8),
    level_value varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- Seed rows (suggested): the one application (platform.applicationId) and the default
-- language (platform.language), which the lookups, menus and language lists start from.
merge into sys_application (id, application_name, application_code, run_state, order_by) key (id)
    values ('default', '系统管理', 'DEFAULT', '1', 1);
merge into sys_language (id, language_code, language_name, is_system_default) key (id)
    values ('zh_CN', 'zh_CN', '中文(中国)', 1);

-- : menus and their translations, resources, access control, data permissions, lead depts, portal
-- Every entity here extends BeanBase, whose columns close each table: created_by .. version.
-- The code's SQL names the columns key and value of sys_resource unquoted (t.KEY, f.value, r.key):
-- H2 2.x takes them only with NON_KEYWORDS=KEY,VALUE in the JDBC URL (MySQL itself accepts them).

create table if not exists sys_menu (
    id varchar(64) primary key,
    code varchar(255),
    image varchar(1000),
    url varchar(2000),
    parent_id varchar(64),
    order_by int,
    type varchar(8),
    css varchar(1000),
    height varchar(32),
    scroll varchar(8),
    refresh varchar(8),
    isclose varchar(8),
    status varchar(8),
    sys_application_id varchar(64),
    menu_group varchar(64),
    isshowtitle varchar(8),
    isdrag varchar(8),
    moreurl varchar(2000),
    is_robbin varchar(8),
    menu_view varchar(255),
    icon_class varchar(255),
    ismenu varchar(8),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_menu_tl (
    id varchar(64) primary key,
    sys_menu_id varchar(64),
    sys_language_code varchar(32),
    name varchar(255),
    comments varchar(2000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- URLs of menu directories, counted with the menus' URLs by SysMenuDao.getAllMenuUrl
create table if not exists sys_menu_directory (
    id varchar(64) primary key,
    menu_url varchar(2000)
);

create table if not exists sys_resource (
    id varchar(64) primary key,
    `key` varchar(255),
    `value` varchar(2000),
    type varchar(32),
    resource_desc varchar(2000),
    parent_id varchar(64),
    sys_application_id varchar(64),
    org_identity varchar(64),
    res_status varchar(8),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_accesscontrol (
    id varchar(64) primary key,
    target_type varchar(8),
    target_id varchar(64),
    resoure_id varchar(255),
    accessibility bigint,
    operability bigint,
    sys_application_id varchar(64),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_permission_resource (
    id varchar(64) primary key,
    parent_id varchar(64),
    datagrid varchar(255),
    dataset varchar(255),
    metadata varchar(4000),
    sql varchar(4000),
    status varchar(8),
    is_secret varchar(8),
    have_secret varchar(8),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_permission_access (
    id varchar(64) primary key,
    resource_id varchar(64),
    type varchar(8),
    issql varchar(8),
    access_user varchar(4000),
    access_role varchar(4000),
    access_dept varchar(4000),
    access_group varchar(4000),
    access_position varchar(4000),
    presql varchar(4000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_permission_leaddept (
    id varchar(64) primary key,
    user_id varchar(64),
    dept_id varchar(64),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_portal (
    id varchar(64) primary key,
    sys_user_id varchar(64),
    layout_key varchar(32),
    layout_content varchar(10000),
    sys_application_id varchar(64),
    org_identity varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- sys_portlet_config stands above (myWorkbench); SysPortletConfig (a BeanBase) adds these
alter table sys_portlet_config add column if not exists created_by varchar(64);
alter table sys_portlet_config add column if not exists creation_date timestamp;
alter table sys_portlet_config add column if not exists last_updated_by varchar(64);
alter table sys_portlet_config add column if not exists last_update_date timestamp;
alter table sys_portlet_config add column if not exists last_update_ip varchar(64);
alter table sys_portlet_config add column if not exists version bigint;

-- menus imported into a portal column (SysPortalMenu, MyBatis mapper SysPortletMenuDao):
-- a doubly linked list per parent pid through before_id / after_id ("first" / "last" at the ends)
create table if not exists sys_portlet_menu (
    id varchar(64) primary key,
    pid varchar(64),
    menu_id varchar(64),
    portlet_config_id varchar(64),
    before_id varchar(64),
    after_id varchar(64)
);

-- : data synchronization (sys_synchrony_*) and the REST interface management (sys_resteasy_*)
-- Every sync entity extends BeanBase, whose columns close each sync table: created_by .. version.
-- sys_synchrony_field_params.version is numeric: SysSynchronyFieldParamsServiceImpl reads it from
-- native SQL as a BigDecimal. Its column "value" is named bare by the code's SQL (T.VALUE): H2
-- takes it with NON_KEYWORDS=KEY,VALUE in the JDBC URL.

create table if not exists sys_synchrony_apps (
    id varchar(64) primary key,
    app_name varchar(255),
    app_code varchar(255),
    app_state varchar(8),
    app_start_time timestamp,
    app_stop_time timestamp,
    app_url varchar(1000),
    app_type varchar(255),
    description varchar(4000),
    db_username varchar(255),
    db_password varchar(255),
    db_url varchar(1000),
    db_type varchar(64),
    task_state varchar(8),
    task_cron varchar(255),
    task_function varchar(255),
    task_start_time timestamp,
    task_stop_time timestamp,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_apps_task_log (
    id varchar(64) primary key,
    task_start_time timestamp,
    task_end_time timestamp,
    task_status varchar(8),
    task_msg varchar(4000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_attr (
    id varchar(64) primary key,
    key_str varchar(255),
    value_str varchar(4000),
    description varchar(4000),
    sys_synchrony_apps_id varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_data_source (
    id varchar(64) primary key,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_table_mapping (
    id varchar(64) primary key,
    sys_synchrony_apps_id varchar(64) not null,
    source_type_class varchar(1000) not null,
    target_table_name varchar(255) not null,
    parent_id varchar(64) not null,
    remark varchar(4000),
    label varchar(1000),
    sync_order decimal(20,4) not null,
    sync_ctl varchar(64),
    sync_permision_function varchar(255),
    event_function varchar(255),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_field_mapping (
    id varchar(64) primary key,
    sys_synchrony_table_mapping_id varchar(64) not null,
    source_field_name varchar(255),
    target_field_name varchar(255),
    target_field_type varchar(64),
    target_field_data_type varchar(64),
    sync_control varchar(64),
    convert_function varchar(255),
    sync_order decimal(20,4),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_field_params (
    id varchar(64) primary key,
    sys_synchrony_field_mapping_id varchar(64),
    name varchar(255),
    value varchar(4000),
    remark varchar(4000),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version numeric(19,0)
);

create table if not exists sys_synchrony_function (
    id varchar(64) primary key,
    label varchar(255),
    type varchar(8),
    code varchar(255),
    remark varchar(4000),
    sys_synchrony_apps_id varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_batch (
    id varchar(64) primary key,
    data blob,
    opration varchar(64),
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

create table if not exists sys_synchrony_log (
    id varchar(64) primary key,
    sys_synchrony_apps_id varchar(64),
    sys_synchrony_batch_id varchar(64),
    status varchar(8),
    exception varchar(4000),
    time_millis bigint,
    created_by varchar(64),
    creation_date timestamp,
    last_updated_by varchar(64),
    last_update_date timestamp,
    last_update_ip varchar(64),
    version bigint
);

-- REST interface management (restmanage): MyBatis, mapper XML under mybatis/restmanage/
create table if not exists sys_resteasy_org (
    id varchar(64) primary key,
    org_name varchar(255)
);

create table if not exists sys_resteasy_system (
    id varchar(64) primary key,
    system_name varchar(255),
    org_id varchar(64),
    system_desc varchar(2000),
    status varchar(8)
);

create table if not exists sys_resteasy_user (
    id varchar(64) primary key,
    user_name varchar(255),
    user_password varchar(255),
    base_key varchar(255),
    type varchar(8),
    status varchar(8),
    system_id varchar(64)
);

create table if not exists sys_resteasy_resources (
    id varchar(64) primary key,
    rest_url varchar(2000),
    url_desc varchar(2000),
    status varchar(8),
    system_id varchar(64)
);

create table if not exists sys_resteasy_authorization (
    id varchar(64) primary key,
    system_id varchar(64),
    resources_id varchar(64)
);

-- issue 4: sysorguser (users, roles, positions)
-- the four fixed (system, role_type 0) roles that SysUserLoader looks up by role_code; an
-- administrator (type 1, login admin, password admin) holding the platform manager's role; one
-- organisation and one department of it
merge into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by) key (id)
    values ('seed-role-platform', 'Platform manager', 'platform_manager', '0', 'default', 'seed-org', '1', 1);
merge into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by) key (id)
    values ('seed-role-system', 'System manager', 'system_manager', '0', 'default', 'seed-org', '1', 2);
merge into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by) key (id)
    values ('seed-role-safety', 'Safety manager', 'safety_manager', '0', 'default', 'seed-org', '1', 3);
merge into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by) key (id)
    values ('seed-role-auditor', 'Safety auditor', 'safety_auditor', '0', 'default', 'seed-org', '1', 4);
merge into sys_org (id, org_code, parent_org_id, is_mul_org, org_identity, app_id, valid_flag, order_by) key (id)
    values ('seed-org', 'seed', '-1', 'Y', 'seed-org', 'default', '1', 1);
merge into sys_org_tl (id, sys_org_id, sys_language_code, org_name) key (id)
    values ('seed-org-zh_CN', 'seed-org', 'zh_CN', 'Seed organisation');
merge into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by) key (id)
    values ('seed-dept', 'seed-dept', 'seed-org', '-1', 'seed-org', 1, '', '1', 1);
merge into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) key (id)
    values ('seed-dept-zh_CN', 'seed-dept', 'zh_CN', 'Seed department');
-- a sub-department, where users are moved to
merge into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by) key (id)
    values ('seed-dept-sub', 'seed-dept-sub', 'seed-org', 'seed-dept', 'seed-org', 2, 'seed-dept', '1', 2);
merge into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) key (id)
    values ('seed-dept-sub-zh_CN', 'seed-dept-sub', 'zh_CN', 'Seed sub-department');
merge into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, language_code, console_type, order_by, login_fail_times) key (id)
    values ('seed-user-admin', 'Administrator', 'admin', 'admin', 'a40546cc4fd6a12572828bb803380888ad1bfdab', '30', '1', '1', '0', 'zh_CN', '0', 1, 0);
merge into sys_user_dept_position (id, user_id, dept_id, is_chief_dept, is_manager, org_identity, order_by) key (id)
    values ('seed-udp-admin', 'seed-user-admin', 'seed-dept', '1', '0', 'seed-org', 1);
merge into sys_user_role (id, sys_user_id, sys_role_id, sys_application_id, org_identity) key (id)
    values ('seed-ur-admin', 'seed-user-admin', 'seed-role-platform', 'default', 'seed-org');
-- issue 4: sysorguser (orgs, depts, groups, selection trees)
-- the root org that the selection trees start from when no org is given (ORG_ROOT)
merge into sys_org (id, org_code, parent_org_id, is_mul_org, org_identity, app_id, valid_flag, order_by) key (id)
    values ('ORG_ROOT', 'ROOT', '-1', 'Y', 'ORG_ROOT', 'default', '1', 0);
merge into sys_org_tl (id, sys_org_id, sys_language_code, org_name) key (id)
    values ('ORG_ROOT_zh_CN', 'ORG_ROOT', 'zh_CN', '组织模型');
-- a team of two users, a role and a position for trying the pickers and the group members
merge into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by) key (id)
    values ('seed4b-dept', 'SEED4B', 'ORG_ROOT', '-1', 'ORG_ROOT', 1, '', '1', 99);
merge into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) key (id)
    values ('seed4b-dept-zh_CN', 'seed4b-dept', 'zh_CN', 'Seed team');
merge into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, order_by) key (id)
    values ('seed4b-ann', 'Ann Seed', 'S4B1', 'ann4b', 'x', '1', '0', '1', '0', 1);
merge into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, order_by) key (id)
    values ('seed4b-bob', 'Bob Seed', 'S4B2', 'bob4b', 'x', '1', '0', '1', '0', 2);
merge into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, is_manager, org_identity, order_by) key (id)
    values ('seed4b-udp-ann', 'seed4b-ann', 'seed4b-dept', 'seed4b-position', '1', '0', 'ORG_ROOT', 1);
merge into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, is_manager, org_identity, order_by) key (id)
    values ('seed4b-udp-bob', 'seed4b-bob', 'seed4b-dept', 'seed4b-position', '1', '0', 'ORG_ROOT', 2);
merge into sys_role (id, role_name, role_code, role_type, usage_modifier, role_desc, sys_application_id, org_identity, valid_flag, order_by) key (id)
    values ('seed4b-role', 'Seed auditor', 'SEED4B_AUDITOR', '1', '1', 'reads the seed team', 'default', 'ORG_ROOT', '1', 99);
merge into sys_position (id, position_code, org_identity, order_by) key (id)
    values ('seed4b-position', 'SEED4B_CLERK', 'ORG_ROOT', 99);
merge into sys_position_tl (id, sys_position_id, sys_language_code, position_name, position_desc) key (id)
    values ('seed4b-position-zh_CN', 'seed4b-position', 'zh_CN', 'Seed clerk', 'keeps the seed books');
-- the seed team's access to a resource, as the depts-by-resource route reads it
merge into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility, operability, sys_application_id, org_identity) key (id)
    values ('seed4b-ac-dept', 'D', 'seed4b-dept', 'seed4b-resource', 1, 0, 'default', 'ORG_ROOT');
-- issue 7: shiroSecurity, syspassword
-- the password rules a template level holds (one template per rule is made with each new level)
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-howTimeLock', 'howTimeLock', '密码错误几次后锁定用户');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-howLongLimitToLock', 'howLongLimitToLock', '锁定时长（分钟）');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-modifyDefault', 'modifyDefault', '默认密码须在几天内修改');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-howLongModify', 'howLongModify', '密码多少天修改一次');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-tipBeforeTime', 'tipBeforeTime', '密码到期前几天提醒');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-difference', 'difference', '新旧密码的差异度');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-distinctBefore', 'distinctBefore', '不得与前几次的密码相同');
merge into sys_password_configure (id, configure_key, configure_name) key (id) values ('seed7-pc-intensity', 'intensity', '密码强度（1-4）');
-- the login: the administrator of the sysorguser seed above (login admin, password admin), and a
-- user without a role (login user7, password user7); passwords sha1(password{loginName})
merge into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, language_code, console_type, order_by, login_fail_times, version) key (id)
    values ('seed7-user', 'User Seven', 'user7', 'user7', 'e780287eaf2f983eac26b159e68816ce5a70ca1a', '1', '0', '1', '0', 'zh_CN', '0', 2, 0, 0);
-- a URL the filter chains guard (a menu directory URL: login and the permission), granted to the
-- platform manager's role through its resource
merge into sys_menu_directory (id, menu_url) key (id) values ('seed7-dir-password', '/api/platform6/syspassword/SysPassword/reLoad/v1');
merge into sys_resource (id, `key`, `value`, type, sys_application_id, res_status) key (id)
    values ('seed7-res-password-reload', 'Reload the password rules', '/api/platform6/syspassword/SysPassword/reLoad/v1', 'MENU', 'default', '2');
merge into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility, operability, sys_application_id) key (id)
    values ('seed7-ac-password-reload', 'R', 'seed-role-platform', 'seed7-res-password-reload', 1, 1, 'default');
-- issue 6: sysmenu, centralizedauthorization
-- New menus pass the licence check (MenuCountChecker) and none is made through a route without a
-- licence, so the menu tree starts from these: one directory with two pages, each with its zh_CN
-- translation (the menu loader stops the start without one) and its MENU resource of the same id.
merge into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version) key (id)
    values ('menu_sys', 'SYS', null, '-1', 1, '1', '1', 'default', '1', '1', 'org1', 0);
merge into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version) key (id)
    values ('menu_user', 'SYS_USER', '/demo/user', 'menu_sys', 1, '1', '1', 'default', '1', '1', 'org1', 0);
merge into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version) key (id)
    values ('menu_role', 'SYS_ROLE', '/demo/role', 'menu_sys', 2, '1', '1', 'default', '1', '1', 'org1', 0);
merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version) key (id)
    values ('menu_sys_zh', 'menu_sys', 'zh_CN', '系统管理', null, 0);
merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version) key (id)
    values ('menu_user_zh', 'menu_user', 'zh_CN', '用户管理', null, 0);
merge into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version) key (id)
    values ('menu_role_zh', 'menu_role', 'zh_CN', '角色管理', null, 0);
merge into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version) key (id)
    values ('menu_sys', '系统管理', null, 'MENU', '-1', 'default', 'org1', '2', 0);
merge into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version) key (id)
    values ('menu_user', '用户管理', '/demo/user', 'MENU', 'menu_sys', 'default', 'org1', '2', 0);
merge into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version) key (id)
    values ('menu_role', '角色管理', '/demo/role', 'MENU', 'menu_sys', 'default', 'org1', '2', 0);
