package ixrano.platform6.modules.system.centralizedauthorization.service;

/**
 *
 * SysResourceLoader 加载器
 *
 */
public interface SysResourceLoader {
  /*
  加载系统中符合条件的权限到内存
  */
  void load();
}
