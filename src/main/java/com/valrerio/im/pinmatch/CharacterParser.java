/*
 * Turns Chinese text into pinyin one character at a time with pinyin4j, using one shared output
 * format. getSpelling reads the text stored by setResource, and FirstLetterUtil reuses toPinyin
 * for initials.
 */
package com.valrerio.im.pinmatch;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 * Set the text with setResource, then read its full spelling with getSpelling. One shared
 * instance holds the text last set, so it is not meant for use from several threads at once.
 */
public class CharacterParser {

    /**
     * The only instance, so every caller of getInstance shares its resource field.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    /**
     * Configured once in the static block below, before any call can use it, and never changed
     * afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private String resource;

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 设置要转换的文字
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * 返回全拼：each Chinese character becomes its pinyin in lower case without tone ("ü" as
     * "v"), joined without separators, so "张三" gives "zhangsan". Other characters are kept
     * as they are. A character with several readings takes the first one pinyin4j lists.
     */
    public String getSpelling() {
        StringBuilder buffer = new StringBuilder();
        // Throws NullPointerException if setResource has not been called yet.
        for (int i = 0; i < resource.length(); i++) {
            buffer.append(toPinyin(resource.charAt(i)));
        }
        return buffer.toString();
    }

    /**
     * The pinyin of one character, or the character itself when it has none.
     */
    static String toPinyin(char c) {
        try {
            // pinyin4j gives null for a character that isn't Chinese, so the fallback below keeps
            // it. For example, 'A' stays 'A'.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                // The first reading is taken without looking at the surrounding word, so a
                // character with several readings may not get the one the word uses.
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Not thrown for the format set above (no tone marks).
            e.printStackTrace();
        }
        return String.valueOf(c);
    }
}
