package ixrano.platform6.modules.system.syscoding.dao;

import ixrano.platform6.api.syscoding.dto.SysCodingComSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingComSegmentValues;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 *  * 描述：CODING 公共段管理 dao接口
 *  </pre>
 */
@MyBatisRepository
public interface SysCodingComSegmentDao {
     /**
     * 根据id查询对象
     * @param id: 主键
     * @return: SysCodingComSegment
     */
    SysCodingComSegment getComSegmentById(@Param("id") String id);

    /**
     * 添加对象
     * @param sysCodingComSegment: 实体对象
     * @return: 添加成功返回1 否则返回0
     */
    int insertComSegment(SysCodingComSegment sysCodingComSegment);

    /**
     * 指定字段更新
     * @param sysCodingComSegment: 实体对象
     * @return: 更新成功返回1 否则返回0
     */
    int updateComSegment(SysCodingComSegment sysCodingComSegment);

    /**
     * 全字段更新（包含空字段）
     * @param sysCodingComSegment: 实体对象
     * @return: 更新成功返回1 否则返回0
     */
    int updateComSegmentAll(SysCodingComSegment sysCodingComSegment);

    /**
     * 删除对象
     * @param id: 实体id
     * @return: 删除成功返回1 否则返回0
     */
    int deleteComSegmentById(@Param("id") String id);

    /**
     * Returns every common segment of one application; the appId argument is bound under the name
     * "appId" in the mapper statement.
     */
    List<SysCodingComSegment> findComSegmentByAppId(@Param("appId") String appId);

    /**
     * Paged variant of the segment lookup, narrowed by segmentName within one application.
     */
    Page<SysCodingComSegment> findComSegmentListPage(@Param("appId") String appId, @Param("segmentName") String segmentName);

    int getCountExistsComSegmentName(@Param("appId") String appId, @Param("id") String id, @Param("segmentName") String segmentName);

    SysCodingComSegmentValues getComSegmentValuesById(@Param("id") String id);

    int insertComSegmentValue(SysCodingComSegmentValues sysCodingComSegmentValues);

    int updateComSegmentValue(SysCodingComSegmentValues sysCodingComSegmentValues);

    int deleteComSegmentValueById(@Param("id") String id);

    List<SysCodingComSegmentValues> findComSegmentValuesByComSegmentId(@Param("segmentId") String segmentId);

    int getCountComSegmentValues(SysCodingComSegmentValues sysCodingComSegmentValues);

    /**
     * 获得使用指定段的规则个数
     * @param id: 指定段ID
     * @return: 使用指定段的规则个数
     */
    int getComSegmentUsedCount(@Param("id") String id);
}
