/*
 * JPA entity for SYS_MENU_PERSONAL rows, each tying one user id to one menu id with a sort number.
 * The id, menu, user and SN columns are all non-null, and the string columns hold up to 50
 * characters. The log getters return the values inherited from BeanBase when they are set, and
 * otherwise fall back to fixed module defaults.
 */
package ixrano.platform6.modules.system.sysmenu.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.properties.PlatformConstant;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 个人菜单配置信息
 */
@Entity
@Table(name = "SYS_MENU_PERSONAL")
public class SysMenuPersonal extends BeanBase {
	
	private static final long serialVersionUID = 1L;
	
	private String id;
	/** 菜单id */
	private String sysMenuId;
	/** 用户id */
	private String sysUserId;
	/** 排序序号 */
	private BigDecimal sn;
	 
	 @Id
	 @javax.persistence.Column(name = "ID", nullable=false,length = 50)
	 public String getId() {
		 return id;
	 }
	 
	 public void setId(String id) {
		 this.id = id;
	 }	
	 
	 @LogField
	 @javax.persistence.Column(name = "SYS_MENU_ID", nullable=false,length = 50)
	 public String getSysMenuId() {
		 return sysMenuId;
	 }
	 
	 public void setSysMenuId(String sysMenuId) {
		 this.sysMenuId = sysMenuId;
	 }	
	 
	 @LogField
	 @javax.persistence.Column(name = "SYS_USER_ID", nullable=false,length = 50)
	 public String getSysUserId() {
		 return sysUserId;
	 }
	 
	 public void setSysUserId(String sysUserId) {
		 this.sysUserId = sysUserId;
	 }	
	 
	 /**
	  * BigDecimal sort number for the user's menu entry; the column rejects null.
	  */
	 @LogField
	 @javax.persistence.Column(name = "SN", nullable=false)
	 public BigDecimal getSn() {
		 return sn;
	 }
	 
	 public void setSn(BigDecimal sn) {
		 this.sn = sn;
	 }
	/** 返回日志name */
	 @Transient
	 public String getLogFormName() {
		 // Both null and empty string fall back to the fixed module name.
		 if (super.logFormName != null && !super.logFormName.equals("")) {
			return super.logFormName;
		 }
		 return "个人菜单配置模块";
	 }
	/** 返回日志标题 */
	 @Transient
     public String getLogTitle(){
	     // Same fallback rule as the form name; a null or empty inherited title yields the fixed
	     // title.
	     if (super.logTitle != null && !super.logTitle.equals("")) {
		     return super.logTitle;
	     }
	     return "SYSMENUPERSONAL";
	 }
	/** 返回日志类型 */
	 @Transient
	 public PlatformConstant.LogType getLogType() {
		 // A null inherited type defaults to system_manage.
		 if (super.logType != null && !super.logType.equals("")) {
			return super.logType;
		 }
		 return PlatformConstant.LogType.system_manage;
	 }
}
