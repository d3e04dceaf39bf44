package ixrano.platform6.modules.system.finereportauthority.service;

import ixrano.platform6.commons.utils.web.TreeNode;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

public interface FineReportAuthorityService
{

    /**
     * fineReport搜索功能用到的服务方法
     *
     * @param jn       待处理的jsonNode
     * @param findStr  待搜索的字符串
     * @param findList 用于返回存储所有包含findStr的树节点的id的List<String>
     * @return 存储id的List<String>
     */
    List<String> findTreeText(JsonNode jn, String findStr, List<String> findList);

    /**
     * 递归方式将Json树解析为前端所需要的TreeNode对象。
     *
     * @param jn       待解析的JsonNode
     * @param treeList 用于返回结果的List<TreeNode>
     * @return 解析后的List<TreeNode>
     */
    List<TreeNode> IterativeTree(JsonNode jn, List<TreeNode> treeList);
}
