/*
 * MyBatis mapper for coding rules: each method is bound to a mapped statement, and each @Param
 * name is the name that statement uses for the argument. It covers four record kinds: rule bases,
 * rule segments, rule segment values and rule serials. Each kind has a get-by-id, an insert, an
 * update and a delete-by-id. Segments, segment values and serials can also be listed by the id of
 * their base. Insert, update and delete return the int produced by their statements.
 */
package ixrano.platform6.modules.system.syscoding.dao;

import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 *  * 描述：CODING 规则表管理 dao接口
 *  </pre>
 */
@MyBatisRepository
public interface SysCodingRuleDao {
    SysCodingRuleBase getRuleBaseById(@Param("id") String id);

    /**
     * Looks a base up by the pair of application id and coding code rather than by primary key;
     * because it returns a single object, MyBatis throws if the statement yields more than one
     * row.
     */
    SysCodingRuleBase getRuleBaseByCode(@Param("appId") String appId, @Param("codingCode") String codingCode);

    int insertRuleBase(SysCodingRuleBase sysCodingRuleBase);

    int updateRuleBase(SysCodingRuleBase sysCodingRuleBase);

    int deleteRuleBaseById(@Param("id") String id);

    /**
     * Returns a Page rather than a plain List; the four filters are exposed to the statement as
     * appId, codingName, status and codingCode.
     */
    Page<SysCodingRuleBase> findRuleBase(@Param("appId") String appId, @Param("codingName") String codingName, @Param("status") String status, @Param("codingCode") String codingCode);

    /**
     * Takes a record id next to the name, so the statement can tell one record from another with
     * the same name; the result is the int count the statement returns.
     */
    int getCountExistsCodingName(@Param("appId") String appId, @Param("id") String id, @Param("codingName") String codingName);

    int getCountExistsCodingCode(@Param("appId") String appId, @Param("id") String id, @Param("codingCode") String codingCode);

    SysCodingRuleSegment getRuleSegmentById(@Param("id") String id);

    int insertRuleSegment(SysCodingRuleSegment sysCodingRuleSegment);

    int updateRuleSegment(SysCodingRuleSegment sysCodingRuleSegment);

    int updateRuleSegmentAll(SysCodingRuleSegment sysCodingRuleSegment);

    int deleteRuleSegmentById(@Param("id") String id);

    List<SysCodingRuleSegment> findRuleSegmentByBaseId(@Param("baseId") String baseId);

    /**
     * The segment index is passed as BigDecimal, matching how the index is typed in the other
     * index-based lookups here.
     */
    List<SysCodingRuleSegment> findRuleSegment(@Param("baseId") String baseId, @Param("segmentIndex") BigDecimal segmentIndex, @Param("comSegmentId") String comSegmentId);

    List<SysCodingRuleSegment> findRuleSegmentMoreIndex(@Param("baseId") String baseId, @Param("segmentIndex") BigDecimal segmentIndex);

    SysCodingRuleSegmentValues getSegmentValueById(@Param("id") String id);

    int insertSegmentValue(SysCodingRuleSegmentValues sysCodingRuleSegmentValues);

    int updateSegmentValue(SysCodingRuleSegmentValues sysCodingRuleSegmentValues);

    int deleteSegmentValueById(@Param("id") String id);

    List<SysCodingRuleSegmentValues> findSegmentValueByBaseId(@Param("baseId") String baseId);

    List<SysCodingRuleSegmentValues> findSegmentValueByBaseIdOrderBy(@Param("baseId") String baseId);

    /**
     * Takes the whole entity as the only, unannotated parameter, so the statement reads its
     * properties directly by name; findDependSegmentValue, getCountSegmentValue and the
     * findRuleSerial methods work the same way.
     */
    List<SysCodingRuleSegmentValues> findSegmentValue(SysCodingRuleSegmentValues sysCodingRuleSegmentValues);

    int getCountSegmentValue(SysCodingRuleSegmentValues sysCodingRuleSegmentValues);

    List<SysCodingRuleSegmentValues> findSegmentValueMoreIndex(@Param("baseId") String baseId, @Param("segmentIndex") BigDecimal segmentIndex);

    /**
     * The highest segment index among the base's segment values, 0 when it has none.
     */
    int findMaxIndexFormSegmentValues(@Param("baseId") String baseId);

    /**
     * Filters segment values of one base by the segment type given as segmentType.
     */
    List<SysCodingRuleSegmentValues> findSegmentValueNotSegmentType(@Param("baseId") String baseId, @Param("segmentType") String segmentType);

    List<SysCodingRuleSegmentValues> findDependSegmentValue(SysCodingRuleSegmentValues sysCodingRuleSegmentValues);

    SysCodingRuleSerial getRuleSerialById(@Param("id") String id);

    int insertRuleSerial(SysCodingRuleSerial sysCodingRuleSerial);

    int updateRuleSerial(SysCodingRuleSerial sysCodingRuleSerial);

    int deleteRuleSerialById(@Param("id") String id);

    List<SysCodingRuleSerial> findRuleSerialByBaseId(@Param("baseId") String baseId);

    List<SysCodingRuleSerial> findRuleSerial(SysCodingRuleSerial sysCodingRuleSerial);

    List<SysCodingRuleSerial> findRuleSerialOrderBy(SysCodingRuleSerial sysCodingRuleSerial);
}
