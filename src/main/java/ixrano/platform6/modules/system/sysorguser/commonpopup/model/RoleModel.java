/*
 * Role entry, kept in OrgModel's roleList; adds nothing to EntityModel.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

public class RoleModel extends EntityModel{

}
