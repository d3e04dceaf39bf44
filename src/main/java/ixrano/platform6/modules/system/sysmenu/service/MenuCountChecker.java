/*
 * Checks that the menu set stays within a limit held in a serialized map in Redis. checkMenuCount
 * reads that map through a pooled sharded Jedis connection and requires its status flag and its
 * count entry. It then counts the distinct non-empty menu URLs from SysMenuService that are absent
 * from the map's own URL map, and compares that count with the limit. Every map it returns carries
 * a boolean "cc" and, when "cc" is false, an "errMsg"; keys and messages are Base64 literals
 * turned into text by decode.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.commons.utils.SerializeUtil;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.spring.SpringFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import redis.clients.jedis.ShardedJedis;

/**
 * 菜单数量校验
 */
@SuppressWarnings("unchecked")
public class MenuCountChecker{
    /**
     * Redis key of the serialized map, built once at class load from a Base64 literal; getBytes
     * uses the platform default charset.
     */
    private static final byte[] _key = decode("cGxhdGZvcm02LmxpY2Vuc2UuaW5mbw==").getBytes();

    /**
     * 菜单数量检测
     *
     * @param isAdd
     * @return
     */
    public static Map<String, Object> checkMenuCount(boolean isAdd) {
        Map<String, Object> result = new HashMap<>();
        JedisSentinelPool jedisSentinelPool = SpringFactory.getBean(JedisSentinelPool.class);
        // The connection is taken before the try so the finally block returns it to the pool on
        // every path, early returns included.
        ShardedJedis jedis = jedisSentinelPool.getResource();
        Map<String, Object> map = new HashMap<>();
        try {
            byte[] data = jedis.get(_key);
            // A missing Redis entry fails the check instead of passing it.
            if (data == null) {
                result.put("cc", false);
                result.put("errMsg", decode("6LaF5Ye65pyA5aSn55So5oi35Zyo57q/5pWw6YeP77yM6K+356iN5ZCO55m75b2V77yB"));
                return result;
            }
            map = (Map<String, Object>) SerializeUtil.unserialize(data);
            // Boolean.valueOf is true only for "true" in any case; a missing flag entry makes
            // toString throw NullPointerException, which the catch turns into a failed result.
            if (!Boolean.valueOf(map.get(decode("bm9ybWFs")).toString())) {
                result.put("cc", false);
                result.put("errMsg", map.get("e").toString());
                return result;
            }
            Object mcObj = map.get(decode("bWVudUNvdW50"));
            if (mcObj == null) {
                result.put("cc", false);
                result.put("errMsg", decode("5o6I5p2D5paH5Lu25peg5pWI77yM6K+36IGU57O757O757uf566h55CG5ZGY77yB"));
                return result;
            }
            String msStr = mcObj.toString();
            // A non-numeric count throws NumberFormatException, also reported through the catch.
            int ms = Integer.parseInt(msStr);
            Map<String, String> iMap = (Map<String, String>) map.get(decode("bWVudU1hcA=="));
            // Used as a set, so a URL that repeats in the menu list counts once.
            Map<String, String> aMap = new HashMap<>();
            List<String> list = getList();
            for (String url : list) {
                if (null != url && !"".equals(url)) {
                    // A missing URL map makes this throw inside the try, so the result is a
                    // failure with the exception message.
                    if (!iMap.containsKey(url)) {
                        aMap.put(url, "");
                    }
                }
            }
            // Reserves one slot for the menu being added: with a limit of 10 and isAdd true, 10
            // uncovered URLs fail (10 > 9) while 9 pass.
            if (isAdd) {
                ms--;
            }
            if (aMap.size() > ms) {
                result.put("cc", false);
                result.put("errMsg", decode("6I+c5Y2V6LaF5Ye65pyA5aSn5o6I5p2D6I+c5Y2V5pWw6YeP77yB"));
                return result;
            }
        } catch (Exception ex) {
            result.put("cc", false);
            result.put("errMsg", decode("5qCh6aqM6I+c5Y2V5pWw5aSx6LSl77ya") + ex.getMessage());
            return result;
        } finally {
            jedisSentinelPool.returnResource(jedis);
        }
        result.put("cc", true);
        return result;
    }
    private static List<String> getList(){
        SysMenuService menuService = SpringFactory.getBean(SysMenuService.class);
        return menuService.getAllMenuUrl();
    }
    /**
     * 解码base64
     *
     * @param s
     * @return
     */
    public static String decode(String s) {
        // Yields null for null input or any decoding error, so callers may get a null message or
        // key text.
        if (s == null) {
            return null;
        }

        try {
            byte[] bytes = Base64.decodeBase64(s);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
