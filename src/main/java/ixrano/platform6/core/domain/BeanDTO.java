package ixrano.platform6.core.domain;

import java.io.Serializable;

/**
 * Base of the data transfer objects that the API facades and REST resources hand between modules.
 */
public abstract class BeanDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
