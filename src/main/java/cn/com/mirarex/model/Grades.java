/*
 * Holds a card value and points as two strings with plain, unannotated accessors.
 */
package cn.com.mirarex.model;

public class Grades {
	/**
	 * 用户等级
	 */
private String  Card;
/**
 * Points is text; parse it before arithmetic.
 */
private String  Points;

public String getCard() {
	return Card;
}
public void setCard(String card) {
	Card = card;
}
public String getPoints() {
	return Points;
}
public void setPoints(String points) {
	Points = points;
}



}
