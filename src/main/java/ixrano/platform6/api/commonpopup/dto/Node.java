package ixrano.platform6.api.commonpopup.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the selection popups' org, dept and user trees as it is sent in JSON: id, text, icon
 * class, state ("open" or "closed"), whether it is checked, its attributes (nodeType, parentId,
 * deptId, orgIdentity ...) and its child nodes.
 */
public class Node implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String text;

    private String iconCls;

    private String state;

    private boolean checked;

    private Map<String, String> attributes = new HashMap<String, String>();

    private List<Node> children = new ArrayList<Node>();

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    /** appends a child node */
    public void addChildren(Node child) {
        if (children == null) {
            children = new ArrayList<Node>();
        }
        children.add(child);
    }
}
