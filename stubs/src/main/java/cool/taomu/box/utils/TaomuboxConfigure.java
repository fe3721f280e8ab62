/*
 * Stand-in for TaomuboxConfigure of the cool.taomu.box utils library (outside code, not this
 * project's): the base path is the directory the server was started in (user.dir).
 */
package cool.taomu.box.utils;

public class TaomuboxConfigure {
	public static final String basePath = System.getProperty("user.dir");
}
