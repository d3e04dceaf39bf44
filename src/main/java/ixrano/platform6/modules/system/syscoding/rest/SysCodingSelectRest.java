/*
 * These REST endpoints help a form assemble a code from a coding rule made of ordered segments,
 * and they act only on rules whose base status is "3". Segment types are handled by string code:
 * "3" serial counter, "4" current date through SimpleDateFormat, "5" random UUID text, "6" a value
 * computed from the user and session, "7" the result of an SQL expression, and any other type a
 * list of stored segment values. getSysCodingData returns each segment's options, and
 * getSegmentValues refreshes one segment once the segments it depends on are chosen.
 * getDefaultCodingValue builds a whole code without user input, and createSelectCoding passes the
 * chosen code and segment lengths to the service. A segment's dependencies are stored as
 * "@@"-joined segment indexes, and the chosen values of those segments, joined the same way,
 * select which serial counter and which stored values apply.
 */
package ixrano.platform6.modules.system.syscoding.rest;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.session.dto.SessionBean;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleBase;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegment;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSegmentValues;
import ixrano.platform6.api.syscoding.dto.SysCodingRuleSerial;
import ixrano.platform6.api.syscoding.dto.SysCodingUsedInfo;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti6Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syscoding.service.SysCodingRuleService;
import ixrano.platform6.modules.system.syscoding.service.SysCodingSelectService;
import ixrano.platform6.modules.system.syscoding.utils.SysCodingUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Keeps no per-request state; its only fields are the logger and two injected services. Every
 * endpoint wraps its result in the responseBody of a new ResponseMsg, so callers always read the
 * payload from that field.
 */
@RestEasyController
@Path("/api/platform6/syscoding/sysCodingSelect")
public class SysCodingSelectRest {

    /**
     * Only deleteCodingUsedInfoByFormId writes to this logger, to record the exception it
     * swallows.
     */
    Logger log = LoggerFactory.getLogger(SysCodingSelectRest.class);

    @Autowired(required = true)
    private SysCodingSelectService sysCodingSelectService;

    @Autowired(required = true)
    private SysCodingRuleService sysCodingRuleService;

    /* 生成选中的编码
    *
    * @param  codingId  编码规则ID
    * @param  codingValue  选中的编码
    * @param  lengths  编码段的长度
    * @param  moduleName  模块名
    * @param  formId  模块主键
    *
    * @return
    */
    @POST
    @Path("/createSelectCoding/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> createSelectCoding(Muti6Bean<String,String,String,String,String,Boolean> mb) throws Exception{
        String codingId = mb.getDto1();
        String codingValue = mb.getDto2();
        String lengths = mb.getDto3();
        String moduleName = mb.getDto4();
        String formId = mb.getDto5();
        // dto6 must be present, because unboxing a null Boolean into this primitive throws a
        // NullPointerException before the service is reached.
        boolean isMustUnused = mb.getDto6();
        // The service receives every value unchanged, including isMustUnused, and its returned
        // string becomes the response body as is.
        String newCodingValue = sysCodingSelectService.createSelectCoding(codingId,codingValue,lengths,moduleName,formId,isMustUnused);
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        responseMsg.setResponseBody(newCodingValue);
        return responseMsg;
    }

    /* 获得可用的编码段数据
    *
    * @param  baseId  编码规则ID
    *
    * @return
    */
    @POST
    @Path("/getSysCodingData/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String,Object>> getSysCodingData(Muti3Bean<String,SecurityUser,SessionBean> mb) throws Exception{
        // The map stays empty when the rule is missing, its status is not "3", or it has no
        // segments, so the client gets an empty body rather than an error.
        Map<String,Object> rmap = new HashMap<>();
        String baseId = mb.getDto1();
        SecurityUser securityUser = mb.getDto2();
        SessionBean sessionBean = mb.getDto3();
        SysCodingRuleBase ruleBase = sysCodingRuleService.getRuleBase(baseId);
        if(ruleBase != null && "3".equals(ruleBase.getStatus())) {
            //有效规则
            List<SysCodingRuleSegment> segmentList = sysCodingRuleService.findRuleSegment(baseId);
            if(!segmentList.isEmpty()) {
                // Entry i of this list holds the options for entry i of segmentList, so the client
                // pairs the two lists by position.
                List<List<HashMap<String,Object>>> codingListAll = new ArrayList<>();
                for(SysCodingRuleSegment segment : segmentList) {
                    String segmentType = segment.getSegmentType();
                    List<HashMap<String,Object>> codingList = new ArrayList<>();
                    if("3".equals(segmentType)) {
                        //序列号，取得下一个可用的序列号
                        BigDecimal numberStart = segment.getSerialNumberStart();
                        BigDecimal numberEnd = segment.getSerialNumberEnd();
                        BigDecimal serialStep = segment.getSerialStep();
                        // Only a serial segment with no dependency gets a value here. A dependent
                        // serial segment gets an empty option list, because its counter depends on
                        // values chosen for other segments and is fetched later through
                        // getSegmentValues.
                        if(segment.getSegmentRelation() == null || "".equals(segment.getSegmentRelation())) {
                            //不依赖
                            HashMap<String,Object> map = new HashMap<>();
                            // A null dependency key selects the counter shared by all codes of
                            // this segment.
                            SysCodingRuleSerial ruleSerial = sysCodingRuleService.getRuleSerial(baseId,segment.getSegmentIndex(),null);
                            if(ruleSerial != null) {
                                //已有序列号
                                BigDecimal maxSerial = ruleSerial.getMaxSerial();
                                // BigDecimal.compareTo returns -1, 0 or 1, so "!= 1" means the
                                // next serial is at most the end. For example, with max 98, step 1
                                // and end 99 the next value 99 is offered, but with max 99 the sum
                                // 100 exceeds the end.
                                if(maxSerial.add(serialStep).compareTo(numberEnd) != 1) {
                                    //没有用完，可以编过次号，取得value
                                    String value = maxSerial.add(serialStep).toString();
                                    // Serials freed by deletion are returned with the next value,
                                    // so the client can offer one of them in its place.
                                    List<BigDecimal> list = sysCodingSelectService.getDeletedSerial(baseId,null);
                                    map.put("value", value);
                                    map.put("deletedSerials", list);
                                }else {
                                    //已经用完了，没有可用的序列号
                                    List<BigDecimal> list = sysCodingSelectService.getDeletedSerial(baseId,null);
                                    // The counter is exhausted, so the value is empty and
                                    // serialFinished tells the client why. Deleted serials are
                                    // still sent because they may remain usable.
                                    map.put("value", "");
                                    map.put("serialFinished", true);
                                    map.put("deletedSerials", list);
                                }
                            }else {
                                //第一个序列号，取得value
                                String value = numberStart.toString();
                                map.put("value", value);
                            }
                            codingList.add(map);
                        }
                    }
                    else if("4".equals(segmentType)) {
                        //日期
                        String format = segment.getFormat();
                        // The pattern comes from the segment. SimpleDateFormat throws
                        // IllegalArgumentException for an invalid pattern and NullPointerException
                        // for a null one.
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        String value = sdf.format(Calendar.getInstance().getTime());

                        HashMap<String,Object> map = new HashMap<>();
                        map.put("value", value);
                        codingList.add(map);
                        // Replaces the configured length with the real width on the segment object
                        // returned under segmentList. For example, the pattern "yyyyMMdd" gives 8.
                        segment.setSegmentLength(new BigDecimal(value.length()));

                    }else if("5".equals(segmentType)) {
                        //UUID
                        BigDecimal segmentLength = segment.getSegmentLength();
                        // segmentLength must be set, since intValue is called on it. The value is
                        // random, so each request returns a different one.
                        String value = SysCodingUtils.getRandomUuid(segmentLength.intValue());
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("value", value);
                        codingList.add(map);
                        segment.setSegmentLength(new BigDecimal(value.length()));
                    }else if("6".equals(segmentType)) {
                        //函数
                        String func = segment.getFunc();
                        // The value depends on the calling user and session, which is why this
                        // endpoint takes them in its request.
                        String value = SysCodingUtils.getFuncValue(securityUser,sessionBean,func);

                        HashMap<String,Object> map = new HashMap<>();
                        map.put("value", value);
                        codingList.add(map);
                        segment.setSegmentLength(new BigDecimal(value.length()));
                    }else if("7".equals(segmentType)) {
                        //SQL
                        String sqlExpression = segment.getSqlExpression();
                        // The service evaluates the stored expression. A null result would fail at
                        // value.length() below.
                        String value = sysCodingSelectService.getCodeBySql(sqlExpression);

                        HashMap<String,Object> map = new HashMap<>();
                        map.put("value", value);
                        codingList.add(map);
                        segment.setSegmentLength(new BigDecimal(value.length()));
                    }else {
                        //读取取段值
                        List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId,segment.getSegmentIndex(),null);
                        for(int i=0;i<segmentValuesList.size();i++) {
                            SysCodingRuleSegmentValues segmentValues = segmentValuesList.get(i);
                            String segmentValue = segmentValues.getSegmentValue();
                            String segmentName = segmentValues.getSegmentName();
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("code", segmentValue);
                            map.put("name", segmentName);
                            codingList.add(map);
                        }
                    }
                    // Added even when empty, so the positions stay aligned with segmentList.
                    codingListAll.add(codingList);
                }
                rmap.put("segmentList", segmentList);
                rmap.put("codingList", codingListAll);
            }
        }
        ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /* 取得系统自动生成的编码
    *
    * @param  baseId  编码规则ID
    *
    * @return
    */
    @POST
    @Path("/getDefaultCodingValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String,Object>> getDefaultCodingValue(Muti3Bean<String,SecurityUser,SessionBean> mb) throws Exception{
        // Builds the code as prefix, value and suffix for each segment in order. lengthList
        // records only the value widths, never prefix or suffix lengths, so the caller can split
        // the value parts apart again.
        Map<String,Object> rmap = new HashMap<>();
        String baseId = mb.getDto1();
        SecurityUser securityUser = mb.getDto2();
        SessionBean sessionBean = mb.getDto3();
        String defaultCodingValue = "";
        List<Integer> lengthList = new ArrayList<>();
        // Stays true only while every segment yields exactly one determinable value. Once it turns
        // false, the loop stops and no result keys are returned.
        boolean isOk = true;
        SysCodingRuleBase ruleBase = sysCodingRuleService.getRuleBase(baseId);
        if(ruleBase != null && "3".equals(ruleBase.getStatus())) {
            //有效规则
            List<SysCodingRuleSegment> segmentList = sysCodingRuleService.findRuleSegment(baseId);
            // All stored values of the rule are loaded once and then filtered per segment by the
            // private getSegmentValues, which avoids one query per segment.
            List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId);
            for(int i=0;i<segmentList.size();i++) {
                SysCodingRuleSegment segment = segmentList.get(i);
                String segmentType = segment.getSegmentType();
                BigDecimal segmentIndex = segment.getSegmentIndex();
                BigDecimal segmentLength = segment.getSegmentLength();
                String segmentRelation = segment.getSegmentRelation();
                String segmentPrefixion = segment.getSegmentPrefixion();
                String segmentSuffix = segment.getSegmentSuffix();
                // The prefix is added before the value is known. If this segment then fails, the
                // partial string is dropped, because rmap is filled only when isOk is still true.
                if(segmentPrefixion != null && !"".equals(segmentPrefixion)) {
                    //有前缀
                    defaultCodingValue += segmentPrefixion;
                }
                if("3".equals(segmentType)) {
                    //序列号，取得下一个可用的序列号
                    BigDecimal numberStart = segment.getSerialNumberStart();
                    BigDecimal numberEnd = segment.getSerialNumberEnd();
                    BigDecimal serialStep = segment.getSerialStep();
                    String dependValues = "";
                    if(segmentRelation != null && !"".equals(segmentRelation)) {
                        //有依赖
                        String[] relations = segmentRelation.split("@@");
                        for(int k=0;k<relations.length;k++) {
                            String index = relations[k];
                            SysCodingRuleSegment dSegment = segmentList.get(new BigDecimal(index).intValue() - 1);
                            // Each dependency's value is produced the same way as for that segment
                            // itself and joined with "@@" in relation order. For example, values
                            // "A" and "B" give "A@@B", which keys the serial counter.
                            if("4".equals(dSegment.getSegmentType())) {
                                //日期
                                String format = dSegment.getFormat();
                                SimpleDateFormat sdf = new SimpleDateFormat(format);
                                String value = sdf.format(Calendar.getInstance().getTime());
                                if(k == 0) {
                                    dependValues = value;
                                }else {
                                    dependValues += ("@@" + value);
                                }
                            }else if("5".equals(dSegment.getSegmentType())) {
                                //UUID，无法获取确定的值，无法系统自动生成编码
                                isOk = false;
                                // The break leaves only the dependency loop. The false flag then
                                // skips the serial lookup, and the check after the segment
                                // branches ends the outer loop.
                                break;
                            }else if("6".equals(dSegment.getSegmentType())) {
                                //函数
                                String value = SysCodingUtils.getFuncValue(securityUser,sessionBean,dSegment.getFunc());
                                if(k == 0) {
                                    dependValues = value;
                                }else {
                                    dependValues += ("@@" + value);
                                }
                            }else if("7".equals(dSegment.getSegmentType())) {
                                //SQL
                                String value = sysCodingSelectService.getCodeBySql(dSegment.getSqlExpression());
                                if(k == 0) {
                                    dependValues = value;
                                }else {
                                    dependValues += ("@@" + value);
                                }
                            }else {
                                //读取取段值
                                List<SysCodingRuleSegmentValues> valuesList = getSegmentValues(segmentValuesList,new BigDecimal(index));
                                // A list-type dependency counts only if exactly one value is
                                // stored for it. With none or several there is no single value to
                                // use.
                                if(valuesList.size() == 1) {
                                    SysCodingRuleSegmentValues segmentValues = valuesList.get(0);
                                    String segmentValue = segmentValues.getSegmentValue();
                                    if(k == 0) {
                                        dependValues = segmentValue;
                                    }else {
                                        dependValues += ("@@" + segmentValue);
                                    }
                                }else {
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                    }
                    if(isOk) {
                        //可以获取序列号
                        SysCodingRuleSerial ruleSerial = sysCodingRuleService.getRuleSerial(baseId,segmentIndex,dependValues);
                        if(ruleSerial != null) {
                            //已有序列号
                            BigDecimal maxSerial = ruleSerial.getMaxSerial();
                            BigDecimal thisSerial = maxSerial.add(serialStep);
                            // This is the same bound as elsewhere: the next serial must not exceed
                            // numberEnd.
                            if(thisSerial.compareTo(numberEnd) != 1) {
                                //没有用完，可以编过次号，取得value
                                List<BigDecimal> deletedSerialList = sysCodingSelectService.getDeletedSerial(baseId,dependValues);
                                // The first deleted serial takes priority over max plus step. For
                                // example, with max 10, step 1 and deleted [4, 7], the code uses
                                // 4. Deleted serials are consulted only when the counter is not
                                // exhausted.
                                if(!deletedSerialList.isEmpty()) {
                                    thisSerial = deletedSerialList.get(0);
                                }
                                // The formatted string, not the raw number, decides the width
                                // recorded in lengthList.
                                String value = SysCodingUtils.getFormatSerialNumber(segmentLength,thisSerial);
                                defaultCodingValue += value;
                                lengthList.add(value.length());
                            }else {
                                //已经用完了，没有可用的序列号
                                isOk = false;
                            }
                        }else {
                            //第一个序列号，取得value
                            String value = SysCodingUtils.getFormatSerialNumber(segmentLength,numberStart);
                            defaultCodingValue += value;
                            lengthList.add(value.length());
                        }
                    }
                }
                else if("4".equals(segmentType)) {
                    //日期
                    String format = segment.getFormat();
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String value = sdf.format(Calendar.getInstance().getTime());
                    defaultCodingValue += value;
                    lengthList.add(value.length());
                }
                else if("5".equals(segmentType)) {
                    //UUID
                    String value = SysCodingUtils.getRandomUuid(segmentLength.intValue());
                    defaultCodingValue += value;
                    lengthList.add(value.length());
                }else if("6".equals(segmentType)) {
                    //函数
                    String value = SysCodingUtils.getFuncValue(securityUser,sessionBean,segment.getFunc());
                    defaultCodingValue += value;
                    lengthList.add(value.length());
                }else if("7".equals(segmentType)) {
                    //SQL
                    String value = sysCodingSelectService.getCodeBySql(segment.getSqlExpression());
                    defaultCodingValue += value;
                    lengthList.add(value.length());
                }else {
                    //读取取段值
                    List<SysCodingRuleSegmentValues> valuesList = getSegmentValues(segmentValuesList,segmentIndex);
                    // A list segment is filled in only when exactly one value is stored for its
                    // index. Its own dependency is not applied, because the helper filters by
                    // index alone.
                    if(valuesList.size() == 1) {
                        SysCodingRuleSegmentValues segmentValues = valuesList.get(0);
                        String value = segmentValues.getSegmentValue();
                        defaultCodingValue += value;
                        lengthList.add(value.length());
                    }else {
                        isOk = false;
                    }
                }
                // This check comes before the suffix, so a failed segment ends generation without
                // adding its suffix.
                if(!isOk) {
                    break;
                }
                if(segmentSuffix != null && !"".equals(segmentSuffix)) {
                    //有后缀
                    defaultCodingValue += segmentSuffix;
                }
            }
        }
        // isOk is still true when the rule is missing or not status "3", because no segment ran.
        // In that case both keys are returned as empty strings, while a failed segment returns no
        // keys at all.
        if(isOk) {
            String lengths = "";
            // The lengths are joined with commas and no trailing separator. For example, [4, 8, 3]
            // becomes "4,8,3".
            for(int i=0;i<lengthList.size();i++) {
                if(i < lengthList.size() - 1) {
                    lengths += (lengthList.get(i) + ",");
                }else {
                    lengths += lengthList.get(i);
                }
            }
            rmap.put("defaultCodingValue", defaultCodingValue);
            rmap.put("lengths", lengths);
        }
        ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String, Object>>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /**
     * Linear filter by segment index. compareTo ignores scale, so an index of 1 matches 1.0, which
     * equals would not. This method shares its name with the endpoint below and is distinguished
     * only by its parameter types.
     */
    private List<SysCodingRuleSegmentValues> getSegmentValues(List<SysCodingRuleSegmentValues> segmentValuesList,BigDecimal segmentIndex){
        List<SysCodingRuleSegmentValues> valuesList = new ArrayList<>();
        for(int k=0;k<segmentValuesList.size();k++) {
            SysCodingRuleSegmentValues values = segmentValuesList.get(k);
            if(segmentIndex.compareTo(values.getSegmentIndex()) == 0) {
                valuesList.add(values);
            }
        }
        return valuesList;
    }

    /* 取得段的值
    *
    * @param  baseId  编码规则ID
    * @param  segmentIndex  编码段序号
    * @param  segmentValueMap  编码段的值
    *
    * @return
    */
    @POST
    @Path("/getSegmentValues/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String,Object>>> getSegmentValues(Muti3Bean<String,BigDecimal,Map<String,String>> mb) throws Exception{
        String baseId = mb.getDto1();
        BigDecimal segmentIndex = mb.getDto2();
        Map<String,String> segmentValueMap = mb.getDto3();
        String dependValues = "";
        // The segment must exist, since its type is read at once.
        SysCodingRuleSegment segment = sysCodingRuleService.getRuleSegment(baseId,segmentIndex);
        String segmentType = segment.getSegmentType();
        String segmentRelation = segment.getSegmentRelation();
        // Each relation index is looked up in the client's map under "segmentValue" plus the
        // index. For example, "1@@3" reads "segmentValue1" and "segmentValue3". A missing key
        // yields null: as the first entry it makes dependValues null, and as a later entry it
        // appends the text "null".
        if(segmentRelation != null && !"".equals(segmentRelation)) {
            //有依赖
            String[] relations = segmentRelation.split("@@");
            for(int i=0;i<relations.length;i++) {
                String index = relations[i];
                String segmentValue = segmentValueMap.get("segmentValue"+index);
                if(i == 0) {
                    dependValues = segmentValue;
                }else {
                    dependValues += ("@@" + segmentValue);
                }
            }
        }
        List<Map<String,Object>> values = new ArrayList<>();
        if("3".equals(segmentType)) {
            //序列号
            BigDecimal numberStart = segment.getSerialNumberStart();
            BigDecimal numberEnd = segment.getSerialNumberEnd();
            BigDecimal serialStep = segment.getSerialStep();
            // The counter is keyed by the joined dependency values, so each combination of chosen
            // values has its own serial sequence. The steps that follow match the independent case
            // in getSysCodingData.
            SysCodingRuleSerial ruleSerial = sysCodingRuleService.getRuleSerial(baseId,segmentIndex,dependValues);
            if(ruleSerial != null) {
                //已有序列号
                BigDecimal maxSerial = ruleSerial.getMaxSerial();
                // For example, with max 5, step 2 and end 6, the sum 7 exceeds the end, so the
                // counter is treated as finished.
                if(maxSerial.add(serialStep).compareTo(numberEnd) != 1) {
                    //没有用完，可以编过次号，取得value
                    List<BigDecimal> list = sysCodingSelectService.getDeletedSerial(baseId,dependValues);
                    String value = maxSerial.add(serialStep).toString();
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("value", value);
                    map.put("deletedSerials", list);
                    values.add(map);
                }else {
                    //已经用完了，没有可用的序列号
                    List<BigDecimal> list = sysCodingSelectService.getDeletedSerial(baseId,dependValues);
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("value", "");
                    map.put("serialFinished", true);
                    map.put("deletedSerials", list);
                    values.add(map);
                }
            }else {
                //第一个序列号，取得value
                String value = numberStart.toString();
                HashMap<String,Object> map = new HashMap<>();
                map.put("value", value);
                values.add(map);
            }
        }else if("4".equals(segmentType)
                || "5".equals(segmentType)) {
            //日期和UUID不显示下拉框的值
        }
        else{
            //读取取段值
            List<SysCodingRuleSegmentValues> segmentValuesList = sysCodingRuleService.findRuleSegmentValues(baseId,segmentIndex,dependValues);
            for(int i=0;i<segmentValuesList.size();i++) {
                SysCodingRuleSegmentValues segmentValues = segmentValuesList.get(i);
                String segmentValue = segmentValues.getSegmentValue();
                String segmentName = segmentValues.getSegmentName();
                HashMap<String,Object> map = new HashMap<>();
                map.put("code", segmentValue);
                map.put("name", segmentName);
                values.add(map);
            }
        }
        ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String,Object>>>();
        responseMsg.setResponseBody(values);
        return responseMsg;
    }

    /* 取得有效的编码规则列表
    *
    * @param  appId  APP ID
    *
    * @return
    */
    @POST
    @Path("/getCodingRuleList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysCodingRuleBase>> getCodingRuleList(String appId) throws Exception{
        // The request body is the application id itself, not a wrapper bean.
        List<SysCodingRuleBase> list = sysCodingSelectService.getRuleList(appId);
        ResponseMsg<List<SysCodingRuleBase>> responseMsg = new ResponseMsg<List<SysCodingRuleBase>>();
        responseMsg.setResponseBody(list);
        return responseMsg;
    }

    /* 取得已使用的编码列表
    *
    * @param  appId  APP ID
    * @param  queryReqBean  查询条件
    * @param  parameter  查询条件
    *
    * @return
    */
    @POST
    @Path("/getUsedCodingPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String,Object>> getUsedCodingPage(Muti3Bean<String,QueryReqBean<SysCodingUsedInfo>,Map<String,Object>> mb) throws Exception{
        String appId = mb.getDto1();
        QueryReqBean<SysCodingUsedInfo> queryReqBean = mb.getDto2();
        Map<String,Object> parameter = mb.getDto3();
        // The paged result is flattened into two keys: total from the page parameters and rows
        // from the result list.
        QueryRespBean<SysCodingUsedInfo> queryRespBean = sysCodingSelectService.getUsedCodingPage(appId,queryReqBean,parameter);
        Map<String,Object> rmap = new HashMap<>();
        rmap.put("total", queryRespBean.getPageParameter().getTotalCount());
        rmap.put("rows", queryRespBean.getResult());
        ResponseMsg<Map<String,Object>> responseMsg = new ResponseMsg<Map<String,Object>>();
        responseMsg.setResponseBody(rmap);
        return responseMsg;
    }

    /* 取得已使用的编码列表
    *
    * @param  appId  APP ID
    * @param  parameter  查询条件
    *
    * @return
    */
    @POST
    @Path("/getUsedCodingList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysCodingUsedInfo>> getUsedCodingList(Muti2Bean<String,Map<String,Object>> mb) throws Exception{
        String appId = mb.getDto1();
        Map<String,Object> parameter = mb.getDto2();
        // The filter map is passed to the service unchanged, and the unpaged list is returned
        // directly.
        List<SysCodingUsedInfo> sysCodingUsedInfoList = sysCodingSelectService.getUsedCodingList(appId,parameter);
        ResponseMsg<List<SysCodingUsedInfo>> responseMsg = new ResponseMsg<List<SysCodingUsedInfo>>();
        responseMsg.setResponseBody(sysCodingUsedInfoList);
        return responseMsg;
    }

    /* 取得编码规则
    *
    * @param  appId  应用ID
    * @param  codingCode  编码
    *
    * @return
    */
    @POST
    @Path("/getCodingRuleBaseByCode/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysCodingRuleBase> getCodingRuleBaseByCode(Muti2Bean<String,String> mb) throws Exception {
        String appId = mb.getDto1();
        String codingCode = mb.getDto2();
        // The rule is looked up by application id and code. Its status is not checked, unlike the
        // endpoints that build codes.
        SysCodingRuleBase sysCodingRuleBase = sysCodingRuleService.getRuleBaseByCode(appId,codingCode);
        ResponseMsg<SysCodingRuleBase> responseMsg = new ResponseMsg<SysCodingRuleBase>();
        responseMsg.setResponseBody(sysCodingRuleBase);
        return responseMsg;
    }

    /* 通过表单主键取得该表单用到的编码字段
    *
    * @param  formId  表单主键
    *
    * @return
    */
    @POST
    @Path("/getCodingUsedInfoByFormId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysCodingUsedInfo>> getCodingUsedInfoByFormId(String formId) throws Exception {
        // The service's list for the form becomes the response body unchanged.
        List<SysCodingUsedInfo> list = sysCodingSelectService.getCodingUsedInfoByFormId(formId);
        ResponseMsg<List<SysCodingUsedInfo>> responseMsg = new ResponseMsg<List<SysCodingUsedInfo>>();
        responseMsg.setResponseBody(list);
        return responseMsg;
    }

    /* 通过表单主键删除该表单用到的编码字段
    *
    * @param  formId  表单主键
    *
    * @return
    */
    @POST
    @Path("/deleteCodingUsedInfoByFormId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Boolean> deleteCodingUsedInfoByFormId(String formId) throws Exception {
        // Becomes true only if the service call returns normally. Any exception is logged and
        // reported as false, and is not rethrown to the client.
        boolean isok = false;
        try {
            sysCodingSelectService.deleteCodingUsedInfoByFormId(formId);
            isok = true;
        }catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        responseMsg.setResponseBody(isok);
        return responseMsg;
    }
}
