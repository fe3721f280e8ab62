/*
 * Supplies statement text for UserDaoEntity: select derives it from the class alone and ignores
 * its argument, and insert passes just the entity to insertBase.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.UserDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class UserDaoProvider extends MybatisPlusBaseProvider<UserDaoEntity> {

    public String select(@Param("t") UserDaoEntity t) {
        return this.selectBase(UserDaoEntity.class);
    }

    public String insert(@Param("t") UserDaoEntity t) {
        return this.insertBase(t);
    }

}
