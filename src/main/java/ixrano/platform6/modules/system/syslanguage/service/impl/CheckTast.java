/*
 * Runs a check through SysLanguageCodeUtil on a named file and publishes the outcome to Redis. The
 * encoded constants are passed through SysLanguageCode once, in the static block, to produce the
 * file name, logger name, Redis keys and message pattern. On success the status map holds a true
 * flag and a user count, and the checked object is stored as JSON. On failure the map holds false
 * plus the exception message. The map is written from finally on both paths, and setting frames
 * each message in the log.
 */
package ixrano.platform6.modules.system.syslanguage.service.impl;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.SerializeUtil;
import ixrano.platform6.core.redis.JedisSentinelPool;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import redis.clients.jedis.ShardedJedis;

@Component
public class CheckTast implements Runnable{


    /**
     * Each encoded value is passed through SysLanguageCode before use, and the results are kept in
     * the final fields declared below.
     */
    private static final String encodedLoggerName = "5bmz5Y+w5o6I5p2D";
    private static final String encodedMark = "Kg==";
    private static final String encodedFileName = "QXZpY2l0LmxpY2Vuc2U=";
    private static final String encodedPattern = "5bmz5Y+w5o6I5p2D6L+Y5pyJezB95aSp77yM5bCx6KaB5Yiw5pyf77yM6K+36I635Y+W5pyA5paw5o6I5p2D77yB";
    private static final String fileName;
    private static final String flagKey;
    private static final String countKey;
    private static final String mapCacheKey;
    private static final String voCacheKey;
    public static Logger logger = LoggerFactory.getLogger(SysLanguageCode.uncompressR(encodedLoggerName));


    static {
        fileName = new String(SysLanguageCode.uncompress(encodedFileName.getBytes()));
        flagKey = SysLanguageCode.uncompressR("bm9ybWFs");
        countKey = SysLanguageCode.uncompressR("b25saW5l");
        mapCacheKey = SysLanguageCode.uncompressR("cGxhdGZvcm02LmxpY2Vuc2UuaW5mbw==");
        voCacheKey = SysLanguageCode.uncompressR("cGxhdGZvcm02LmxpY2Vuc2UuYmVhbg==");
    }


    @Autowired
    private JedisSentinelPool jedisSentinelPool;

    @Override
    public void run() {

        SysLanguageCodeUtil lmCheck = new SysLanguageCodeUtil(null, fileName);
        // The connection is taken before the try, so the finally block returns it to the pool on
        // both success and failure.
        ShardedJedis jedis = (ShardedJedis) jedisSentinelPool.getResource();
        Map<String, Object> map = new HashMap<>();
        // Starts as false, so any exception leaves the flag false in the stored map.
        map.put(flagKey, false);
        try {
            lmCheck.check();
            _BeanLis vo = lmCheck.getVo();
            // The pattern's {0} receives getLastDay as a Long. MessageFormat formats it with
            // locale grouping, so 1500 becomes 1,500 in an English locale.
            setting(MessageFormat.format(SysLanguageCode.uncompressR(encodedPattern), Long.valueOf(vo.getLastDay())));
            map.put(flagKey, true);
            map.put(countKey, vo.getUserNum());
            // Only the success path writes the JSON object, so a failed run leaves any earlier
            // value under that key untouched.
            jedis.set(voCacheKey, JsonHelper.getInstance().writeValueAsString(vo));
        } catch (Exception ex) {
            String msg = ex.getMessage();
            setting(msg);
            // Stored under the literal key "e". The early return still runs finally, so this map
            // is written to Redis.
            map.put("e", ex.getMessage());
            return;
        } finally {
            // Written with byte-array key and value holding the serialized map, unlike the
            // string-based JSON write above.
            jedis.set(mapCacheKey.getBytes(), SerializeUtil.serialize(map));
            jedisSentinelPool.returnResource(jedis);
        }
    }

    public static void setting(String msg) {
        StringBuffer sb = new StringBuffer();
        String mark = SysLanguageCode.uncompressR(encodedMark);
        // Log frame: the mark repeated 50 times, the mark alone, the message, the mark alone, then
        // the 50-mark line again, each as its own info entry.
        for (int i = 0; i < 50; i++) {
            sb.append(mark);
        }
        logger.info(sb.toString());
        for (int i = 0; i < 1; i++) {
            logger.info(mark);
        }
        logger.info(msg);
        for (int i = 0; i < 1; i++) {
            logger.info(mark);
        }
        logger.info(sb.toString());
    }
}
