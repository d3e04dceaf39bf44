package ixrano.platform6.api.session.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of a user's session, by name, as a caller hands them over (in JSON, one member
 * per session value).
 */
public class SessionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    /** the session value stored under name, or null */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @JsonAnySetter
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
