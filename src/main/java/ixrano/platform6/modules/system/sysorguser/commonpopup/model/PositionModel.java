/*
 * Position entry; the two-argument constructor passes id and name to EntityModel.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

public class PositionModel extends EntityModel{
    public PositionModel(){}
    public PositionModel(String id,String name){
        super(id,name);
    }
}
