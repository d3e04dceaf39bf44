/*
 * Checks the rule given in the class comment, using rows written straight into sys_customed
 * through JdbcTemplate for user u13. t13a is the personal-group setting that points at t13g1. t13b
 * points at another group, and t13c holds the same value under another key. After group t13g1 is
 * created and deleted through the group routes, only t13a should be gone.
 */
package ixrano.platform6.modules.system.syscustomed;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.JobTestBase;
import ixrano.platform6.core.spring.SpringFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The personal settings, where a job calls them: deleting a group drops the personal-group
 * settings that point at it (SysCustomedAPI.deleteSysCustomedByPslGrp), and no others.
 */
public class SysCustomedJobsTest extends JobTestBase {

    @Test
    public void deletingAGroupDropsThePersonalGroupSettingsOfIt() throws Exception {
        JdbcTemplate db = SpringFactory.getBean(JdbcTemplate.class);
        String insert = "insert into sys_customed (id, user_id, sys_app_id, `key`, `value`) values (?, 'u13', 'default', ?, ?)";
        db.update(insert, "t13a", "PLATFORM_PERSONALGROUP", "t13g1");
        db.update(insert, "t13b", "PLATFORM_PERSONALGROUP", "t13g2");
        db.update(insert, "t13c", "SKIN", "t13g1");
        String group = "/api/platform6/sysorguser/SysGroup";
        post(group + "/insertSysGroup/v1", "{\"dto1\":{\"id\":\"t13g1\",\"validFlag\":\"1\",\"type\":\"0\"}}");
        post(group + "/deleteById/v1", "{\"dto1\":\"t13g1\"}");
        // Ordering by id makes the expected list text fixed: "[t13b, t13c]".
        assertEquals("[t13b, t13c]", db.queryForList("select id from sys_customed where user_id = 'u13' order by id", String.class).toString());
    }
}
