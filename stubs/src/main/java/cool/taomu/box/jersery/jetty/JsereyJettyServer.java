/*
 * Stand-in for JsereyJettyServer of the cool.taomu.box jersey-jetty library (outside code, not this
 * project's). start serves, through Jersey on Jetty, every @Path class of the package named by the
 * setting controller.package, each as one instance taken from the injector, with JSON by Jackson
 * (properties of a body that its class cannot set are skipped).
 * Jersey injects those instances once more: HK2's guice-bridge hands it what the injector holds.
 * Form parameters are read by the servlet before Jersey takes the body, so that controllers reading
 * the HttpServletRequest (the OAuth2 token request) see them.
 * It listens on the loopback address at the setting jetty.port and returns once Jetty has started.
 */
package cool.taomu.box.jersery.jetty;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.ws.rs.core.Feature;
import javax.ws.rs.ext.ContextResolver;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.InjectionManagerProvider;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;

public class JsereyJettyServer {
	@Inject
	private Injector injector;

	@Inject
	@Named("jetty.port")
	private int port;

	@Inject
	@Named("controller.package")
	private String controllers;

	public void start() throws Exception {
		final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		final ResourceConfig config = new ResourceConfig(JacksonFeature.class);
		config.register(new ContextResolver<ObjectMapper>() {
			@Override
			public ObjectMapper getContext(final Class<?> type) {
				return mapper;
			}
		});
		config.register((Feature) context -> {
			final ServiceLocator locator = InjectionManagerProvider.getInjectionManager(context).getInstance(ServiceLocator.class);
			GuiceBridge.getGuiceBridge().initializeGuiceBridge(locator);
			locator.getService(GuiceIntoHK2Bridge.class).bridgeGuiceInjector(this.injector);
			return true;
		});
		for (final Class<?> controller : new ResourceConfig().packages(this.controllers).getClasses()) {
			config.register(this.injector.getInstance(controller));
		}
		final ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new ServletContainer(config) {
			@Override
			public void service(final ServletRequest request, final ServletResponse response) throws ServletException, IOException {
				request.getParameterMap();
				super.service(request, response);
			}
		}), "/*");
		final Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), this.port));
		server.setHandler(context);
		server.start();
	}
}
