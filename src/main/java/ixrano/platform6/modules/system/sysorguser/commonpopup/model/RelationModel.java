/*
 * Relation entry; the two-argument constructor passes id and name to EntityModel.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

public class RelationModel extends EntityModel{
    public RelationModel(){}
    public RelationModel(String id,String name){
        super(id,name);
    }
}
