/*
 * Plain bean grouping a layout id, a row id and a list of column widths kept as strings; it
 * carries no Jackson annotations, unlike the Config models beside it.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import java.util.List;

public class LayoutModel {

    private String layoutId;

    private String rowId;

    private List<String> columWidth;

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public List<String> getColumWidth() {
        return columWidth;
    }

    public void setColumWidth(List<String> columWidth) {
        this.columWidth = columWidth;
    }
}
