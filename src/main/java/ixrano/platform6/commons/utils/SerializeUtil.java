package ixrano.platform6.commons.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns values into the bytes that Redis stores and back: strings as UTF-8, objects by Java
 * serialization.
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
     * The object written by Java serialization.
     */
    public static byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("对象序列化出错：" + e.getMessage(), e);
        }
        return bytes.toByteArray();
    }

    /**
     * The object read back from bytes that serialize wrote; null for null bytes.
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
