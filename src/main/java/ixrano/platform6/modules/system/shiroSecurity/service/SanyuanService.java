/*
 * Declares a combined login that checks three user and password pairs together.
 */
package ixrano.platform6.modules.system.shiroSecurity.service;

public interface SanyuanService {   //NOSONAR

    String sanyuanLogin(String user1,String password1,String user2,String password2,String user3,String password3,String ofCause);
}
