package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the organisation tree that the flow designer shows: an id, a name and the nodes under
 * it. The node kinds (org, department, position, role, group, relation, user) extend it.
 */
public class EntityModel implements IEntityModel, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private List<EntityModel> subEntityModel = new ArrayList<EntityModel>();

    public EntityModel() {
    }

    public EntityModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<EntityModel> getSubEntityModel() {
        return subEntityModel;
    }

    @Override
    public void setSubEntityModel(List<EntityModel> subEntityModel) {
        this.subEntityModel = subEntityModel;
    }

    /**
     * The nodes under this one; a plain node has only its sub entity models, the kinds with lists
     * of their own (OrgModel, DepartmentModel) give those.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public List getChildren() {
        List<EntityModel> children = new ArrayList<EntityModel>();
        if (subEntityModel != null) {
            children.addAll(subEntityModel);
        }
        return children;
    }
}
