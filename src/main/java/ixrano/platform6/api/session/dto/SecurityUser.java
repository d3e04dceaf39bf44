/*
 * Holds a logged-in user together with the collections that carry the user's permissions. The
 * collections are created empty, so a user with no roles, departments, groups or positions yields
 * empty collections, not null. The setters replace the collections as given, so setting null later
 * makes the matching getter return null.
 */
package ixrano.platform6.api.session.dto;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The logged-in user as the session keeps it: the user record, the roles, departments, groups
 * and positions that grant it permissions, and the time of the login.
 */
public class SecurityUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private SysUser user;

    private Collection<SysRole> roles = new ArrayList<SysRole>();

    private Collection<SysDept> depts = new ArrayList<SysDept>();

    private Collection<SysGroup> groups = new ArrayList<SysGroup>();

    private Collection<SysPosition> positions = new ArrayList<SysPosition>();

    /**
     * Set when the object is constructed, by either constructor, so building a new SecurityUser
     * for a session that already exists records that moment as the login time unless it is set
     * back.
     */
    private Date currentLoginDateTime = new Date();

    public SecurityUser() {
    }

    /**
     * Takes the user only; the permission collections start empty and are filled through the
     * setters or by adding to the live collections the getters return.
     */
    public SecurityUser(SysUser user) {
        this.user = user;
    }

    public SysUser getUser() {
        return user;
    }

    public void setUser(SysUser user) {
        this.user = user;
    }

    public Collection<SysRole> getRoles() {
        return roles;
    }

    public void setRoles(Collection<SysRole> roles) {
        this.roles = roles;
    }

    public Collection<SysDept> getDepts() {
        return depts;
    }

    public void setDepts(Collection<SysDept> depts) {
        this.depts = depts;
    }

    public Collection<SysGroup> getGroups() {
        return groups;
    }

    public void setGroups(Collection<SysGroup> groups) {
        this.groups = groups;
    }

    public Collection<SysPosition> getPositions() {
        return positions;
    }

    public void setPositions(Collection<SysPosition> positions) {
        this.positions = positions;
    }

    /** when the user logged in (when this object was made, unless set) */
    public Date getCurrentLoginDateTime() {
        return currentLoginDateTime;
    }

    public void setCurrentLoginDateTime(Date currentLoginDateTime) {
        this.currentLoginDateTime = currentLoginDateTime;
    }
}
