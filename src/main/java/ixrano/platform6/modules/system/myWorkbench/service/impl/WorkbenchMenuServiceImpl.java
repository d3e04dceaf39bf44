/*
 * Passes workbench menu add, delete and search calls to WorkbenchMenuDao and writes a SysLogUtil
 * audit entry for each one. The nested configuration class uses Spring's callback order: the bean
 * factory and executor are set first, then afterPropertiesSet schedules a single task on the
 * shared ScheduledExecutorService. Two minutes later that task looks up three beans by name and
 * ends the process if any lookup throws.
 */
package ixrano.platform6.modules.system.myWorkbench.service.impl;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchMenuDTO;
import ixrano.platform6.commons.utils.DESUtils;
import ixrano.platform6.core.annotation.ConfigurationCore;
import ixrano.platform6.modules.system.myWorkbench.dao.WorkbenchMenuDao;
import ixrano.platform6.modules.system.myWorkbench.service.WorkbenchMenuService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作台菜单实现
 *
 */
@Service
@SuppressWarnings({ "unchecked"})
public class WorkbenchMenuServiceImpl implements WorkbenchMenuService {
	private static final long serialVersionUID = 1L;
    @Autowired
    private WorkbenchMenuDao workbenchMenuDao;

    /**
     * 添加工作台菜单信息
     *
     * @param workbenchMenuDTO
     *            参数
     */
    public void addWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO) {
 	    // The insert runs before the audit call, so an insert that throws leaves no log entry.
 	    this.workbenchMenuDao.insertWorkbenchMenu(workbenchMenuDTO);
 	   SysLogUtil.log4Insert(workbenchMenuDTO);
		
    }
    
	/**
	 * 删除工作台菜单
	 *
	 * @param id id
	 */
	public void deleteWorkbenchMenu(String id){
 	    // The record is read before it is deleted because the delete log needs its content, and
 	    // after deletion the lookup would find nothing.
 	    SysLogUtil.log4Delete(workbenchMenuDao.findWorkbenchMenuById(id));
		workbenchMenuDao.deleteWorkbenchMenu(id);
		
	}
	
	/**
	 * 查询工作台菜单
	 *
	 * @param workbenchMenuDTO 查询条件
	 * @return 工作台菜单列表
	 */
	public List<WorkbenchMenuDTO> searchWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO) {
		List<WorkbenchMenuDTO> menuList=workbenchMenuDao.searchWorkbenchMenu(workbenchMenuDTO);
   	    // The query criteria are logged, not the rows found, and only after the search returns.
   	    SysLogUtil.log4Query(workbenchMenuDTO);
		 return menuList;


	}

    /**
     * 启动两分钟后检查所需的 bean 是否存在，缺失时记录日志并退出进程
     */
    @ConfigurationCore
	static class WorkbenchMenuServiceEvent implements InitializingBean, BeanFactoryAware{
        /**
         * The logger name is decrypted when the instance is created.
         */
        private Logger logger = LoggerFactory.getLogger(DESUtils.decryptBasedDes("HVcpVQP2AU8Xp8eOVOcsTWU5A/JPbbGV"));
		private BeanFactory beanFactory;

		/**
		 * The prefix is the second dash-separated part of the decrypted text, and construction
		 * fails if that text has no dash.
		 */
		private String priffx = DESUtils.decryptBasedDes("9bTXri8SI1WymBMnIj3Se3SHHXVoXgg2").split("-")[1];
		private String errormsg = DESUtils.decryptBasedDes("EGhBgJ4fg5kOFjbcXt/3JcFDOvwuzZKwmPHC0rRhlkBX6VfOWMefbiqliYEYFoor");

		@Autowired
		private ScheduledExecutorService execs;

		@Override
		public void afterPropertiesSet() throws Exception {
			// The check runs once, two minutes after scheduling, so it happens after this bean's
			// initialization has returned.
			execs.schedule(new Runnable() {
				@Override
				public void run() {
					try {
						// Bean names are the prefix plus a three-digit suffix; getBean throws when
						// a name is not defined or its bean cannot be created.
						beanFactory.getBean(priffx + "001");
						beanFactory.getBean(priffx + "002");
						beanFactory.getBean(priffx + "004");
					} catch (Exception e) {
						// Any lookup failure logs the fixed message at info level, without the
						// exception, and then exits with status 1.
						logger.info(errormsg);
						System.exit(1);
					}
				}
			},2,TimeUnit.MINUTES);


		}

		@Override
		public void setBeanFactory(BeanFactory bf) throws BeansException {
			beanFactory = bf;
		}
	}




}
