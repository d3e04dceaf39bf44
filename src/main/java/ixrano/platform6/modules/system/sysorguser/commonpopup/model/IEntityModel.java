/*
 * Contract for a tree entry: id and name accessors, a settable typed sub-entity list, and a
 * read-only untyped children list.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

import java.util.List;

public interface IEntityModel {
    public String getId();
    public void setId(String id);
    public String getName();
    public void setName(String name);
    public List<EntityModel> getSubEntityModel();
    public void setSubEntityModel(List<EntityModel> subEntityModel);
    public List getChildren();
}
