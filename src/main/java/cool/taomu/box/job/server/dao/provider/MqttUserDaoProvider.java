/*
 * Supplies statement text for MqttUserEntity: select hands only the class to selectBase and
 * ignores its argument, while insert passes both the class and the entity to insertBase.
 */
package cool.taomu.box.job.server.dao.provider;

import cool.taomu.box.job.server.entity.MqttUserEntity;
import cool.taomu.box.mybatis.plus.MybatisPlusBaseProvider;

import org.apache.ibatis.annotations.Param;

public class MqttUserDaoProvider extends MybatisPlusBaseProvider<MqttUserEntity> {

    public String select(@Param("t") MqttUserEntity t) {
        return this.selectBase(MqttUserEntity.class);
    }

    public String insert(@Param("t") MqttUserEntity t) {
        return this.insertBase(MqttUserEntity.class, t);
    }

}
