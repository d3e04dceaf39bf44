/*
 * Decides whether a caller may use a REST URL and returns "1" for yes or "0" for no. It first
 * looks up users matching the given user name and base key. A type "0" user is accepted outright.
 * Any other type needs at least one authorization row returned by selectAuth for the same user
 * name, base key and URL.
 */
package ixrano.platform6.restmanage.service;

import ixrano.platform6.restmanage.dto.ResteasyUserDTO;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模块： 类 AuthenticationService.java.
 */
@Service
public class AuthenticationService {
    @Autowired
    private ResteasyAuthorizationService resteasyAuthorizationService;
    @Autowired
    private ResteasyUserService resteasyUserService;
    /**
     *
     * 描述 auth authentication
     */
    public String validate(String userName, String baseKey, String restUrl) {
        String flag = "0";//没有权限
        ResteasyUserDTO dto = new ResteasyUserDTO();
        dto.setUserName(userName);
        dto.setBaseKey(baseKey);
        List<ResteasyUserDTO> userList = resteasyUserService.selectList(dto);
        // With no matching user the flag stays "0". Only the first matching user's type is
        // examined.
        if(userList !=null && userList.size()>0){
            if(userList.get(0).getType().equals("0")){//type=0 不限必为1
                flag = "1";
            }
            else{
                ResultVO entity = new ResultVO();
                entity.setBaseKey(baseKey);
                entity.setRestUrl(restUrl);
                entity.setUserName(userName);
                // Any non-empty result counts as authorized; the content of the rows is not
                // inspected.
                List<ResultVO>  list = resteasyAuthorizationService.selectAuth(entity);
                if(list!=null&&list.size()>0){
                    flag = "1";
                }
            }
        }
        return flag;
    }

}
