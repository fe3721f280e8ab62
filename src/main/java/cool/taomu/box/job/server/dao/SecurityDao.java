/*
 * Empty MyBatis mapper interface registered under @Mapper, declaring no statements.
 */
package cool.taomu.box.job.server.dao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SecurityDao {
	
}
