package ixrano.platform6.api.application;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.modules.system.sysapplication.service.SysApplicationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the applications (sysapplication module).
 */
@Component
public class SysApplicationAPI {

    @Autowired
    private SysApplicationService sysApplicationService;

    /** every application */
    public List<SysApplication> getAllSysApplicationList() {
        return sysApplicationService.getAllList();
    }

    /** the name of the application with this id, or null when there is none */
    public String getAllSysApplicationNameById(String id) {
        SysApplication application = sysApplicationService.getSysApplicationById(id);
        return application == null ? null : application.getApplicationName();
    }
}
