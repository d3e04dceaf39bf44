package ixrano.platform6.modules.system.syscustomed.service;

/**
 * 用于获取模板地址
 */
public interface IExcelImportInfo {
    //实现类方法，用于返回模板路径
    public String getTemplatePath();

}
