/*
 * Holds one row of TAOMUBOX_JOB_DATA_PROCESSING: @Table and @Column give the table and column
 * names, the accessors read and write the fields, and toString lists all five fields. The
 * processing type is kept as an int ordinal of the nested enum.
 */
package cool.taomu.box.job.server.dao.entity;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Table("TAOMUBOX_JOB_DATA_PROCESSING")
@ToString
@Accessors
public class DataProcessingDaoEntity {
	
	@Column("uuid")
	private String uuid;
	
	@Column("name")
	private String name;
	
	/**
	 * Stored by ordinal, so NONE is 0 and Groovy is 4; reordering or inserting constants changes
	 * what existing rows mean.
	 */
	public enum DataProcessingTypeEnum{
		NONE,Shell,Bat,SSH_SHELL,Groovy
	}
	
	/**
	 * Defaults to 0, the NONE ordinal, until a setter or mapper assigns a value.
	 */
	@Column("DATA_PROCESSING_TYPE")
	private int dataProcessingType = DataProcessingTypeEnum.NONE.ordinal();
	
	@Column("EXTEND_COLUMN")
	private String extendColumn;
	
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
	public int getDataProcessingType() {
		return this.dataProcessingType;
	}
	
	public void setDataProcessingType(final int dataProcessingType) {
		this.dataProcessingType = dataProcessingType;
	}
	
	@Pure
	public String getExtendColumn() {
		return this.extendColumn;
	}
	
	public void setExtendColumn(final String extendColumn) {
		this.extendColumn = extendColumn;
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
		// Fields are added in declaration order, so the output follows the column order above.
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("uuid",this.uuid);
		b.add("name",this.name);
		b.add("dataProcessingType",this.dataProcessingType);
		b.add("extendColumn",this.extendColumn);
		b.add("scriptFilePath",this.scriptFilePath);
		return b.toString();
	}
}
