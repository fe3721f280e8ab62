/*
 * Stand-in for MybatisPlusBaseProvider of the cool.taomu.box mybatis-plus library (outside code, not
 * this project's): MyBatis SQL providers build their statements here from an entity's @Table and
 * @Column annotations. selectBase reads every column under its field's name; insertBase writes every
 * column from the parameter t, as #{t.field} parameters.
 */
package cool.taomu.box.mybatis.plus;

import cool.taomu.box.mybatis.plus.ann.Column;
import cool.taomu.box.mybatis.plus.ann.Table;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.IterableExtensions;

public class MybatisPlusBaseProvider<T> {
	public String selectBase(final Class<T> type) {
		final List<String> columns = CollectionLiterals.<String>newArrayList();
		for (final Field field : MybatisPlusBaseProvider.columnFields(type)) {
			columns.add(field.getAnnotation(Column.class).value() + " AS " + field.getName());
		}
		return "SELECT " + IterableExtensions.join(columns, ", ") + " FROM " + type.getAnnotation(Table.class).value();
	}

	@SuppressWarnings("unchecked")
	public String insertBase(final T t) {
		return this.insertBase((Class<T>) t.getClass(), t);
	}

	public String insertBase(final Class<T> type, final T t) {
		final List<String> columns = CollectionLiterals.<String>newArrayList();
		final List<String> values = CollectionLiterals.<String>newArrayList();
		for (final Field field : MybatisPlusBaseProvider.columnFields(type)) {
			columns.add(field.getAnnotation(Column.class).value());
			values.add("#{t." + field.getName() + "}");
		}
		return "INSERT INTO " + type.getAnnotation(Table.class).value() + "(" + IterableExtensions.join(columns, ", ") + ") VALUES(" + IterableExtensions.join(values, ", ") + ")";
	}

	private static List<Field> columnFields(final Class<?> type) {
		final List<Field> fields = CollectionLiterals.<Field>newArrayList();
		for (final Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				fields.add(field);
			}
		}
		return fields;
	}
}
