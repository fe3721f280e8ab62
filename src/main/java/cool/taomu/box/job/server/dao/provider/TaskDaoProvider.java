/*
 * Supplies statement text for TaskDaoEntity: select builds from the class alone and ignores its
 * argument, whereas insert hands only the entity to insertBase, without the class.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.TaskDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class TaskDaoProvider extends MybatisPlusBaseProvider<TaskDaoEntity> {

    public String select(@Param("t") TaskDaoEntity t) {
        return this.selectBase(TaskDaoEntity.class);
    }

    public String insert(@Param("t") TaskDaoEntity t) {
        return this.insertBase(t);
    }

}
