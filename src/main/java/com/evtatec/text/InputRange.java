/*
 * Value class that compares, hashes and prints its input range elements in array order.
 */
package com.evtatec.text;

/**
 * The InputRange class returns the range of the input-stream set by the user with the 
 * StructuredInputRecognizer.
 * 
 */
public final class InputRange {

	/**
	 * The elements of the range
	 */
	private InputRangeElement[] elements;
	
	
	/**
	 * Computes 38 * hash + element hash for each element and wraps on overflow: no elements give
	 * 17, and one element with hash h gives 646 + h. The elements array and each entry must be
	 * non-null, or a NullPointerException follows.
	 */
	@Override
	public final int hashCode() {
		int hash = 17;
		for (int i = 0; i < elements.length; i++) {
			hash = hash + (37 * hash) + elements[i].hashCode();
		}
		return hash;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		// Equality is order-sensitive: both arrays need the same length and pairwise equal
		// elements.
		InputRange other = (InputRange) obj;
		if (other.elements.length != elements.length) {
			return false;
		}
		for (int i = 0; i < elements.length; i++) {
			if (!elements[i].equals(other.elements[i])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Prints each element as unit:component:item-unit:component:item, separated by commas. First
	 * (0,1,2) and last (0,1,5) give 0:1:2-0:1:5, and no elements give an empty string.
	 */
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < elements.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(elements[i].getFirst().getUnitIndex());
			sb.append(':');
			sb.append(elements[i].getFirst().getComponentIndex());
			sb.append(':');
			sb.append(elements[i].getFirst().getItemIndex());
			sb.append("-");
			sb.append(elements[i].getLast().getUnitIndex());
			sb.append(':');
			sb.append(elements[i].getLast().getComponentIndex());
			sb.append(':');
			sb.append(elements[i].getLast().getItemIndex());
		}
		return sb.toString();
	}
}
