/*
 * Plain serializable holder for one report tree node, not a persistent entity; it carries the
 * node's flags, page, value, parent and path. The primitive fields start as false or 0, so a flag
 * that was never set cannot be told apart from one set to false.
 */
package ixrano.platform6.modules.system.finereportauthority.domain;

import java.io.Serializable;

/**
 * The attributes of a report tree node, as the report designer's tree sends them.
 */
public class JsonTree implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean hasChildren;
    /**
     * The boolean's getter is isIsexpand, so under JavaBeans naming the property is isexpand, not
     * expand.
     */
    private boolean isexpand;
    private int page;
    private boolean complete;
    private String value;
    /**
     * The parent is linked only by its string, which stays null until set.
     */
    private String parentid;
    private String path;
    private int design;

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isIsexpand() {
        return isexpand;
    }

    public void setIsexpand(boolean isexpand) {
        this.isexpand = isexpand;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDesign() {
        return design;
    }

    public void setDesign(int design) {
        this.design = design;
    }
}
