/*
 * Builds initials by taking the first char of CharacterParser.toPinyin for each character of the
 * text.
 */
package com.valrerio.im.pinmatch;

/**
 * 获取汉字拼音首字母（简拼）
 */
public class FirstLetterUtil {

    /**
     * Each Chinese character becomes the first letter of its pinyin in lower case, so "张三" gives
     * "zs". Other characters are kept as they are, so "Tom张" gives "Tomz".
     */
    public static String getFirstLetter(String text) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A non-Chinese character comes back as itself, so it is kept unchanged; empty text
            // gives an empty result.
            buffer.append(CharacterParser.toPinyin(text.charAt(i)).charAt(0));
        }
        return buffer.toString();
    }
}
