/*
 * Guice module that binds ServerService as a singleton, so every injection point shares one
 * authorization server instance.
 */
package cool.taomu.box.job.server.config;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import cool.taomu.box.oltu.service.ServerService;

/**
 * OAuth2 服务配置: 整个服务只有一个授权服务器
 */
public class OAuth2Config extends AbstractModule {
	@Override
	protected void configure() {
		this.bind(ServerService.class).in(Singleton.class);
	}
}
