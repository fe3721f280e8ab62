/*
 * Security service layer holding injected user and security data access objects, with no
 * operations of its own.
 */
package cool.taomu.box.job.server.service;

import cool.taomu.box.job.server.dao.SecurityDao;
import cool.taomu.box.job.server.dao.UserDao;

import javax.inject.Inject;

/**
* securityService 安全业务层
* <hr><p>
**/
public class SecurityService {
	@Inject
	private UserDao userDao;
	@Inject
	private SecurityDao securityDao;
	
}
