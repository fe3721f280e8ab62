/*
 * Carries one subscription: a client id and topic with retain, will and qos values, plus a uuid.
 * Unlike the DAO entities, it has no table or column annotations. Its setters store values without
 * checks.
 */
package cool.taomu.box.job.server.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
public class MqttSubscribeEntity {

    private String uuid;
    private String clientId;
    private String topic;
    /**
     * The three int fields take any int the setters are given, with no range check, and read as 0
     * until set.
     */
    private int retain;
    private int will;
    private int qos;

    @Pure
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    @Pure
    public String getClientId() {
        return this.clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    @Pure
    public String getTopic() {
        return this.topic;
    }

    public void setTopic(final String topic) {
        this.topic = topic;
    }

    @Pure
    public int getRetain() {
        return this.retain;
    }

    public void setRetain(final int retain) {
        this.retain = retain;
    }

    @Pure
    public int getWill() {
        return this.will;
    }

    public void setWill(final int will) {
        this.will = will;
    }

    @Pure
    public int getQos() {
        return this.qos;
    }

    public void setQos(final int qos) {
        this.qos = qos;
    }
}
