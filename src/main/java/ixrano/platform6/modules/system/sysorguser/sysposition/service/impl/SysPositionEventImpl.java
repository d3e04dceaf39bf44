/*
 * Spring service implementing the position event hooks that SysPositionServiceImpl calls around
 * saves, updates and deletes. Only the after-delete hook does work: it removes every
 * access-control record whose targetId equals the deleted position's id, so no permission entries
 * keep pointing at a position that no longer exists. All other hooks, including those for
 * translation rows, are empty.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.service.impl;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionEvent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 岗位基本信息事件实现
 *
 */
@Service
public class SysPositionEventImpl implements SysPositionEvent {


    @Autowired
    private SysAccesscontrolAPI sysAccesscontrolAPI;

    /**
     * 岗位删除后事件
     * @param sysPosition
     */
    public void afterDeleteSysPosition(SysPosition sysPosition) {

        //删除权限表
        List<SysAccesscontrol> sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("targetId", sysPosition.getId(), PropertyFilter.MatchType.EQ);
        // The lookup matches targetId by equality; a null or empty result means the position had
        // no permission records, and nothing is deleted.
        if (null != sysAccessList && !sysAccessList.isEmpty()) {
            // 删除该岗位的权限记录
            for (SysAccesscontrol sysAccesscontrol : sysAccessList) {
                sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
            }
        }
    }

    /**
     * Empty hooks leave the service's insert, update and delete flow unchanged.
     */
    public void beforeUpdateSysPosition(SysPosition sysPosition){

    }

    public void afterUpdateSysPosition(SysPosition sysPosition){

    }

    public void beforeInsertSysPosition(SysPosition sysPosition){

    }

    public void afterInsertSysPosition(SysPosition sysPosition){

    }

    public void beforeDeleteSysPosition(SysPosition sysPosition){

    }

    public void beforeUpdateSysPositionTl(SysPositionTl sysPositionTl){

    }

    public void afterUpdateSysPositionTl(SysPositionTl sysPositionTl){

    }

    public void beforeInsertSysPositionTl(SysPositionTl sysPositionTl){

    }

    public void afterInsertSysPositionTl(SysPositionTl sysPositionTl){

    }

    public void beforeDeleteSysPositionTl(SysPositionTl sysPositionTl){

    }

    public void afterDeleteSysPositionTl(SysPositionTl sysPositionTl){

    }
}
