/*
 * Group entry, kept in OrgModel's groupList; adds nothing beyond EntityModel.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

public class GroupModel extends EntityModel{

}
