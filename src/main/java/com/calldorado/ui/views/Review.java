/*
 * Holds one review: its text, a star count that starts at 0, and a company name. Only the text and
 * the stars have accessors, and toString prints all three fields.
 */
package com.calldorado.ui.views;

public final class Review {

	public String review;
	public int numberOfStars = 0;
	public String company;


	@Override
	public final String toString() {
		return "Review [review=" + review + ", numberOfStars="
				+ numberOfStars + ", company=" + company + "]";
	}

	public final String getReview() {
		return review;
	}
	public final void setReview(String review) {
		this.review = review;
	}
	public final int getNumberOfStars() {
		return numberOfStars;
	}
	public final void setNumberOfStars(int numberOfStars) {
		this.numberOfStars = numberOfStars;
	}

}
