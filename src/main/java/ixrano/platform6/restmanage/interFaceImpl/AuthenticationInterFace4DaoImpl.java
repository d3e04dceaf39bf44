/*
 * Adapts the core AuthenticationInterFace4Dao contract to this module by forwarding validate to
 * AuthenticationService.
 */
package ixrano.platform6.restmanage.interFaceImpl;

import ixrano.platform6.core.Authentication.AuthenticationInterFace4Dao;
import ixrano.platform6.restmanage.service.AuthenticationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模块： 类 AuthenticationInterFace4DaoImpl.java.
 */
@Service
public class AuthenticationInterFace4DaoImpl implements AuthenticationInterFace4Dao {

    @Autowired
    private AuthenticationService authenticationService;

    @Override
    public String validate(String userName, String baseKey, String restUrl) {
        // Arguments pass through in the same order, and the result is returned as is: "1" when
        // access is granted, otherwise "0".
        return authenticationService.validate(userName, baseKey, restUrl);
    }
}
