/*
 * Stand-in for TaomuGuiceModule of the cool.taomu.box ioc library (outside code, not this project's).
 * build combines into one Guice module: the settings of taomubox.properties as @Named values (a
 * system property of the same name wins), MyBatis through mybatis-guice over the JDBC settings with
 * the @Mapper interfaces of the package mapper.package, and the given config classes, installed as
 * Guice modules.
 */
package cool.taomu.box.ioc.guice;

import com.google.inject.Module;
import com.google.inject.name.Names;
import com.google.inject.util.Modules;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.mybatis.guice.MyBatisModule;
import org.mybatis.guice.datasource.builtin.PooledDataSourceProvider;

public class TaomuGuiceModule {
	public Module build(final Class<?>... configs) {
		try {
			final Properties settings = new Properties();
			try (Reader reader = new InputStreamReader(TaomuGuiceModule.class.getResourceAsStream("/taomubox.properties"), StandardCharsets.UTF_8)) {
				settings.load(reader);
			}
			for (final String name : settings.stringPropertyNames()) {
				settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
			}
			final List<Module> modules = CollectionLiterals.<Module>newArrayList(new MyBatisModule() {
				@Override
				protected void initialize() {
					Names.bindProperties(this.binder(), settings);
					this.bindDataSourceProviderType(PooledDataSourceProvider.class);
					this.bindTransactionFactoryType(JdbcTransactionFactory.class);
					this.addMapperClasses(settings.getProperty("mapper.package"));
				}
			});
			for (final Class<?> config : configs) {
				modules.add((Module) config.getDeclaredConstructor().newInstance());
			}
			return Modules.combine(modules);
		} catch (final Exception e) {
			throw Exceptions.sneakyThrow(e);
		}
	}
}
