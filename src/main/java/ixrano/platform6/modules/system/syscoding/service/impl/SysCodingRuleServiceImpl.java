/*
 * Manages coding rules stored through SysCodingRuleDao: a base record, an ordered list of segments
 * numbered from 1, value rows for each segment, and serial rows. Adding, updating and copying a
 * rule write the base first, then renumber each submitted segment by its list position, and for a
 * type "1" segment that names a common segment they copy that common segment's values from
 * SysCodingComSegmentService. New records get an id from ComUtil.getId and system properties from
 * PojoUtil. Updates load the stored row, copy the submitted properties onto it and write that row
 * back. Single-record changes are logged through SysLogUtil, except the status changes in
 * publishRule and cancelRule.
 */
package ixrano.platform6.modules.system.syscoding.service.impl;

import ixrano.platform6.api.syscoding.dto.SysCodingComSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syscoding.dao.SysCodingRuleDao;
import ixrano.platform6.modules.system.syscoding.service.SysCodingComSegmentService;
import ixrano.platform6.modules.system.syscoding.service.SysCodingRuleService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysCodingRuleService实现类
 */
@Service
public class SysCodingRuleServiceImpl implements SysCodingRuleService {

    /**
     * Injected as optional; every DAO-backed method below reads and writes through this field.
     */
    @Autowired(required = false)
    private SysCodingRuleDao sysCodingRuleDao;

    /**
     * Used only by copyComSegmentValues, to read the values of a common segment.
     */
    @Autowired(required = true)
    private  SysCodingComSegmentService sysCodingComSegmentService;

    @Override
    public QueryRespBean<SysCodingRuleBase> getRuleList(String appId, QueryReqBean<SysCodingRuleBase> queryReqBean,
                                                        Map<String, Object> parameter) {
        // The paging parameters are registered just before the query they apply to, so no other
        // DAO call may come between this line and findRuleBase.
        PageHelper.startPage(queryReqBean.getPageParameter());

        // Filters are read by key and cast to String, so a missing key gives null, and a value
        // that is not a String throws ClassCastException.
        String searchCodingName = (String) parameter.get("searchCodingName");
        String searchStatus = (String) parameter.get("searchStatus");
        String searchCodingCode = (String) parameter.get("searchCodingCode");
        Page<SysCodingRuleBase> paging = sysCodingRuleDao.findRuleBase(appId, searchCodingName, searchStatus, searchCodingCode);
        QueryRespBean<SysCodingRuleBase> queryRespBean = new QueryRespBean<>();
        queryRespBean.setResult(paging);
        return queryRespBean;
    }

    /**
     * Inserts the base under a new id, then inserts each segment in list order. Each segment's
     * index is set to its position plus one, overwriting any submitted index, so the third segment
     * gets index 3. insertRuleSegment also gives every segment a new id.
     */
    @Override
    public void addRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> list) throws Exception {
        String id = ComUtil.getId();
        ruleBase.setId(id);
        PojoUtil.setSysProperties(ruleBase, PlatformConstant.OpType.insert);
        sysCodingRuleDao.insertRuleBase(ruleBase);

        SysLogUtil.log4Insert(ruleBase);

        for (int i = 0; i < list.size(); i++) {
            SysCodingRuleSegment ruleSegment = list.get(i);
            ruleSegment.setBaseId(id);
            ruleSegment.setSegmentIndex(new BigDecimal(i+1));
            insertRuleSegment(ruleSegment);

            String segmentType = ruleSegment.getSegmentType();
            String comSegmentId = ruleSegment.getComSegmentId();
            // A type "1" segment that names a common segment gets its value rows from that common
            // segment. This step reads the base id and index set above, so those must be assigned
            // first.
            if ("1".equals(segmentType) && comSegmentId != null && !"".equals(comSegmentId)) {
                copyComSegmentValues(ruleSegment);
            }
        }
    }

    /**
     * Builds one rule segment value for each common segment value and keys it by this segment's
     * base id and index. Each value keeps the name, value and order of its source, and stores the
     * source id as comSegmentValueId, which findRuleSegmentValuesByComSegmentValueId searches on
     * later. dependValues is not set. An empty common list inserts nothing.
     */
    private void copyComSegmentValues(SysCodingRuleSegment ruleSegment) throws Exception {

        List<SysCodingRuleSegmentValues> addList = new ArrayList<>();
        List<SysCodingComSegmentValues> comSegmentValuesList = sysCodingComSegmentService.findComSegmentValues(ruleSegment.getComSegmentId());
        for (int i = 0; i < comSegmentValuesList.size(); i++) {
            SysCodingComSegmentValues comSegmentValues = comSegmentValuesList.get(i);
            SysCodingRuleSegmentValues bean = new SysCodingRuleSegmentValues();
            bean.setBaseId(ruleSegment.getBaseId());
            bean.setSegmentIndex(ruleSegment.getSegmentIndex());
            bean.setSegmentName(comSegmentValues.getSegmentName());
            bean.setSegmentValue(comSegmentValues.getSegmentValue());
            bean.setOrderBy(comSegmentValues.getOrderBy());
            bean.setComSegmentValueId(comSegmentValues.getId());
            addList.add(bean);
        }

        addSegmentValuesBatch(addList);
    }

    /**
     * Writes the base, then matches each submitted segment to a stored row (see the comment inside
     * the loop) and updates or inserts it at index position plus one. Afterwards it deletes
     * segments and values that lie past the submitted count, and values that belong to segments no
     * longer of type "1".
     */
    @Override
    public void updateRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> list) throws Exception {
        String id = ruleBase.getId();
        // 编码规则基本信息
        SysCodingRuleBase oldDto = getRuleBase(id);
        SysLogUtil.log4Update(ruleBase, oldDto);
        PojoUtil.setSysProperties(ruleBase, PlatformConstant.OpType.update);
        // oldDto, not ruleBase, is what gets written, so the update is applied on top of the
        // stored row.
        PojoUtil.copyProperties(oldDto, ruleBase, true);
        sysCodingRuleDao.updateRuleBase(oldDto);

        // The submitted count is the highest index that survives the update, for example 3 when
        // three segments are submitted over five stored ones.
        int maxSegmentIndex = list.size();
        // 编码规则组装段
        for (int i = 0; i < maxSegmentIndex; i++) {
            SysCodingRuleSegment ruleSegment = list.get(i);
            BigDecimal segmentIndex = new BigDecimal(i + 1);
            ruleSegment.setBaseId(id);
            ruleSegment.setSegmentIndex(segmentIndex);
            String segmentId = ruleSegment.getId();

            String segmentType = ruleSegment.getSegmentType();
            String comSegmentId = ruleSegment.getComSegmentId();
            SysCodingRuleSegment oldRuleSegment;
            // A submitted segment is matched to its stored row by id when it has one, otherwise by
            // base id and its new 1-based position, unless the row there is itself submitted by id.
            // Either way an existing row keeps its id.
            if (segmentId != null && !"".equals(segmentId)) {
                oldRuleSegment = getRuleSegment(segmentId);
            } else {
                oldRuleSegment = getRuleSegment(id, segmentIndex);
                if (oldRuleSegment != null && isSubmittedSegmentId(list, oldRuleSegment.getId())) {
                    oldRuleSegment = null;
                }
            }

            if (oldRuleSegment != null) {
                ruleSegment.setId(oldRuleSegment.getId());
                segmentId = ruleSegment.getId();

                // For a matched type "1" segment, the stored values are dropped when the relation
                // or length changed, or when the stored row referenced a common segment. A null
                // relation counts as "" and a null length counts as 0. Lengths are compared with
                // compareTo, so 5 and 5.0 count as equal.
                if ("1".equals(segmentType)) {
                    String oldRelation = StringUtils.defaultString(oldRuleSegment.getSegmentRelation(), "");
                    String segmentRelation = StringUtils.defaultString(ruleSegment.getSegmentRelation(), "");
                    BigDecimal oldLength = (oldRuleSegment.getSegmentLength() == null) ? new BigDecimal(0) : oldRuleSegment.getSegmentLength();
                    BigDecimal segmentLength = (ruleSegment.getSegmentLength() == null) ? new BigDecimal(0) : ruleSegment.getSegmentLength();
                    String oldComSegmentId = oldRuleSegment.getComSegmentId();
                    // 取值范围类组装段的关联、长度有变化或原来取通用组装段时，删除原有的段取值
                    if (!oldRelation.equals(segmentRelation) ||
                            oldLength.compareTo(segmentLength) != 0 ||
                            ((oldComSegmentId != null && !"".equals(oldComSegmentId)))) {
                        // Values are looked up by rule id and the segment's new position.
                        List<SysCodingRuleSegmentValues> segmentValuesList = findRuleSegmentValues(id, segmentIndex);
                        for (int j = 0; j < segmentValuesList.size(); j++) {
                            SysCodingRuleSegmentValues deleteValues = segmentValuesList.get(j);
                            deleteSegmentValue(deleteValues);
                        }
                    }
                }
            }

            // segmentId now holds the matched row's id when one was found, so a matched segment is
            // updated in place and an unmatched one is inserted with a new id.
            if (segmentId != null && !"".equals(segmentId)) {
                updateRuleSegment(ruleSegment);
            } else {
                insertRuleSegment(ruleSegment);
            }

            // Every value at this index is replaced by a fresh copy of the common segment's
            // values, so the rule follows the current common values even when the branch above
            // kept the old ones.
            if ("1".equals(segmentType) && comSegmentId != null && !"".equals(comSegmentId)) {
                List<SysCodingRuleSegmentValues> segmentValuesList = findRuleSegmentValues(id, segmentIndex);
                for (int j = 0; j < segmentValuesList.size(); j++) {
                    SysCodingRuleSegmentValues deleteValues = segmentValuesList.get(j);
                    deleteSegmentValue(deleteValues);
                }
                copyComSegmentValues(ruleSegment);
            }
        }

        // 删除序号超出当前数量的组装段
        List<SysCodingRuleSegment> segmentList = sysCodingRuleDao.findRuleSegmentMoreIndex(id, new BigDecimal(maxSegmentIndex));
        for (int i = 0; i < segmentList.size(); i++) {
            deleteRuleSegment(segmentList.get(i));
        }

        // 删除序号超出当前数量的组装段取值
        List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleDao.findSegmentValueMoreIndex(id,
                new BigDecimal(maxSegmentIndex));
        for (int i = 0; i < segmentValuesList.size(); i++) {
            SysCodingRuleSegmentValues deleteValues = segmentValuesList.get(i);
            deleteSegmentValue(deleteValues);
        }

        // 删除非取值范围类组装段对应的段取值
        List<SysCodingRuleSegmentValues> segmentValuesList2 = sysCodingRuleDao.findSegmentValueNotSegmentType(id, "1");
        for (int i = 0; i < segmentValuesList2.size(); i++) {
            SysCodingRuleSegmentValues deleteValues = segmentValuesList2.get(i);
            deleteSegmentValue(deleteValues);
        }
    }

    /**
     * Linear scan of the submitted list. A null id never matches. It is called once per unmatched
     * segment, so its cost grows with the square of the list size.
     */
    private boolean isSubmittedSegmentId(List<SysCodingRuleSegment> list, String segmentId) {
        for (SysCodingRuleSegment segment : list) {
            if (segmentId != null && segmentId.equals(segment.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * ids is split on commas without trimming, so "a, b" yields the id " b". For each rule it
     * deletes serials, then values, then segments, and the base last. The base is loaded before it
     * is deleted so that the delete can be logged with its content.
     */
    @Override
    public void deleteRule(String ids) throws Exception {
        String[] idArray = ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            String id = idArray[i];

            // 编码规则流水号数据
            List<SysCodingRuleSerial> serialList = sysCodingRuleDao.findRuleSerialByBaseId(id);
            for (int k = 0; k < serialList.size(); k++) {
                deleteRuleSerial(serialList.get(k));
            }
            // 编码规则组装段取值
            List<SysCodingRuleSegmentValues> valuesList = sysCodingRuleDao.findSegmentValueByBaseId(id);
            for (int k = 0; k < valuesList.size(); k++) {
                deleteSegmentValue(valuesList.get(k));
            }
            // 编码规则组装段
            List<SysCodingRuleSegment> segmentList = sysCodingRuleDao.findRuleSegmentByBaseId(id);
            for (int k = 0; k < segmentList.size(); k++) {
                deleteRuleSegment(segmentList.get(k));
            }
            // 编码规则基本信息
            SysCodingRuleBase codingRuleBase = getRuleBase(id);
            SysLogUtil.log4Delete(codingRuleBase);
            sysCodingRuleDao.deleteRuleBaseById(id);
        }
    }

    /**
     * ruleBase arrives holding the source rule's id. That id is kept as oldBaseId, and the record
     * is then inserted as a new rule under a fresh id, leaving the source untouched. Submitted
     * segments are inserted under the new rule with new ids and are renumbered from 1.
     */
    @Override
    public void doCopyRule(SysCodingRuleBase ruleBase, List<SysCodingRuleSegment> list) throws Exception {
        // 复制编码规则基本信息
        String oldBaseId = ruleBase.getId();
        String baseId = ComUtil.getId();
        ruleBase.setId(baseId);
        PojoUtil.setSysProperties(ruleBase, PlatformConstant.OpType.insert);
        sysCodingRuleDao.insertRuleBase(ruleBase);

        SysLogUtil.log4Insert(ruleBase);

        // 复制组装段数据和对应的组装段取值数据
        for (int i = 0; i < list.size(); i++) {
            BigDecimal segmentIndex = new BigDecimal(i+1);
            SysCodingRuleSegment ruleSegment = list.get(i);
            ruleSegment.setBaseId(baseId);
            ruleSegment.setSegmentIndex(segmentIndex);
            insertRuleSegment(ruleSegment);
            // Read after insertRuleSegment. For type "1", checkRuleSegment leaves the type and
            // comSegmentId as they are, and clears relation and length only when a common segment
            // is named.
            String segmentType = ruleSegment.getSegmentType();

            if ("1".equals(segmentType)) {
                String comSegmentId = ruleSegment.getComSegmentId();
                if (comSegmentId != null && !"".equals(comSegmentId)) {
                    // 通用组装段对应的取值
                    copyComSegmentValues(ruleSegment);
                } else {
                    // 取值范围类自动取原编码规则的取值
                    BigDecimal segmentLength = (ruleSegment.getSegmentLength() == null) ? new BigDecimal(0) : ruleSegment.getSegmentLength();
                    String segmentRelation = StringUtils.defaultString(ruleSegment.getSegmentRelation(), "");
                    // The source segment is matched by position only. Segment 2 of the copy is
                    // compared with segment 2 of the source, whatever its id.
                    SysCodingRuleSegment old = getRuleSegment(oldBaseId, segmentIndex);
                    if (old != null) {
                        String oldSegmentType = old.getSegmentType();
                        BigDecimal oldLength = (old.getSegmentLength() == null) ? new BigDecimal(0) : old.getSegmentLength();
                        String oldRelation = StringUtils.defaultString(old.getSegmentRelation(), "");
                        // 类型、长度、关联均未变化时复制原取值
                        if (segmentType.equals(oldSegmentType) &&
                                segmentLength.compareTo(oldLength) == 0 &&
                                segmentRelation.equals(oldRelation)) {
                            // Each loaded value is reused with only its base id changed.
                            // addSegmentValue gives it a new id, while its index, dependValues and
                            // comSegmentValueId stay as in the source.
                            List<SysCodingRuleSegmentValues> oldValuesList = findRuleSegmentValues(oldBaseId, segmentIndex);
                            for (int j = 0; j < oldValuesList.size(); j++) {
                                SysCodingRuleSegmentValues valuesBean = oldValuesList.get(j);
                                valuesBean.setBaseId(baseId);
                                addSegmentValue(valuesBean);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public SysCodingRuleBase getRuleBase(String id) {
        return sysCodingRuleDao.getRuleBaseById(id);
    }

    @Override
    public SysCodingRuleBase getRuleBaseByCode(String appId, String codingCode) {
        return sysCodingRuleDao.getRuleBaseByCode(appId, codingCode);
    }

    /**
     * Returns true for any positive count from the DAO. The id is passed to the count query
     * together with the app and the code.
     */
    @Override
    public boolean isExistsRuleCode(String appId, String id, String codingCode) {
        long count = sysCodingRuleDao.getCountExistsCodingCode(appId, id, codingCode);
        return count > 0;
    }

    @Override
    public boolean isExistsRuleName(String appId, String id, String codingName) {
        long count = sysCodingRuleDao.getCountExistsCodingName(appId, id, codingName);
        return count > 0;
    }

    /**
     * findRuleSegment takes three filters (base id, index, common segment id). Here only the base
     * id is set; findRuleSegmentByComSegmentId sets only the last one.
     */
    @Override
    public List<SysCodingRuleSegment> findRuleSegment(String baseId) {
        return sysCodingRuleDao.findRuleSegment(baseId, null, null);
    }

    /**
     * Returns null when no row exists at the index. If several rows share it, only the first in
     * DAO order is returned.
     */
    @Override
    public SysCodingRuleSegment getRuleSegment(String baseId, BigDecimal segmentIndex) {
        List<SysCodingRuleSegment> list = sysCodingRuleDao.findRuleSegment(baseId, segmentIndex, null);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public SysCodingRuleSegment getRuleSegment(String id) {
        return sysCodingRuleDao.getRuleSegmentById(id);
    }

    /**
     * Order of steps: a new id (replacing any submitted one), insert system properties,
     * normalisation of the Y/N flags, clearing of the fields the type does not use, then the
     * insert and its log entry.
     */
    @Override
    public void insertRuleSegment(SysCodingRuleSegment bean) throws Exception {
        bean.setId(ComUtil.getId());
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);
        setIsCurrentTime(bean);
        setIsInputSerial(bean);
        checkRuleSegment(bean);
        sysCodingRuleDao.insertRuleSegment(bean);

        SysLogUtil.log4Insert(bean);
    }

    /**
     * Clears the fields a segment type does not use. Unlisted types, such as "2", are left
     * untouched. Type "3" keeps the serial range and step, relation, length and input flag. Type
     * "4" keeps format and the current-time flag. Type "5" keeps length, type "6" keeps func and
     * type "7" keeps sqlExpression. Type "1" also loses relation and length when it names a common
     * segment.
     */
    private void checkRuleSegment(SysCodingRuleSegment bean) {
        String segmentType = bean.getSegmentType();
        if ("1".equals(segmentType)) { // 取值范围
            bean.setSerialNumberStart(null);
            bean.setSerialNumberEnd(null);
            bean.setSerialStep(null);
            bean.setFormat(null);
            bean.setIsCurrentTime(null);
            bean.setIsInputSerial(null);
            bean.setFunc(null);
            bean.setSqlExpression(null);
            if (bean.getComSegmentId() != null && !"".equals(bean.getComSegmentId())) {
                // 取通用组装段值
                bean.setSegmentRelation(null);
                bean.setSegmentLength(null);
            }
        } else if ("3".equals(segmentType)) { // 流水号
            bean.setFormat(null);
            bean.setIsCurrentTime(null);
            bean.setComSegmentId(null);
            bean.setFunc(null);
            bean.setSqlExpression(null);
        } else if ("4".equals(segmentType)) { // 日期
            bean.setSerialNumberStart(null);
            bean.setSerialNumberEnd(null);
            bean.setSerialStep(null);
            bean.setSegmentRelation(null);
            bean.setComSegmentId(null);
            bean.setSegmentLength(null);
            bean.setIsInputSerial(null);
            bean.setFunc(null);
            bean.setSqlExpression(null);
        } else if ("5".equals(segmentType)) {
            bean.setSerialNumberStart(null);
            bean.setSerialNumberEnd(null);
            bean.setSerialStep(null);
            bean.setSegmentRelation(null);
            bean.setComSegmentId(null);
            bean.setFormat(null);
            bean.setIsCurrentTime(null);
            bean.setIsInputSerial(null);
            bean.setFunc(null);
            bean.setSqlExpression(null);
        } else if ("6".equals(segmentType)) { // 函数
            bean.setSerialNumberStart(null);
            bean.setSerialNumberEnd(null);
            bean.setSerialStep(null);
            bean.setSegmentRelation(null);
            bean.setComSegmentId(null);
            bean.setSegmentLength(null);
            bean.setFormat(null);
            bean.setIsCurrentTime(null);
            bean.setIsInputSerial(null);
            bean.setSqlExpression(null);
        } else if ("7".equals(segmentType)) { // SQL表达式
            bean.setSerialNumberStart(null);
            bean.setSerialNumberEnd(null);
            bean.setSerialStep(null);
            bean.setSegmentRelation(null);
            bean.setComSegmentId(null);
            bean.setSegmentLength(null);
            bean.setFormat(null);
            bean.setIsCurrentTime(null);
            bean.setIsInputSerial(null);
            bean.setFunc(null);
        }
    }

    /**
     * Only type "4" is changed. Null or "" becomes "N", and any other value, whatever its text,
     * becomes "Y".
     */
    private void setIsCurrentTime(SysCodingRuleSegment bean) {
        String segmentType = bean.getSegmentType();
        if ("4".equals(segmentType)) {
            String isCurrentTime = bean.getIsCurrentTime();
            if (isCurrentTime == null || "".equals(isCurrentTime)) {
                bean.setIsCurrentTime("N");
            } else {
                bean.setIsCurrentTime("Y");
            }
        }
    }

    /**
     * Only type "3" is changed. Null or "" becomes "N", and any other non-empty value becomes "Y".
     */
    private void setIsInputSerial(SysCodingRuleSegment bean) {
        String segmentType = bean.getSegmentType();
        if ("3".equals(segmentType)) {
            String isInputSerial = bean.getIsInputSerial();
            if (isInputSerial == null || "".equals(isInputSerial)) {
                bean.setIsInputSerial("N");
            } else {
                bean.setIsInputSerial("Y");
            }
        }
    }

    /**
     * Normalises the flags on the submitted bean, then copies it onto the stored row.
     * segmentLength is set directly after the copy, so the stored row always takes the submitted
     * length, null included. checkRuleSegment then clears fields according to the merged row's
     * type. A DaoException is thrown when the update reports no changed rows.
     */
    @Override
    public void updateRuleSegment(SysCodingRuleSegment bean) throws Exception {
        setIsCurrentTime(bean);
        setIsInputSerial(bean);

        SysCodingRuleSegment oldDto = getRuleSegment(bean.getId());
        SysLogUtil.log4Update(bean, oldDto);
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(oldDto, bean, true);
        oldDto.setSegmentLength(bean.getSegmentLength());
        checkRuleSegment(oldDto);
        int count = sysCodingRuleDao.updateRuleSegmentAll(oldDto);
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新数据！");
        }
    }

    /**
     * Deletes only the segment row. Callers in this class delete the segment's values themselves.
     */
    @Override
    public void deleteRuleSegment(SysCodingRuleSegment bean) throws Exception {

        SysLogUtil.log4Delete(bean);
        sysCodingRuleDao.deleteRuleSegmentById(bean.getId());
    }

    @Override
    public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId) {
        return sysCodingRuleDao.findSegmentValueByBaseIdOrderBy(baseId);
    }

    @Override
    public int findMaxIndexFormSegmentValues(String baseId) {
        return sysCodingRuleDao.findMaxIndexFormSegmentValues(baseId);
    }

    /**
     * findSegmentValue filters on whichever fields of the probe bean are set. This overload sets
     * base id and index; the next one adds dependValues, and
     * findRuleSegmentValuesByComSegmentValueId sets only comSegmentValueId.
     */
    @Override
    public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId, BigDecimal segmentIndex) {
        SysCodingRuleSegmentValues bean = new SysCodingRuleSegmentValues();
        bean.setBaseId(baseId);
        bean.setSegmentIndex(segmentIndex);
        return sysCodingRuleDao.findSegmentValue(bean);
    }

    @Override
    public List<SysCodingRuleSegmentValues> findRuleSegmentValues(String baseId, BigDecimal segmentIndex, String dependValues) {
        SysCodingRuleSegmentValues bean = new SysCodingRuleSegmentValues();
        bean.setBaseId(baseId);
        bean.setSegmentIndex(segmentIndex);
        bean.setDependValues(dependValues);
        return sysCodingRuleDao.findSegmentValue(bean);
    }

    @Override
    public SysCodingRuleSegmentValues getSegmentValue(String id) {
        return sysCodingRuleDao.getSegmentValueById(id);
    }

    /**
     * Always assigns a new id, overwriting any id already on the bean, which is why doCopyRule can
     * reinsert loaded rows.
     */
    @Override
    public void addSegmentValue(SysCodingRuleSegmentValues bean) throws Exception {
        bean.setId(ComUtil.getId());
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.insert);
        sysCodingRuleDao.insertSegmentValue(bean);

        SysLogUtil.log4Insert(bean);
    }

    /**
     * One insert per item, in list order, each logged on its own; there is no single batch
     * statement.
     */
    @Override
    public void addSegmentValuesBatch(List<SysCodingRuleSegmentValues> list) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            addSegmentValue(list.get(i));
        }
    }

    /**
     * Uses the same merge-onto-stored-row pattern as updateRuleSegment, and throws DaoException
     * when no row was updated.
     */
    @Override
    public void updateSegmentValue(SysCodingRuleSegmentValues bean) throws Exception {
        SysCodingRuleSegmentValues oldDto = getSegmentValue(bean.getId());
        SysLogUtil.log4Update(bean, oldDto);
        PojoUtil.setSysProperties(bean, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(oldDto, bean, true);
        int count = sysCodingRuleDao.updateSegmentValue(oldDto);
        if(count == 0){
            throw new DaoException("数据失效，请重新更新数据！");
        }
    }

    @Override
    public void deleteSegmentValue(SysCodingRuleSegmentValues bean) throws Exception {
        SysLogUtil.log4Delete(bean);
        sysCodingRuleDao.deleteSegmentValueById(bean.getId());
    }

    /**
     * Ids that are not found are skipped. For each value found, its dependent values are deleted
     * first through this same method, so dependents of dependents go too, and the value itself is
     * deleted last.
     */
    @Override
    public void deleteSegmentValue(String ids) throws Exception {
        String[] idArray = ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            String id = idArray[i];
            SysCodingRuleSegmentValues segmentValues = getSegmentValue(id);
            if (segmentValues != null) {
                List<SysCodingRuleSegmentValues> list = sysCodingRuleDao.findDependSegmentValue(segmentValues);
                for (int j = 0; j < list.size(); j++) {
                    SysCodingRuleSegmentValues deleteValues = list.get(j);
                    deleteSegmentValue(deleteValues.getId());
                }
                deleteSegmentValue(segmentValues);
            }
        }
    }

    @Override
    public boolean isExistsSegmentValue(SysCodingRuleSegmentValues bean) {
        // A fresh probe bean is built so that only id, base id, index, dependValues and
        // segmentValue take part in the count, not any other field of the input.
        SysCodingRuleSegmentValues searchBean = new SysCodingRuleSegmentValues();
        searchBean.setId(bean.getId());
        searchBean.setBaseId(bean.getBaseId());
        searchBean.setSegmentIndex(bean.getSegmentIndex());
        searchBean.setDependValues(bean.getDependValues());
        searchBean.setSegmentValue(bean.getSegmentValue());
        long count = sysCodingRuleDao.getCountSegmentValue(searchBean);
        return count > 0;
    }

    @Override
    public boolean isExistsSegmentName(SysCodingRuleSegmentValues bean) {
        // Same as isExistsSegmentValue, but the count checks segmentName instead of segmentValue.
        SysCodingRuleSegmentValues searchBean = new SysCodingRuleSegmentValues();
        searchBean.setId(bean.getId());
        searchBean.setBaseId(bean.getBaseId());
        searchBean.setSegmentIndex(bean.getSegmentIndex());
        searchBean.setDependValues(bean.getDependValues());
        searchBean.setSegmentName(bean.getSegmentName());
        long count = sysCodingRuleDao.getCountSegmentValue(searchBean);
        return count > 0;
    }

    /**
     * Used by deleteRule; logs the serial, then deletes it by id.
     */
    public void deleteRuleSerial(SysCodingRuleSerial bean) throws Exception {
        SysLogUtil.log4Delete(bean);
        sysCodingRuleDao.deleteRuleSerialById(bean.getId());
    }

    @Override
    public List<SysCodingRuleSerial> findRuleSerial(String baseId, BigDecimal segmentIndex) {
        SysCodingRuleSerial searchBean = new SysCodingRuleSerial();
        searchBean.setBaseId(baseId);
        searchBean.setSegmentIndex(segmentIndex);
        return sysCodingRuleDao.findRuleSerial(searchBean);
    }

    /**
     * Returns null when no serial matches; otherwise the first in DAO order.
     */
    @Override
    public SysCodingRuleSerial getRuleSerial(String baseId, BigDecimal segmentIndex, String dependValues) {
        SysCodingRuleSerial searchBean = new SysCodingRuleSerial();
        searchBean.setBaseId(baseId);
        searchBean.setSegmentIndex(segmentIndex);
        searchBean.setDependValues(dependValues);
        List<SysCodingRuleSerial> list = sysCodingRuleDao.findRuleSerial(searchBean);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Sets status "3" and writes the base directly, without setting system properties or logging,
     * unlike updateRule. ids are split as in deleteRule.
     */
    @Override
    public void publishRule(String ids) throws Exception {
        String[] idArray = ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            String id = idArray[i];
            SysCodingRuleBase codingRuleBase = getRuleBase(id);
            codingRuleBase.setStatus("3"); // 已发布
            sysCodingRuleDao.updateRuleBase(codingRuleBase);
        }
    }

    /**
     * Sets status "1" in the same way as publishRule.
     */
    @Override
    public void cancelRule(String ids) throws Exception {
        String[] idArray = ids.split(",");
        for (int i = 0; i < idArray.length; i++) {
            String id = idArray[i];
            SysCodingRuleBase codingRuleBase = getRuleBase(id);
            codingRuleBase.setStatus("1"); // 未发布
            sysCodingRuleDao.updateRuleBase(codingRuleBase);
        }
    }

    @Override
    public List<SysCodingRuleSegment> findRuleSegmentByComSegmentId(String comSegmentId) {
        return sysCodingRuleDao.findRuleSegment(null, null, comSegmentId);
    }

    /**
     * Searches only on comSegmentValueId, the id that copyComSegmentValues stores, so it finds the
     * rule values copied from one common value across all rules.
     */
    @Override
    public List<SysCodingRuleSegmentValues> findRuleSegmentValuesByComSegmentValueId(String comSegmentValueId) {
        SysCodingRuleSegmentValues searchBean = new SysCodingRuleSegmentValues();
        searchBean.setComSegmentValueId(comSegmentValueId);
        return sysCodingRuleDao.findSegmentValue(searchBean);
    }
}
