/*
 * Holds one row of TAOMUBOX_JOB_DATA_SOURCE, with table and column names supplied by @Table and
 * @Column. The source type is saved as an int ordinal of the nested enum, and toString lists all
 * six fields in declaration order.
 */
package cool.taomu.box.job.server.dao.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Table("TAOMUBOX_JOB_DATA_SOURCE")
@ToString
@Accessors
public class DataSourceDaoEntity {
	
	@Column("uuid")
	private String uuid;
	
	@Column("name")
	private String name;
	
	/**
	 * Persisted by ordinal: NONE 0, GIT 1, FTP 2, SFTP 3, SMB 4, JDBC 5, MQTT_SUBSCRIBE 6, 本地文件 7.
	 * New constants belong at the end, or stored rows shift meaning.
	 */
	public enum DataSourceTypeEnum{
		NONE,GIT,FTP,SFTP,SMB,JDBC,MQTT_SUBSCRIBE,本地文件
	}
	
	/**
	 * Starts at 0 (NONE); setDataSourceType accepts any int, with no check that it is a valid
	 * ordinal.
	 */
	@Column("datasource_type")
	private int dataSourceType = DataSourceTypeEnum.NONE.ordinal();
	
	@Column("address")
	private String address;
	
	@Column("authorize_info")
	private String authorizeInfo;
	
	@Column("script_file_path")
	private String scriptFilePath;
	
	@Pure
	public String getUuid() {
		return this.uuid;
	}
	
	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}
	
	@Pure
	public String getName() {
		return this.name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	@Pure
	public int getDataSourceType() {
		return this.dataSourceType;
	}
	
	public void setDataSourceType(final int dataSourceType) {
		this.dataSourceType = dataSourceType;
	}
	
	@Pure
	public String getAddress() {
		return this.address;
	}
	
	public void setAddress(final String address) {
		this.address = address;
	}
	
	@Pure
	public String getAuthorizeInfo() {
		return this.authorizeInfo;
	}
	
	public void setAuthorizeInfo(final String authorizeInfo) {
		this.authorizeInfo = authorizeInfo;
	}
	
	@Pure
	public String getScriptFilePath() {
		return this.scriptFilePath;
	}
	
	public void setScriptFilePath(final String scriptFilePath) {
		this.scriptFilePath = scriptFilePath;
	}
	
	@Override
	@Pure
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("uuid",this.uuid);
		b.add("name",this.name);
		b.add("dataSourceType",this.dataSourceType);
		b.add("address",this.address);
		b.add("authorizeInfo",this.authorizeInfo);
		b.add("scriptFilePath",this.scriptFilePath);
		return b.toString();
	}
}
