/*
 * Stand-in for @Table of the cool.taomu.box mybatis-plus library (outside code, not this project's):
 * the table an entity class is stored in.
 */
package cool.taomu.box.mybatis.plus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String value();
}
