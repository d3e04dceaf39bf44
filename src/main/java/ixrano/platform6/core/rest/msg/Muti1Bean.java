package ixrano.platform6.core.rest.msg;

import java.io.Serializable;

/**
 * Holder of one value (dto1) sent together as the JSON body of a REST call.
 */
public class Muti1Bean<T1> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T1 dto1;

    public T1 getDto1() {
        return dto1;
    }

    public void setDto1(T1 dto1) {
        this.dto1 = dto1;
    }
}
