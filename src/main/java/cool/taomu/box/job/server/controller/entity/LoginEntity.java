/*
 * Plain bean carrying a user name and a verification code, with a getter and setter for each and
 * no validation or toString.
 */
package cool.taomu.box.job.server.controller.entity;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
@SuppressWarnings("all")
public class LoginEntity {
  private String userName;

  private String verifyCode;

  @Pure
  public String getUserName() {
    return this.userName;
  }

  public void setUserName(final String userName) {
    this.userName = userName;
  }

  @Pure
  public String getVerifyCode() {
    return this.verifyCode;
  }

  public void setVerifyCode(final String verifyCode) {
    this.verifyCode = verifyCode;
  }
}
