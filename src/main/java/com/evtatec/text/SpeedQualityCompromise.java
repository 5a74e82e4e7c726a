package com.evtatec.text;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.text.VO_SPEED_QUALITY_COMPROMISE;

/**
 * SpeedQualityCompromise is a user parameter that tunes the behavior of the recognition 
 * engine by lowering or increasing the standards it employs when interpreting ambiguous 
 * handwriting as solution. Compromising for speed can also be used to decrease the usage 
 * of memory resources.
 * 
 */
public final class SpeedQualityCompromise extends TypeSafeEnum
{
	private static final long serialVersionUID = 1L;

	/** 
	 * Maximize Speed: Only applies rules-based adjustments when interpreting the 
	 * handwriting.
	 */
	public static final SpeedQualityCompromise MAXIMIZE_SPEED = new SpeedQualityCompromise(VO_SPEED_QUALITY_COMPROMISE.VO_MAXIMIZE_SPEED.getValue());
	/**
	 * Maximize Quality: Performs additional interpretations when letters for example are 
	 * nebulous. 
	 */
	public static final SpeedQualityCompromise MAXIMIZE_QUALITY = new SpeedQualityCompromise(VO_SPEED_QUALITY_COMPROMISE.VO_MAXIMIZE_QUALITY.getValue());

	/**
	 * Private, so MAXIMIZE_SPEED and MAXIMIZE_QUALITY are the only values; each carries the
	 * integer of its VO_SPEED_QUALITY_COMPROMISE counterpart.
	 */
	private SpeedQualityCompromise(int theValue)
	{
		super(theValue);
	}
}
