/*
 * Converts a JSON array of report tree nodes into TreeNode objects for the front end, and searches
 * that same JSON for nodes whose text contains a string. Both public methods walk the array
 * element by element, scan each element's fields in JSON order and recurse into a "ChildNodes"
 * field. Each appends to a list the caller passes in, then returns that list. IterativeTree hands
 * every field to setProperty, which copies the known fields into the TreeNode or its JsonTree
 * attributes.
 */
package ixrano.platform6.modules.system.finereportauthority.service.impl;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.finereportauthority.domain.JsonTree;
import ixrano.platform6.modules.system.finereportauthority.service.FineReportAuthorityService;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class FineReportAuthorityServiceImpl extends ServiceBase implements FineReportAuthorityService
{

    @Override
    public List<String> findTreeText(JsonNode jn, String findStr, List<String> findList)
    {
        // A null or empty array ends the recursion, and the caller's list comes back unchanged.
        // The same findList collects ids across every level.
        if (jn != null && jn.size() > 0)
        {
            for (int i = 0; i < jn.size(); i++)
            {
                JsonNode child = jn.get(i);
                Iterator<String> fieldNames = child.fieldNames();
                // Fields are handled in JSON order, so a node's id lands before the ids of its
                // matching descendants only when "text" precedes "ChildNodes". For example,
                // {id:"a",text:"Sales",ChildNodes:[{id:"b",text:"Sales East"}]} searched for
                // "Sales" gives ["a","b"].
                while (fieldNames.hasNext())
                {
                    String name = fieldNames.next();
                    if (name.equals("ChildNodes"))
                    {
                        findTreeText(child.get(name), findStr, findList);
                    }
                    if (name.equals("text"))
                    {
                        // This is a case-sensitive substring test. An empty findStr matches every
                        // node that has a text field, because indexOf("") is 0.
                        if (child.get(name).asText().indexOf(findStr) != -1)
                        {
                            findList.add(child.get("id").asText());
                        }
                    }
                }

            }
        }
        return findList;
    }

    @Override
    public List<TreeNode> IterativeTree(JsonNode jn, List<TreeNode> treeList)
    {
        // A null or empty array leaves treeList untouched, which is how the recursion stops at
        // leaf nodes.
        if (jn != null && jn.size() > 0)
        {
            for (int i = 0; i < jn.size(); i++)
            {
                JsonNode child = jn.get(i);
                TreeNode jt = new TreeNode();
                JsonTree attr = new JsonTree();
                Iterator<String> fieldNames = child.fieldNames();
                while (fieldNames.hasNext())
                {
                    String name = fieldNames.next();
                    //递归调用本方法
                    if (name.equals("ChildNodes"))
                    {
                        // Child TreeNodes are built straight into the list returned by
                        // jt.getChildren(). The finished subtree therefore stays attached to this
                        // node.
                        IterativeTree(child.get(name), jt.getChildren());
                    }
                    //解析每个属性到正确的JsonTree对应属性中
                    setProperty(name, child.get(name), jt, attr);
                }
                jt.setAttributes(attr);
                //将TreeNode对象添加到treeList中
                jt.setChecked("false");
                // A node is appended only after all of its fields, including its whole subtree,
                // have been processed.
                treeList.add(jt);

            }
        }
        return treeList;
    }


    /**
     * 解析json节点，并且将内容填充到TreeNode与JsonTree对象的指定字段中
     *
     * @param propertyName node字段名
     * @param jn           node
     * @param jt           对应的TreeNode对象
     * @param attr         对应的JsonTree对象
     */
    private void setProperty(String propertyName, JsonNode jn, TreeNode jt, JsonTree attr)
    {
        // Each check is separate and needs an exact, case-sensitive name. Fields not listed here,
        // such as "ChildNodes", are ignored.
        if (propertyName.equals("id"))
        {
            jt.setId(jn.asText());
        }
        if (propertyName.equals("text"))
        {
            jt.setText(jn.asText());
        }
        if (propertyName.equals("hasChildren"))
        {
            attr.setHasChildren(jn.asBoolean());
        }
        // "isexpand" sets both the attribute and the node state. Jackson's asBoolean turns true
        // into "open", and false or any non-boolean value into "close".
        if (propertyName.equals("isexpand"))
        {
            attr.setIsexpand(jn.asBoolean());
            if (jn.asBoolean())
            {
                jt.setState("open");
            }
            else
            {
                jt.setState("close");
            }
        }
        if (propertyName.equals("page"))
        {
            // Jackson's asInt gives 0 when the value cannot be read as a number; the same holds
            // for "design" below.
            attr.setPage(jn.asInt());
        }
        if (propertyName.equals("complete"))
        {
            attr.setComplete(jn.asBoolean());
        }
        if (propertyName.equals("value"))
        {
            attr.setValue(jn.asText());
        }
        if (propertyName.equals("parentid"))
        {
            attr.setParentid(jn.asText());
        }
        if (propertyName.equals("path"))
        {
            attr.setPath(jn.asText());
        }
        if (propertyName.equals("design"))
        {
            attr.setDesign(jn.asInt());
        }
    }

    public void insert(BeanBase bean) throws DaoException
    {

    }

    public void delete(BeanBase bean) throws DaoException
    {

    }

    public void update(BeanBase bean) throws DaoException
    {

    }
}
