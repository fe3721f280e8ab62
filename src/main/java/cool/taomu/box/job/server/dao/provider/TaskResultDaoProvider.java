/*
 * Supplies only insert statement text for TaskResultDaoEntity, handing the entity, named t for
 * MyBatis, to insertBase.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.TaskResultDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class TaskResultDaoProvider extends MybatisPlusBaseProvider<TaskResultDaoEntity> {

    public String insert(@Param("t") TaskResultDaoEntity t) {
        return this.insertBase(t);
    }

}
