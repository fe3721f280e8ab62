/*
 * Row of TAOMUBOX_MQTT_USER, each field tied to its column by @Column, with plain getters and
 * setters.
 */
package cool.taomu.box.job.server.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Table("TAOMUBOX_MQTT_USER")
@Accessors
public class MqttUserEntity {

    /**
     * The client id is the value the mapper's lookup, delete and subscription queries filter on.
     */
    @Column("client_id")
    private String clientId;
    /**
     * Boolean wrappers rather than primitives let online and enable hold null as well as true or
     * false.
     */
    @Column("online")
    private Boolean online;
    @Column("enable")
    private Boolean enable;

    @Pure
    public String getClientId() {
        return this.clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    @Pure
    public Boolean getOnline() {
        return this.online;
    }

    public void setOnline(final Boolean online) {
        this.online = online;
    }

    @Pure
    public Boolean getEnable() {
        return this.enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }
}
