/*
 * Supplies only insert statement text for DataSourceDaoEntity, passing the entity named t to
 * insertBase.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.dao.entity.DataSourceDaoEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class TaskDataSourceDaoProvider extends MybatisPlusBaseProvider<DataSourceDaoEntity> {

    public String insert(@Param("t") DataSourceDaoEntity t) {
        return this.insertBase(t);
    }

}
