/*
 * Orders contacts by their index letter with "#" after every other letter, and contacts under the
 * same letter by the pinyin of their name, so under "L" 李 (li) comes before 刘 (liu).
 */
package com.dorlalia.szpx.news.myView;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后；同一字母内按拼音排
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return PinyinUtils.getPingYin(o1.getName()).compareTo(PinyinUtils.getPingYin(o2.getName()));
        }
        if (o1.getLetters().equals("#")) {
            return 1;
        }
        if (o2.getLetters().equals("#")) {
            return -1;
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
