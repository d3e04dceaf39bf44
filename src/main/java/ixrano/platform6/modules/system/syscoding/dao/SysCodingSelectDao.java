/*
 * MyBatis mapper for coding usage records, bound to mapped statements by method name with @Param
 * names as placeholders. It offers listing by application with optional text filters, single
 * lookups, insert and update, a count of uses of a value, form-scoped read and delete, and lookups
 * of deleted usage entries by coding id.
 */
package ixrano.platform6.modules.system.syscoding.dao;

import ixrano.platform6.api.syscoding.dto.SysCodingUsedInfo;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * CODING使用信息 dao接口
 */
@MyBatisRepository
public interface SysCodingSelectDao {
    /**
     * Takes the same four filters as getUsedCodingList below; this one returns a Page, the other a
     * plain List.
     */
    Page<SysCodingUsedInfo> getUsedCodingListPage(@Param("appId") String appId, @Param("codingName") String codingName,
                                                  @Param("codingValue") String codingValue, @Param("moduleName") String moduleName);

    List<SysCodingUsedInfo> getUsedCodingList(@Param("appId") String appId, @Param("codingName") String codingName,
                                              @Param("codingValue") String codingValue, @Param("moduleName") String moduleName);

    /**
     * 根据id查询对象
     * @param id: 实体id
     * @return: SysCodingUsedInfo
     */
    SysCodingUsedInfo getCodingUsedInfo(@Param("id") String id);

    /**
     * 添加对象
     * @param codingUsedInfo: 实体对象
     * @return: 添加成功返回1 否则返回0
     */
    int insertCodingUsedInfo(SysCodingUsedInfo codingUsedInfo);

    int updateCodingUsedInfo(SysCodingUsedInfo codingUsedInfo);

    /**
     * Counts usage rows matching a coding id, a coding value and a module name together.
     */
    int getCountCodingValueUsed(@Param("codingId") String codingId, @Param("codingValue") String codingValue, @Param("moduleName") String moduleName);

    List<SysCodingUsedInfo> getCodingUsedInfoByFormId(@Param("formId") String formId);

    int deleteCodingUsedInfoByFormId(@Param("formId") String formId);

    List<SysCodingUsedInfo> getDeletedUsedCodingList(@Param("codingId") String codingId, @Param("usedSerialDepend") String usedSerialDepend);

    /**
     * Returns a single record, so more than one matching row makes MyBatis throw; usedSerial is
     * passed as BigDecimal.
     */
    SysCodingUsedInfo getDeletedUsedCoding(@Param("codingId") String codingId, @Param("usedSerial") BigDecimal usedSerial, @Param("usedSerialDepend") String usedSerialDepend);
}
