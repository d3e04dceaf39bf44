-- Tables of the platform (H2, MySQL mode). Run at each start: it makes the tables that are missing;
-- the seed rows of a new database are in data.sql.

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

-- sysmenu, centralizedauthorization, sysdatapermission, sysportal: menus and their translations,
-- resources, access control, data permissions, lead depts, portal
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

-- sync, restmanage: data synchronization (sys_synchrony_*) and the REST interface management (sys_resteasy_*)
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
