-- Seed rows of a new database: the start runs this script once, right after schema.sql has made
-- the tables of a database that had none (applicationContext.xml), so a restart keeps what the
-- program stored. They are what the jobs from the start and the README's Login need.

-- sysapplication, syslanguage: the one application (platform.applicationId) and the default
-- language (platform.language), which the lookups, menus and language lists start from.
insert into sys_application (id, application_name, application_code, run_state, order_by)
    values ('default', '系统管理', 'DEFAULT', '1', 1);
insert into sys_language (id, language_code, language_name, is_system_default)
    values ('zh_CN', 'zh_CN', '中文(中国)', 1);

-- syspassword: the default password level (how many failed logins lock a user, and for how many
-- minutes) and the password rules a template level holds (one template per rule is made with each
-- new level)
insert into sys_password_templet_level (id, code, `key`, user_level_code, sys_application_id)
    values ('password-level-1', 'default', 'default', '1', 'default');
insert into sys_password_templet (id, templet_key, templet_value, templet_state, templet_type)
    values ('password-level-1-howTimeLock', 'howTimeLock', '5', '1', 'password-level-1');
insert into sys_password_templet (id, templet_key, templet_value, templet_state, templet_type)
    values ('password-level-1-howLongLimitToLock', 'howLongLimitToLock', '30', '1', 'password-level-1');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-howTimeLock', 'howTimeLock', '密码错误几次后锁定用户');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-howLongLimitToLock', 'howLongLimitToLock', '锁定时长（分钟）');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-modifyDefault', 'modifyDefault', '默认密码须在几天内修改');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-howLongModify', 'howLongModify', '密码多少天修改一次');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-tipBeforeTime', 'tipBeforeTime', '密码到期前几天提醒');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-difference', 'difference', '新旧密码的差异度');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-distinctBefore', 'distinctBefore', '不得与前几次的密码相同');
insert into sys_password_configure (id, configure_key, configure_name) values ('seed7-pc-intensity', 'intensity', '密码强度（1-4）');

-- sysorguser: the four fixed (system, role_type 0) roles that SysUserLoader looks up by role_code;
-- an administrator (type 1, login admin, password admin) holding the platform manager's role; one
-- organisation and one department of it
insert into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by)
    values ('seed-role-platform', 'Platform manager', 'platform_manager', '0', 'default', 'seed-org', '1', 1);
insert into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by)
    values ('seed-role-system', 'System manager', 'system_manager', '0', 'default', 'seed-org', '1', 2);
insert into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by)
    values ('seed-role-safety', 'Safety manager', 'safety_manager', '0', 'default', 'seed-org', '1', 3);
insert into sys_role (id, role_name, role_code, role_type, sys_application_id, org_identity, valid_flag, order_by)
    values ('seed-role-auditor', 'Safety auditor', 'safety_auditor', '0', 'default', 'seed-org', '1', 4);
insert into sys_org (id, org_code, parent_org_id, is_mul_org, org_identity, app_id, valid_flag, order_by)
    values ('seed-org', 'seed', '-1', 'Y', 'seed-org', 'default', '1', 1);
insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name)
    values ('seed-org-zh_CN', 'seed-org', 'zh_CN', 'Seed organisation');
insert into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by)
    values ('seed-dept', 'seed-dept', 'seed-org', '-1', 'seed-org', 1, '', '1', 1);
insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name)
    values ('seed-dept-zh_CN', 'seed-dept', 'zh_CN', 'Seed department');
insert into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, language_code, console_type, order_by, login_fail_times)
    values ('seed-user-admin', 'Administrator', 'admin', 'admin', 'a40546cc4fd6a12572828bb803380888ad1bfdab', '30', '1', '1', '0', 'zh_CN', '0', 1, 0);
insert into sys_user_dept_position (id, user_id, dept_id, is_chief_dept, is_manager, org_identity, order_by)
    values ('seed-udp-admin', 'seed-user-admin', 'seed-dept', '1', '0', 'seed-org', 1);
insert into sys_user_role (id, sys_user_id, sys_role_id, sys_application_id, org_identity)
    values ('seed-ur-admin', 'seed-user-admin', 'seed-role-platform', 'default', 'seed-org');

-- sysorguser: the root org that the selection trees start from when no org is given (ORG_ROOT)
insert into sys_org (id, org_code, parent_org_id, is_mul_org, org_identity, app_id, valid_flag, order_by)
    values ('ORG_ROOT', 'ROOT', '-1', 'Y', 'ORG_ROOT', 'default', '1', 0);
insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name)
    values ('ORG_ROOT_zh_CN', 'ORG_ROOT', 'zh_CN', '组织模型');

-- shiroSecurity: the login. The administrator above (login admin, password admin), and a user
-- without a role (login user7, password user7); passwords sha1(password{loginName})
insert into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, language_code, console_type, order_by, login_fail_times, version)
    values ('seed7-user', 'User Seven', 'user7', 'user7', 'e780287eaf2f983eac26b159e68816ce5a70ca1a', '1', '0', '1', '0', 'zh_CN', '0', 2, 0, 0);
-- a URL the filter chains guard (a menu directory URL: login and the permission), granted to the
-- platform manager's role through its resource
insert into sys_menu_directory (id, menu_url) values ('seed7-dir-password', '/api/platform6/syspassword/SysPassword/reLoad/v1');
insert into sys_resource (id, `key`, `value`, type, sys_application_id, res_status)
    values ('seed7-res-password-reload', 'Reload the password rules', '/api/platform6/syspassword/SysPassword/reLoad/v1', 'MENU', 'default', '2');
insert into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility, operability, sys_application_id)
    values ('seed7-ac-password-reload', 'R', 'seed-role-platform', 'seed7-res-password-reload', 1, 1, 'default');

-- sysmenu: new menus pass the licence check (MenuCountChecker) and none is made through a route
-- without a licence, so the menu tree starts from these: one directory with two pages, each with its zh_CN
-- translation (the menu loader stops the start without one) and its MENU resource of the same id.
insert into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version)
    values ('menu_sys', 'SYS', null, '-1', 1, '1', '1', 'default', '1', '1', 'org1', 0);
insert into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version)
    values ('menu_user', 'SYS_USER', '/demo/user', 'menu_sys', 1, '1', '1', 'default', '1', '1', 'org1', 0);
insert into sys_menu (id, code, url, parent_id, order_by, type, status, sys_application_id, menu_group, ismenu, org_identity, version)
    values ('menu_role', 'SYS_ROLE', '/demo/role', 'menu_sys', 2, '1', '1', 'default', '1', '1', 'org1', 0);
insert into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version)
    values ('menu_sys_zh', 'menu_sys', 'zh_CN', '系统管理', null, 0);
insert into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version)
    values ('menu_user_zh', 'menu_user', 'zh_CN', '用户管理', null, 0);
insert into sys_menu_tl (id, sys_menu_id, sys_language_code, name, comments, version)
    values ('menu_role_zh', 'menu_role', 'zh_CN', '角色管理', null, 0);
insert into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version)
    values ('menu_sys', '系统管理', null, 'MENU', '-1', 'default', 'org1', '2', 0);
insert into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version)
    values ('menu_user', '用户管理', '/demo/user', 'MENU', 'menu_sys', 'default', 'org1', '2', 0);
insert into sys_resource (id, `key`, `value`, type, parent_id, sys_application_id, org_identity, res_status, version)
    values ('menu_role', '角色管理', '/demo/role', 'MENU', 'menu_sys', 'default', 'org1', '2', 0);
