/*
 * User entry; OrgModel has no user list, so its getChildren never returns one.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

public class UserModel extends EntityModel {
}
