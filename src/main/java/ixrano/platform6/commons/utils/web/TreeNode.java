package ixrano.platform6.commons.utils.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A node of a page tree or tree grid as it is sent in JSON: id, text, icon class, state ("open"
 * or "closed"; a closed node without children is loaded when it is expanded), checked,
 * attributes of any shape, _parentId for tree grids, and the child nodes.
 */
public class TreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String text;

    private String iconCls;

    private String state;

    private Boolean checked;

    private Object attributes;

    private String _parentId;

    private List<TreeNode> children = new ArrayList<TreeNode>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getChecked() {
        return checked;
    }

    /**
     * "true" or "false".
     */
    public void setChecked(String checked) {
        this.checked = checked == null ? null : Boolean.valueOf(checked);
    }

    public Object getAttributes() {
        return attributes;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    public String get_parentId() {
        return _parentId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    /**
     * The child nodes; left out of the JSON while there are none.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
