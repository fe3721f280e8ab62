/*
 * Holds a client's uuid, id, secret, callback URL and a code, moved through plain getters and
 * setters with no checks, so any field may be null. It implements Serializable, so instances can
 * be written with Java serialization.
 */
package cool.taomu.box.job.server.entity;

import java.io.Serializable;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
public class OAuth2UserEntity implements Serializable {

    private String uuid;
    private String clientId;
    private String clientSecret;
    private String callbackUrl;
    private String code;

    public String getCode() {
        return this.code;
    }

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
    public String getClientSecret() {
        return this.clientSecret;
    }

    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Pure
    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public void setCallbackUrl(final String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    @Pure
    public String toString() {
      // Adds all five fields in declaration order, clientSecret and code included, so the text
      // shows each value as stored.
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("uuid",this.uuid);
      b.add("clientId",this.clientId);
      b.add("clientSecret",this.clientSecret);
      b.add("callbackUrl",this.callbackUrl);
      b.add("code",this.code);
      return b.toString();
    }
}
