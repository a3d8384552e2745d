/*
 * Keeps one shared trie of sensitive words as nested HashMaps. Each node maps a Character to its
 * child and holds an "isEnd" entry: "1" where a word ends, "0" otherwise. initKeyWord builds the
 * trie from a list, addWord and delWord edit it word by word, and refreshSensiMap drops it. The
 * matching calls start a walk at each text position through CheckSensitiveWord, then stop at the
 * first hit, collect the matched substrings or mask them. They read the root without a null check,
 * so a trie must exist first; isInited reports this.
 */
package com.valrerio.im.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SensitiveWordsUtils {
    private static final String TAG = "SensitiveWordsUtils";

    /**
     * Trie root; null until initKeyWord gets a non-empty list or addWord runs, and null again
     * after refreshSensiMap.
     */
    private static HashMap sensitiveWordMap = null;
    /**
     * Match modes for CheckSensitiveWord: this one stops at the first word end, the next one walks
     * on to the longest word.
     */
    public static int minMatchType = 1;
    public static int maxMatchType = 2;

    public static boolean isInited(){
        return sensitiveWordMap != null;
    }


    /**
     * A null or empty list returns early and leaves any earlier trie as it was; otherwise the trie
     * is rebuilt from scratch.
     */
    public static void initKeyWord(List<String> sensitiveWordList) {
        Log.d(TAG, "initKeyWord");
        addSensitiveWordToHashMap(sensitiveWordList);
    }

    /**
     * Returns false for a null or empty trie, for a null or empty word and for a word not in the
     * trie. "".endsWith(word) is true only for an empty word. The word's last node is removed, or
     * only unmarked when longer words go on through it; shorter words on the way are kept.
     */
    public static boolean delWord(String word) {
        if(sensitiveWordMap==null || sensitiveWordMap.isEmpty() || word==null || "".endsWith(word)){
            return false;
        }
        Map nowMap = sensitiveWordMap;
        for (int i = 0; i < word.length(); i++) {
            char keyChar = word.charAt(i);
            Object tempObj = nowMap.get(keyChar);
            if(tempObj == null){
                return false;
            }
            Map<String, String> tempMap = (Map<String, String>) tempObj;
            String isEnd = tempMap.get("isEnd") + "";
            if("1".equals(isEnd) && i == word.length() - 1){  // 说明这是最后一个词需要删除
                if (tempMap.size() > 1) {
                    tempMap.put("isEnd", "0");  // longer words go on through this node
                } else {
                    // Only the final node leaves its parent and ancestors stay even if now empty,
                    // so deleting "ab" from a trie holding only "ab" keeps node 'a' with "isEnd"
                    // "0".
                    nowMap.remove(keyChar);
                }
                return true;
            }
            nowMap = tempMap;
        }
        // Reached when the last node is not a word end, as when deleting "a" while only "ab" is
        // stored.
        return false;
    }

    /**
     * Creates the root when missing and adds one word to the current trie. A null word throws
     * inside the try and yields false; an empty word changes nothing and yields true.
     */
    public static boolean addWord(String word) {
        try {
            if (sensitiveWordMap == null) {
                sensitiveWordMap = new HashMap();
            }
            Map nowMap = sensitiveWordMap;
            for (int i = 0; i < word.length(); i++) {
                char keyChar = word.charAt(i);
                Object tempObj = nowMap.get(keyChar);
                Map<String, String> tempMap = null;
                if (tempObj != null) {
                    tempMap = (Map<String, String>) tempObj;
                } else {
                    tempMap = new HashMap<String, String>();
                    tempMap.put("isEnd", "0");
                    nowMap.put(keyChar, tempMap);
                }
                nowMap = tempMap;
                // Only the last node gets "1"; nodes passed on the way keep their marker, so
                // shorter words stay stored.
                if (i == word.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static void addSensitiveWordToHashMap(List<String> sensitiveWordList) {
        Log.d(TAG, "addSensitiveWordToHashMap");
        if(sensitiveWordList == null || sensitiveWordList.size()==0) {
            return;
        }
        // A new root replaces the old one, so words added earlier with addWord are dropped; the
        // insertion loop below works like addWord.
        sensitiveWordMap = new HashMap(sensitiveWordList.size());
        Map nowMap = null;
        Map<String, String> tempMap = null;
        for (int i = 0; i < sensitiveWordList.size(); i++) {
            String key = sensitiveWordList.get(i);
            nowMap = sensitiveWordMap;
            for (int j = 0; j < key.length(); j++) {
                char keyChar = key.charAt(j);
                Object tempObj = nowMap.get(keyChar);
                if (tempObj != null) {
                    tempMap = (Map<String, String>) tempObj;
                } else {
                    tempMap = new HashMap<String, String>();
                    tempMap.put("isEnd", "0");
                    nowMap.put(keyChar, tempMap);
                }
                nowMap = tempMap;
                if (j == key.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }

    /**
     * Tries each start position in shortest-match mode and returns on the first word found; empty
     * text gives false.
     */
    public static boolean isContaintSensitiveWord(String txt) {
        boolean flag = false;
        for(int i = 0 ; i < txt.length() ; i++){
            int matchFlag = CheckSensitiveWord(txt, i, minMatchType);
            if(matchFlag > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns the length of the last word end reached from beginIndex, or 0 if none was reached.
     * With words "ab" and "abc" and text "abcd", type 1 gives 2 and type 2 gives 3.
     */
    private static int CheckSensitiveWord(String txt, int beginIndex, int matchType){
        boolean flag = false;
        int matchFlag = 0;
        int walked = 0;
        char word;
        Map nowMap = sensitiveWordMap;
        for(int i = beginIndex; i < txt.length() ; i++){
            word = txt.charAt(i);
            // The char is boxed to the Character keys that nodes use, so it never meets the String
            // key "isEnd"; a miss ends the walk.
            nowMap = (Map) nowMap.get(word);
            if(nowMap != null) {
                walked++;
                if("1".equals(nowMap.get("isEnd"))){
                    flag = true;
                    matchFlag = walked;
                    // Compared with the field's current value, so any matchType other than that
                    // value walks on to the longest word.
                    if(minMatchType == matchType){
                        break;
                    }
                }
            }
            else {
                break;
            }
        }
        if(!flag){
            matchFlag = 0;
        }
        return matchFlag;
    }

    /**
     * Finds words in shortest-match mode, then replaces every occurrence of each with the tag
     * repeated once per character, so "ab" with "*" becomes "**".
     */
    public static String replaceSensitiveWord(String txt, String replaceChar) {
        String resultTxt = txt;
        Set<String> findWordList = getSensitiveWord(txt, minMatchType);
        for (String word : findWordList) {
            String replaceString = getReplaceChars(replaceChar, word.length());
            resultTxt = resultTxt.replace(word, replaceString);
        }
        return resultTxt;
    }

    public static Set<String> getSensitiveWord(String txt, int matchType) {
        Set<String> sensitiveWordList = new HashSet<String>();
        for (int i = 0; i < txt.length(); i++) {
            int length = CheckSensitiveWord(txt, i, matchType);
            if (length > 0) {
                String word = txt.substring(i, i + length);
                sensitiveWordList.add(word);
                // Jumps past the match so overlapping words are not reported; the minus one
                // offsets the loop's increment, so a 3-char match at 2 resumes at 5.
                i = i + length - 1;
            }
        }
        return sensitiveWordList;
    }

    private static String getReplaceChars(String replaceTag, int length) {
        String resultReplace = replaceTag;
        for (int i = 1; i < length; i++) {
            resultReplace += replaceTag;
        }
        return resultReplace;
    }

    public static boolean refreshSensiMap(){
        try {
            // Afterwards isInited is false, and the match calls need a new trie from initKeyWord
            // or addWord.
            sensitiveWordMap = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
