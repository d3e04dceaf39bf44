package ixrano.platform6.api.commonpopup.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the whole org, dept and user trees that the org-dept selection builds, as it is sent
 * in JSON: id, text, icon class, state ("open" unless set to "closed"), attributes (such as type
 * "org", "dept" or "user") and child nodes.
 */
public class TreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String text;

    private String iconCls;

    private String state = "open";

    private Map<String, Object> attributes = new HashMap<String, Object>();

    private List<TreeNode> children = new ArrayList<TreeNode>();

    public TreeNode() {
    }

    public TreeNode(String id, String text) {
        this.id = id;
        this.text = text;
    }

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

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    /** sets one attribute */
    public void addAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** appends a child node; a null child (a branch that could not be built) is left out */
    public void addChildren(TreeNode child) {
        if (child != null) {
            children.add(child);
        }
    }

    /** whether the node has child nodes */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }
}
