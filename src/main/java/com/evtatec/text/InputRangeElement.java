package com.evtatec.text;

/**
 * The InputRangeElement class gives the unit, component, and item indexes
 * for both the first and last input item of interest.
 * 
 */
public final class InputRangeElement {
	private InputItemLocator first;	
	private InputItemLocator last;
		
	/**
	 * Returns the locator for the first element of interest.
	 * @return the locator for the first item.
	 */
	public final InputItemLocator getFirst()
	{
		return first;
	}
	
	/**
	 * Returns the locator for the last element of interest.
	 * @return the locator for the last item.
	 */
	public final InputItemLocator getLast()
	{
		return last;
	}
	
	@Override
	public final int hashCode() {
		// Equals 23273 + 37*first + last, since 629 = 17*37; first hash 10 and last hash 20 give
		// 23663.
		return ((first.hashCode() + 629) * 37) + last.hashCode();
	}
	
	/**
	 * A null first or last on this element throws NullPointerException.
	 */
	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (obj != this) {
			if (obj == null || obj.getClass() != getClass())
				result = false;
			else {
				InputRangeElement range = (InputRangeElement) obj;
				result = (first.equals(range.first)
					   && last.equals(range.last));
			}
		}
		return result;
	}
}
