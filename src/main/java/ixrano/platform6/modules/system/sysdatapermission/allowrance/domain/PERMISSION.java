package ixrano.platform6.modules.system.sysdatapermission.allowrance.domain;

/**
 * 数据权限的种类。一个数据权限资源对每个种类各有一条 SysPermissionAccess，其 type 为种类的序号（ordinal）。
 */
public enum PERMISSION {
    /** 查询（0） */
    SELECT,
    /** 修改（1） */
    UPDATE,
    /** 删除（2） */
    DELETE
}
