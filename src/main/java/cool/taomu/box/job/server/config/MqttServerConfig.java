package cool.taomu.box.job.server.config;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import cool.taomu.box.netty.NettyServer;

/**
 * MQTT 服务配置: 整个服务只有一个 MQTT 监听, 端口取自设置 mqtt.port
 */
public class MqttServerConfig extends AbstractModule {
	@Override
	protected void configure() {
		this.bind(NettyServer.class).in(Singleton.class);
	}
}
