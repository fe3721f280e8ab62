/*
 * Boots the job server: it runs H2Start on a separate thread and builds a Guice injector from
 * TaomuGuiceModule with the OAuth2 and MQTT config classes. It then gets this class from the
 * injector so both fields are filled, and starts the Jetty/Jersey server before the Netty server.
 */
package cool.taomu.box.job.server;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import cool.taomu.box.ioc.guice.TaomuGuiceModule;
import cool.taomu.box.jersery.jetty.JsereyJettyServer;
import cool.taomu.box.job.server.config.MqttServerConfig;
import cool.taomu.box.job.server.config.OAuth2Config;
import cool.taomu.box.job.server.utils.H2Start;
import cool.taomu.box.netty.NettyServer;

@SuppressWarnings("all")
public class TaomuboxJobServer {
  @Inject
  JsereyJettyServer jetty;

  @Inject
  NettyServer server;

  public static void main(final String[] args) throws Exception {
    // Thread.start returns at once, so main goes on to build the injector without waiting for
    // H2Start to finish.
    new Thread(new H2Start(9092)).start();
    final Module m = new TaomuGuiceModule().build(OAuth2Config.class, MqttServerConfig.class);
    final Injector injector = Guice.createInjector(m);
    final TaomuboxJobServer s = injector.<TaomuboxJobServer>getInstance(TaomuboxJobServer.class);
    s.jetty.start();
    s.server.start();
  }
}
