/*
 * Builds EmailProvider through Guice with only taomubox.mail.from bound as a @Named value. It
 * checks that no host setting is needed and that the session's mail.smtp.port is 465.
 */
package cool.taomu.box.job.server.provide;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;
import com.google.inject.name.Names;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class EmailProviderTest {
	@Test
	void sessionWithoutTheOptionalHostSetting() {
		final Properties settings = new Properties();
		settings.setProperty("taomubox.mail.from", "job@localhost");
		assertEquals(465, Guice.createInjector(binder -> Names.bindProperties(binder, settings)).getInstance(EmailProvider.class).get().getProperties().get("mail.smtp.port"));
	}
}
