/*
 * Stand-in for FileTools of the cool.taomu.box utils library (outside code, not this project's):
 * getSubdirectory gives the part of path below base, with separator between its names, or "" when
 * path does not lie below base.
 */
package cool.taomu.box.utils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class FileTools {
	public static String getSubdirectory(final String base, final String path, final String separator) {
		if (!StringUtils.startsWith(path, base)) {
			return "";
		}
		return path.substring(base.length()).replace(File.separator, separator);
	}
}
