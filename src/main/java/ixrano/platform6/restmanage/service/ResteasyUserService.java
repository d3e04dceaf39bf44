/*
 * Spring service for user records that delegates to ResteasyUserDao. Lookups run in read-only
 * transactions, and insert, update and delete run in writable transactions that log and rethrow
 * any failure. The paged search first sets PageHelper's page parameters and then runs the mapper
 * query, so that query is paged.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.restmanage.dao.ResteasyUserDao;
import ixrano.platform6.restmanage.dto.ResteasyUserDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ResteasyUserService {

    private static final Logger logger = LoggerFactory.getLogger(ResteasyUserService.class);

    @Autowired
    private ResteasyUserDao resteasyUserMapper;

    @Transactional(readOnly = true)
    public List<ResteasyUserDTO> selectList(ResteasyUserDTO entity){return resteasyUserMapper.selectList(entity);}

    @Transactional(readOnly = true)
    public ResteasyUserDTO get(String id){return resteasyUserMapper.selectByPrimaryKey(id);}

    @Transactional
    public String insert(ResteasyUserDTO dto) throws Exception{
        try {
            // The generated id replaces any id already on the DTO and is returned, so the caller
            // learns the new key without reading the record again.
            String id = ComUtil.getId();
            dto.setId(id);
            resteasyUserMapper.insertSelective(dto);
            return id;
        } catch (Exception e) {
            logger.error("insertDemoBusinessTrip出错：", e);
            // Rethrowing passes the failure to the caller, and under Spring's default rule an
            // unchecked exception also rolls the transaction back.
            throw e;
        }
    }

    @Transactional
    public int update(ResteasyUserDTO entity) throws Exception{
        try {
            // The mapper's row count is returned unchanged.
            int count=resteasyUserMapper.updateByPrimaryKeySelective(entity);
            return count;
        } catch (Exception e){
            logger.error("searchDemoBusinessTrip出错：", e);
            throw e;
        }
    }

    @Transactional
    public int delete(String id) throws Exception{
        try {
            int count = resteasyUserMapper.deleteByPrimaryKey(id);
            return count;
        } catch (Exception e) {
            logger.error("searchDemoBusinessTrip出错：", e);
            throw e;
        }
    }

    /**
     * Unlike the other methods, this one carries no transaction annotation.
     */
    public QueryRespBean<ResteasyUserDTO> searchUserByPage(QueryReqBean queryReqBean) throws Exception {
        try {
            //分页查询
            PageHelper.startPage(queryReqBean.getPageParameter());
            // The cast throws ClassCastException if the search params are not a ResteasyUserDTO.
            ResteasyUserDTO entity =(ResteasyUserDTO) queryReqBean.getSearchParams();
            // The query must follow startPage directly for the page settings to apply to it.
            Page<ResteasyUserDTO> dataList = resteasyUserMapper.searchUserByPage(entity);

            QueryRespBean<ResteasyUserDTO> queryRespBean = new QueryRespBean<ResteasyUserDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            throw e;
        }
    }
}
