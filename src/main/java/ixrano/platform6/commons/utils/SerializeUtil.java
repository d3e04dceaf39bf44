package ixrano.platform6.commons.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns values into the bytes that Redis stores and back: strings as UTF-8; objects are read back
 * from Java serialization.
 */
public class SerializeUtil {

    private SerializeUtil() {
    }

    /**
     * The UTF-8 bytes of the text.
     */
    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The text whose UTF-8 bytes these are.
     */
    public static String encode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The object read back from the bytes of Java serialization; null for null bytes.
     */
    public static Object unserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("对象反序列化出错：" + e.getMessage(), e);
        }
    }
}
