/*
 * Declares nothing beyond a fixed serialVersionUID, so it adds no state to what BeanDTO has.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 缓存加载器的参数类型（SysApplicationLoaderImpl 以它为 RedisCacheLoader 的参数类型），不带属性。
 */
public class MenuDto extends BeanDTO {

    private static final long serialVersionUID = 1L;
}
