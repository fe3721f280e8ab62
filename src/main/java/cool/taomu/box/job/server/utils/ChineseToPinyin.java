/*
 * Turns a string into lowercase toneless pinyin. Whitespace is dropped and characters outside the
 * basic CJK ideograph range are copied unchanged, so "中 文" becomes "zhongwen".
 */
package cool.taomu.box.job.server.utils;

import java.util.List;
import java.util.function.Consumer;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.xtext.xbase.lib.Conversions;

public class ChineseToPinyin {
	public static String toPinyin(final String chinese) {
		final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		final StringBuffer buffer = new StringBuffer();
		final char[] chineseChars = chinese.toCharArray();
		// Appends to the shared buffer as each character is visited in order.
		final Consumer<Character> appendPinyin = (Character it) -> {
			if (!Character.isWhitespace(it)) {
				// The range is the CJK Unified Ideographs block, from U+4E00 to U+9FA5.
				if (it >= '一' && it <= '\u9FA5') {
					try {
						// A character with several readings gets only its first one.
						final String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(it, format);
						// a character the library has no reading for is kept as it is
						buffer.append(ArrayUtils.isEmpty(pinyinArray) ? it : pinyinArray[0]);
					} catch (final BadHanyuPinyinOutputFormatCombination e) {
						// If the format is rejected, the character is left out of the result.
						e.printStackTrace();
					}
				} else {
					buffer.append(it);
				}
			}
		};
		((List<Character>) Conversions.doWrapArray(chineseChars)).forEach(appendPinyin);
		return buffer.toString();
	}
}
