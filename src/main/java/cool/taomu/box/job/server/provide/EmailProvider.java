/*
 * Builds a new JavaMail Session on each get call from named Guice settings. It fills the SMTP
 * properties and adds an Authenticator that logs in with the from and pwd values. Optional
 * settings that are not bound keep their field defaults, and host and socket factory are set only
 * when bound.
 */
package cool.taomu.box.job.server.provide;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.Properties;

import javax.inject.Named;
import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class EmailProvider implements Provider<Session> {

    @Inject(optional = true)
    @Named("taomubox.mail.smtp.host")
    private String host;

    /**
     * Not optional, so Guice cannot inject this provider unless taomubox.mail.from is bound; it
     * also serves as the login user.
     */
    @Inject
    @Named("taomubox.mail.from")
    private String from;

    @Inject(optional = true)
    @Named("taomubox.mail.smtp.pwd")
    private String pwd;

    /**
     * With no binding, the defaults give port 465 with auth and STARTTLS on.
     */
    @Inject(optional = true)
    @Named("taomubox.mail.smtp.port")
    private int port = 465;

    @Inject(optional = true)
    @Named("taomubox.mail.smtp.auth")
    private boolean auth = true;

    @Inject(optional = true)
    @Named("taomubox.mail.smtp.starttls.enable")
    private boolean enable = true;

    @Inject(optional = true)
    @Named("taomubox.mail.smtp.scoketFactory")
    private String socketFactory;

    @Override
    public Session get() {
        Properties props = new Properties();
        if (host != null) {
            props.put("mail.smtp.host", this.host.trim());
        }
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", auth);
        props.put("mail.smtp.starttls.enable", enable);
        if (socketFactory != null) {
            props.put("mail.smtp.socketFactory.class", socketFactory.trim());
        }
        return Session.getInstance(props, new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                // JavaMail calls this when the server asks for a login; both values are trimmed,
                // so spaces around them in the config do not reach the credentials.
                String user = from.trim();
                String password = pwd.trim();
                return new PasswordAuthentication(user, password);
            }
        });
    }
}
