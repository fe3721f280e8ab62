/*
 * Holds one row of the TAOMUBOX_USER table: a user's uuid, name, email, client id, client secret
 * and authorize code, each a String mapped to the column named in its annotation. UserDaoProvider
 * builds its select and insert statements around this class. The getters and setters apply no
 * checks, so every field starts null and may stay null.
 */
package cool.taomu.box.job.server.dao.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@cool.taomu.box.mybatis.plus.ann.Table("TAOMUBOX_USER")
@Accessors
public class UserDaoEntity {

    @cool.taomu.box.mybatis.plus.ann.Column("uuid")
    private String uuid;
    @cool.taomu.box.mybatis.plus.ann.Column("user_name")
    private String userName;
    /**
     * The field is named email while its column is user_email; the annotation value, not the field
     * name, gives the column.
     */
    @cool.taomu.box.mybatis.plus.ann.Column("user_email")
    private String email;
    @cool.taomu.box.mybatis.plus.ann.Column("client_id")
    private String clientId;
    @cool.taomu.box.mybatis.plus.ann.Column("client_secret")
    private String clientSecret;
    @cool.taomu.box.mybatis.plus.ann.Column("authorize_code")
    private String authorizeCode;

    @Pure
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    @Pure
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Pure
    public String getEmail() {
        return this.email;
    }

    public void setEmail(final String email) {
        this.email = email;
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
    public String getAuthorizeCode() {
        return this.authorizeCode;
    }

    public void setAuthorizeCode(final String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }
}
