/*
 * Supplies insert statement text for DataProcessingDaoEntity by passing the entity, named t for
 * MyBatis, to insertBase; no select is offered here.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.DataProcessingDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class TaskDataProcessingDaoProvider extends MybatisPlusBaseProvider<DataProcessingDaoEntity> {

    public String insert(@Param("t") DataProcessingDaoEntity t) {
        return this.insertBase(t);
    }

}
