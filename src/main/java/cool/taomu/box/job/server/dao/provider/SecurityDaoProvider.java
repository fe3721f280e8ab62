/*
 * Supplies statement text for SecurityDaoEntity: select builds from the class alone and ignores
 * its argument, while insert passes the class together with the entity bound as parameter t.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.SecurityDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class SecurityDaoProvider extends MybatisPlusBaseProvider<SecurityDaoEntity> {

    public String select(@Param("t") SecurityDaoEntity t) {
        return this.selectBase(SecurityDaoEntity.class);
    }

    public String insert(@Param("t") SecurityDaoEntity t) {
        return this.insertBase(SecurityDaoEntity.class, t);
    }

}
