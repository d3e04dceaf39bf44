/*
 * Stores and removes pairings between a document secrecy level code and a user secrecy level code
 * through the DAO. Each change is also written to the operation log. The log message uses the
 * display names of both codes, looked up under the PLATFORM_FILE_SECRET_LEVEL and
 * PLATFORM_USER_SECRET_LEVEL lookup types.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.syslookup.dao.SysSecretRelationDao;
import ixrano.platform6.modules.system.syslookup.domain.SysSecretRelation;
import ixrano.platform6.modules.system.syslookup.service.SysSecretRelationService;

import java.text.MessageFormat;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysSecretRelationServiceImpl implements
		SysSecretRelationService {
	
	 @Autowired
	 private SysSecretRelationDao dao;

     @Autowired
	 private SysLookupAPI sysLookupAPI;
	public SysSecretRelationServiceImpl(){
		
	}
	
	@Override
	public void insertVo(String wordSecret, String userSecret) {
		SysSecretRelation bean = new SysSecretRelation();
		bean.setId(ComUtil.getId());
		bean.setWordSecret(wordSecret);
		bean.setUserSecret(userSecret);
		// The row is saved with a new id before the names are resolved, so a failing name lookup
		// comes after the save.
		dao.save(bean);

		String wordSecretName = sysLookupAPI.getNameByLooupTypeCodeAndLooupCode(
				"PLATFORM_FILE_SECRET_LEVEL", bean.getWordSecret());

		String userSecretName = sysLookupAPI.getNameByLooupTypeCodeAndLooupCode(
				"PLATFORM_USER_SECRET_LEVEL", bean.getUserSecret());

		// {0} takes the user level name and {1} the document level name.
		SysLogUtil.log(bean.getLogFormName(),
				MessageFormat.format("在人员密级【{0}】中新增文档密级【{1}】。", userSecretName, wordSecretName),
				PlatformConstant.OpType.insert);
	}

	@Override
	public void deleteVo(String id) {
		// The stored row is read and its names resolved before dao.delete, because the log message
		// is built from the codes held on that row.
		SysSecretRelation bean = (SysSecretRelation) dao.get(id);
		ixrano.platform6.api.syslookup.dto.SysSecretRelation sc = new ixrano.platform6.api.syslookup.dto.SysSecretRelation();
		String wordSecretName = sysLookupAPI.getNameByLooupTypeCodeAndLooupCode(
				"PLATFORM_FILE_SECRET_LEVEL",	bean.getWordSecret());

		String userSecretName = sysLookupAPI.getNameByLooupTypeCodeAndLooupCode(
				"PLATFORM_USER_SECRET_LEVEL", bean.getUserSecret());

		SysLogUtil.log(bean.getLogFormName(),
				MessageFormat.format("在人员密级【{0}】中删除文档密级【{1}】。", userSecretName, wordSecretName),
				PlatformConstant.OpType.delete);

		dao.delete(bean);
	}
}
