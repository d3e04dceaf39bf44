/*
 * Declares two URL-based lookups: a yes/no checkUrl test, and a list of page components under a
 * parentId.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service;

import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;

import java.util.List;

/**
 * 中央授权自定义资源接口
 *
 */
public interface ProcessPageComponentService {

    public boolean checkUrl(String url);
    
    public List<SysResource> getPageComponent(String url, String parentId);
}
