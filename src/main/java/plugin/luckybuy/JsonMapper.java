/*
 * Wraps one shared Jackson 1.x ObjectMapper so that serialising and parsing never throw: each
 * method logs the exception message at debug level and returns null. The mapper is configured once
 * in the private constructor and reused by every call.
 */
package plugin.luckybuy;

import java.io.InputStream;
import java.util.Collection;

import com.netease.plugin.luckybuy.context.AppLog;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonMapper {

    private final static String tag = JsonMapper.class.getName();

    private static JsonMapper instance = new JsonMapper();

    private ObjectMapper mapper;

    public static JsonMapper getInstance() {
        return instance;
    }

    private JsonMapper() {
        mapper = new ObjectMapper();
        // JSON fields with no matching property are skipped instead of failing the whole parse.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public final String toJson(Object value) {
        String jsonString;
        try {
            jsonString = mapper.writeValueAsString(value);
        } catch (Exception e) {
            AppLog.debug(tag, e.getMessage());
            jsonString = null;
        }
        return jsonString;
    }

    public final <T> T fromJson(String json, Class<T> clazz) {
        T rst = null;
        try {
            rst = mapper.readValue(json, clazz);
        } catch (Exception e) {
            AppLog.debug(tag, e.getMessage());
        }
        return rst;
    }

    public final <T> T fromJson(InputStream in, Class<T> clazz) {
        T rst = null;
        try {
            rst = mapper.readValue(in, clazz);
        } catch (Exception e) {
            AppLog.debug(tag, e.getMessage());
        }
        return rst;
    }

    /**
     * Builds a collection type such as an ArrayList of valueType. The result comes back as Object,
     * so the caller must cast it, and null means failure.
     */
    public final <T extends Collection<?>, V> Object fromJsonCollection(String json,
            Class<T> clazz, Class<V> valueType) {
        Object rst = null;
        try {
            rst = mapper.readValue(
                    json,
                    mapper.getTypeFactory().constructCollectionType(clazz,
                            valueType));
        } catch (Exception e) {
            AppLog.debug(tag, e.getMessage());
        }
        return rst;
    }
}
