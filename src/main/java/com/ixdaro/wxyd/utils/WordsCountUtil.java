package com.ixdaro.wxyd.utils;

public class WordsCountUtil {
	/**
	 * 获取字符数 （类似word）
	 * @param str 要统计的文本
	 * @return 英文单词数、汉字数与其他字符数之和
	 */
	public static int countWords(String str) {  
        int words = 0;  
        int chinese = 0;  
        int other = 0;  
        boolean hasEnglish = false;  
        for (int i = 0; i < str.length(); i++) {  
            char code = str.charAt(i);  
            // Only a space ends a letter run, so "ab1c" counts as one word plus one other
            // character, for a total of 2.
            if (Character.isSpaceChar(code)) {  
                if (hasEnglish) {  
                    words++;  
                    hasEnglish = false;  
                }  
            } else if (code >= '\u4E00' && code <= '\uFA29') {  
                chinese++;  
            }else if((code >= 'A' && code <= 'Z') || (code >= 'a' && code <= 'z')){
                hasEnglish = true;  
            } else {  
                other++;  
            }  
        }  
        // A run still open at the end counts as well. Example: in "ab 汉字!" the space closes "ab"
        // for 1 word, and with 2 Han characters and 1 other the total is 4.
        if (hasEnglish) {  
            words++;  
        }  
  
        return words + chinese + other;//英文单词、汉字和其他字符（数字、符号等）的总量。  
    }
}
