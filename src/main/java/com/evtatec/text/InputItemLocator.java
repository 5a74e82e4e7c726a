package com.evtatec.text;

/**
 * The InputItemLocator class gives the current position of a handwriting within the 
 * encompassing InputStroke.
 * 
 */
public final class InputItemLocator {
	
	private int unitIndex;		/// The unit index
	private int componentIndex;	/// The component index
	private int itemIndex;	 	/// The item index
	
	/**
	 * Returns the zero-based unit index.
	 * @return the zero-based unit index
	 */
	public final int getUnitIndex() {
		return unitIndex;
	}
	
	/**
	 * Returns the zero-based component index.
	 * @return the zero-based component index
	 */
	public final int getComponentIndex() {
		return componentIndex;
	}
	
	/**
	 * Returns the zero-based item index.
	 * @return the zero-based item index
	 */
	public final int getItemIndex() {
		return itemIndex;
	}
		
	/**
	 * Mixes the same three fields equals compares. Indexes 1, 2, 3 give ((17*37+1)*37+2)*37+3 =
	 * 862547.
	 */
	@Override
	public final int hashCode() 
	{
		int hash = 17;
		hash = 37 * hash + unitIndex;
		hash = 37 * hash + componentIndex;
		hash = 37 * hash + itemIndex;
		return hash;
	}
	
	/**
	 * Exact class match; with the class final, this rejects only null and other types.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj != this) {
			if (obj == null || obj.getClass() != getClass())
				result = false;
			else {
				InputItemLocator locator = (InputItemLocator) obj;
				result = (unitIndex == locator.unitIndex)
					  && (componentIndex == locator.componentIndex)
					  && (itemIndex == locator.itemIndex);
			}
		}
		return result;
	}
}
