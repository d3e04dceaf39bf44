/*
 * Holds the shared constants for table synchronisation: enums for statuses, operation, SQL and
 * control types, field kinds, database types and languages, plus a few default string values. Two
 * static lookups turn a name or an ordinal back into a SyncOpType.
 */
package ixrano.platform6.modules.system.sync.domain;

/**
 * 数据库表同步公共常量类
 *
 */
public class SyncConstant {

	public enum SyncTaskLogStatus {
		successful, failed
	}

	public enum SyncLogStatus {
		success,finished, failed
	}

	public enum SyncTaskStatus {
		stop, start,unavailable
	}
	
	public enum SyncFunctionType {
		sync_process_type,field_convert_function_type,assertion_function_type,event_type,sync_task_type
	}

	public enum DbType {
		oracle,mysql ,sqlserver , db2
	}

	public enum SyncLanguageCode {
		zh_CN,en_US
	}

	public enum SyncOpType{
		init,insert, delete, update, select,task
	}

	/**
	 * Matches on the exact, case-sensitive enum name. An unknown or null name gives null rather
	 * than the exception SyncOpType.valueOf would throw.
	 */
	public static SyncConstant.SyncOpType getSyncOpTypeByName(String name){
		for (SyncConstant.SyncOpType so:SyncConstant.SyncOpType.values()){
			if(so.name().equals(name)){
				return so;
			}
		}
		return null;
	}

	/**
	 * Depends on declaration order: 0 is init, 1 is insert and 5 is task, so reordering SyncOpType
	 * changes what each number maps to. Ordinals out of range return null.
	 */
	public static SyncConstant.SyncOpType getSyncOpTypeBy(int ordinal){
		for (SyncConstant.SyncOpType so:SyncConstant.SyncOpType.values()){
			if(so.ordinal() == ordinal){
				return so;
			}
		}
		return null;
	}

	public enum SqlType {
		insert, delete, update, select, none
	}

	public enum FieldSyncCtlType {
		none, insert_update, insert_only, update_only
	}

	public enum SyncCtlType {
		none, insert_update_delete, insert_update, insert_delete, update_delete, insert_only, update_only, delete_only
	}
	
	public enum SyncFieldType{
		general_type,identity_type,dummy_type;
	}
	
	public enum SyncFieldDataType{
		string_type,int_type,date_type,float_type,byte_type;
	}

	public static String SYNC_INDENTIFIER_ATTR = "syncIdentifierMap";

	public static String SYNC_ENCODING = "UTF-8"; // 默认的编码

	public static String ROOT_PARENT_ORG_ID = "-1";// 默认根组织节点
	
	public static String ROOT_PARENT_DEPT_ID = "-1";// 默认根部门节点
	
	public static String V6_CHIEF_DEPT = "1";// v6部门为正职
	
	public static String V5_CHIEF_DEPT = "Y";// v5部门为正职

}
