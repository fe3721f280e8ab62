/*
 * Evaluates Groovy scripts that build a Linq query: the constructor takes the select closure, from
 * takes one list per closure parameter, and where keeps the combinations its closure accepts.
 */
package cool.taomu.box.job.server.script.runtime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import groovy.lang.GroovyShell;

import java.util.List;

import org.junit.jupiter.api.Test;

class LinqTest {
	@Test
	void whereSelectsTheRowsThatHold() {
		final GroovyShell shell = new GroovyShell();
		// One source: where keeps 2 and 3, and select gives one row per element, [20] and [30].
		assertArrayEquals(new Object[][] { { 20 }, { 30 } }, ((List<?>) shell.evaluate(
			"new cool.taomu.box.job.server.script.runtime.Linq({ n -> select(n * 10) }).from([1, 2, 3]).where({ n -> n > 1 })")).toArray());
		// Two sources give the pairs (1,3), (1,4), (2,3) and (2,4); only (1,4) and (2,3) sum to 5,
		// and each is kept as a row of both values.
		assertArrayEquals(new Object[][] { { 1, 4 }, { 2, 3 } }, ((List<?>) shell.evaluate(
			"new cool.taomu.box.job.server.script.runtime.Linq({ a, b -> select(a, b) }).from([1, 2], [3, 4]).where({ a, b -> a + b == 5 })")).toArray());
	}
}
