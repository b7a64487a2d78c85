/*
 * Orders child service items by their sort letter, placing "@" before everything and "#" after
 * everything; other letters compare as plain strings, so "A" comes before "B".
 */
package com.dalrotor.happiness2.home.homegovbuy;

import com.dalrotor.happiness2.basic.bean.NewServiceItem;

import java.util.Comparator;

public class PinyinComparator implements Comparator<NewServiceItem.DataBean.ChildBean> {

	public int compare(NewServiceItem.DataBean.ChildBean o1, NewServiceItem.DataBean.ChildBean o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
