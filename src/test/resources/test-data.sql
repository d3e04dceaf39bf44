-- The tests' own rows, written by JobTestBase after schema.sql and data.sql into the in-memory
-- database, before the program starts.

-- sysorguser: a sub-department, where users are moved to
insert into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by)
    values ('seed-dept-sub', 'seed-dept-sub', 'seed-org', 'seed-dept', 'seed-org', 2, 'seed-dept', '1', 2);
insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name)
    values ('seed-dept-sub-zh_CN', 'seed-dept-sub', 'zh_CN', 'Seed sub-department');
-- a team of two users, a role and a position for trying the pickers and the group members
insert into sys_dept (id, dept_code, org_id, parent_dept_id, org_identity, dept_level, dept_index_tree_no, valid_flag, order_by)
    values ('seed4b-dept', 'SEED4B', 'ORG_ROOT', '-1', 'ORG_ROOT', 1, '', '1', 99);
insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name)
    values ('seed4b-dept-zh_CN', 'seed4b-dept', 'zh_CN', 'Seed team');
insert into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, order_by)
    values ('seed4b-ann', 'Ann Seed', 'S4B1', 'ann4b', '28e5959782c75425baa4a86d8103bcdd22399648', '1', '0', '1', '0', 1);
insert into sys_user (id, name, no, login_name, login_password, secret_level, type, status, user_locked, order_by)
    values ('seed4b-bob', 'Bob Seed', 'S4B2', 'bob4b', 'x', '1', '0', '1', '0', 2);
insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, is_manager, org_identity, order_by)
    values ('seed4b-udp-ann', 'seed4b-ann', 'seed4b-dept', 'seed4b-position', '1', '0', 'ORG_ROOT', 1);
insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, is_manager, org_identity, order_by)
    values ('seed4b-udp-bob', 'seed4b-bob', 'seed4b-dept', 'seed4b-position', '1', '0', 'ORG_ROOT', 2);
insert into sys_role (id, role_name, role_code, role_type, usage_modifier, role_desc, sys_application_id, org_identity, valid_flag, order_by)
    values ('seed4b-role', 'Seed auditor', 'SEED4B_AUDITOR', '1', '1', 'reads the seed team', 'default', 'ORG_ROOT', '1', 99);
insert into sys_position (id, position_code, org_identity, order_by)
    values ('seed4b-position', 'SEED4B_CLERK', 'ORG_ROOT', 99);
insert into sys_position_tl (id, sys_position_id, sys_language_code, position_name, position_desc)
    values ('seed4b-position-zh_CN', 'seed4b-position', 'zh_CN', 'Seed clerk', 'keeps the seed books');
-- the seed team's access to a resource, as the depts-by-resource route reads it
insert into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility, operability, sys_application_id, org_identity)
    values ('seed4b-ac-dept', 'D', 'seed4b-dept', 'seed4b-resource', 1, 0, 'default', 'ORG_ROOT');
