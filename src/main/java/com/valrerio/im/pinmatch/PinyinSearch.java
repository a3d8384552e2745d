/*
 * Filters a list of map records down to those whose nickname matches a search key, either as a
 * plain substring or through the spelling that CharacterParser produces for the key. Keys starting
 * with 0, 1 or + skip spelling and use substring matching only. Other keys are turned into a
 * spelling and compared against the name's initials and full spelling by contains. Both search
 * methods share the CharacterParser singleton with contains, so its resource must be set right
 * before each getSpelling call.
 */
package com.valrerio.im.pinmatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinSearch {


    /**
     * 根据hashMap中属性查询
     * @param allDatas  "nickname"
     */
    public static List<Map> search(CharSequence search_key, List<Map> allDatas) {
        List<Map> matchDatas = new ArrayList<Map>();
        String key=search_key.toString();
        if(key.startsWith("0")||key.startsWith("1")||key.startsWith("+")){
            for (Map friend : allDatas) {
                if(((String)friend.get("nickname")).contains(search_key)){
                    matchDatas.add(friend);
                }
            }
            return matchDatas;
        }
        CharacterParser characterParser = CharacterParser.getInstance();
        for (Map friend : allDatas) {
            // Reset inside the loop because contains sets the same singleton's resource to the
            // nickname, which would otherwise change the spelling used for the next record.
            characterParser.setResource(search_key.toString());
            String pinyin = characterParser.getSpelling();

            if (contains((String)friend.get("nickname"), pinyin)) {
                matchDatas.add(friend);
            }else if(((String)friend.get("nickname")).contains(search_key)){
                matchDatas.add(friend);
            }
        }
        return matchDatas;
    }
    public static List<Map> search2(CharSequence search_key, List<Map> allDatas) {
        List<Map> matchDatas = new ArrayList<Map>();
        String key=search_key.toString();
        if(key.startsWith("0")||key.startsWith("1")||key.startsWith("+")){
            for (Map friend : allDatas) {
                // The nickname sits two levels down, at userMsg then user, but the returned list
                // still holds the outer map.
                Map friend2=(Map)friend.get("userMsg");
                friend2=(Map)friend2.get("user");
                if(((String)friend2.get("nickname")).contains(search_key)){
                    matchDatas.add(friend);
                }
            }
            return matchDatas;
        }
        CharacterParser characterParser = CharacterParser.getInstance();
        for (Map friend : allDatas) {
            characterParser.setResource(search_key.toString());
            String pinyin = characterParser.getSpelling();
            Map friend2=(Map)friend.get("userMsg");
            friend2=(Map)friend2.get("user");
            String nickname=(String)friend2.get("nickname");
            if (contains(nickname, pinyin)) {
                matchDatas.add(friend);
            }else if(nickname.contains(search_key)){
                matchDatas.add(friend);
            }
        }
        return matchDatas;
    }
    private static boolean contains(String name, String pinyin) {
        boolean result = false;
        // Keys whose spelling has fewer than 6 characters are first tried against the name's
        // initials. For example, a key spelled zs is looked for in FirstLetterUtil's result for
        // the name.
        if (pinyin.length() < 6) {
            //检查简拼
            String jianpin = FirstLetterUtil.getFirstLetter(name);
            // Quoted so characters in the key match literally, and CASE_INSENSITIVE lets
            // upper-case input match.
            Pattern pattern = Pattern.compile(Pattern.quote(pinyin), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(jianpin);
            result = matcher.find();
        }

        if (!result) {
            //检查全拼
            CharacterParser characterParser = CharacterParser.getInstance();
            characterParser.setResource(name);
            String spel = characterParser.getSpelling();
            Pattern pattern = Pattern.compile(Pattern.quote(pinyin), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spel);
            result = matcher.find();
        }
        return result;
    }

}
