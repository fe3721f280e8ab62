/*
 * Holds a row of TAOMUBOX_SECURITY with uuid, role and permission strings mapped by @Column; it
 * has only getters and setters and no toString override.
 */
package cool.taomu.box.job.server.dao.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Table("TAOMUBOX_SECURITY")
@Accessors
public class SecurityDaoEntity {
	@Column("uuid")
	private String uuid;
	@Column("role")
	private String role;
	@Column("permission")
	private String permission;
	
	@Pure
	public String getUuid() {
		return this.uuid;
	}
	
	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}
	
	@Pure
	public String getRole() {
		return this.role;
	}
	
	public void setRole(final String role) {
		this.role = role;
	}
	
	@Pure
	public String getPermission() {
		return this.permission;
	}
	
	public void setPermission(final String permission) {
		this.permission = permission;
	}
}
