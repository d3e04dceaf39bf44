package ixrano.platform6.commons.utils;

import java.io.IOException;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The platform's shared Jackson mapper. Reading and writing JSON through it throws no checked
 * exception: a JSON failure comes back as an IllegalArgumentException.
 */
public class JsonHelper extends ObjectMapper {

    private static final long serialVersionUID = 1L;

    private static final JsonHelper INSTANCE = new JsonHelper(true);

    private static final JsonHelper BASE_INSTANCE = new JsonHelper(false);

    private JsonHelper(boolean lenient) {
        super();
        if (lenient) {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        }
    }

    /**
     * The mapper that ignores unknown properties when reading and writes beans without
     * properties (such as Hibernate proxies) as empty objects.
     */
    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A mapper with Jackson's default settings.
     */
    public static JsonHelper getBaseInstance() {
        return BASE_INSTANCE;
    }

    @Override
    public <T> T readValue(String content, Class<T> valueType) {
        return readValue(content, getTypeFactory().constructType(valueType));
    }

    @Override
    public <T> T readValue(String content, TypeReference<T> valueTypeRef) {
        return readValue(content, getTypeFactory().constructType(valueTypeRef));
    }

    @Override
    public <T> T readValue(String content, JavaType valueType) {
        try {
            return super.readValue(content, valueType);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON解析出错：" + e.getMessage(), e);
        }
    }

    @Override
    public String writeValueAsString(Object value) {
        try {
            return super.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("JSON转换出错：" + e.getMessage(), e);
        }
    }

    /**
     * Converts an object into another type of the same shape (for example a domain entity or a
     * list of them into the matching DTOs) by writing it to JSON and reading it back.
     */
    public <T> T transformDto(Object source, TypeReference<T> valueTypeRef) {
        return readValue(writeValueAsString(source), valueTypeRef);
    }
}
