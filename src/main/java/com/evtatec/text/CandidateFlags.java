package com.evtatec.text;

import com.evtatec.internal.engine.TypeSafeBitFlags;
import com.evtatec.internal.text.VO_CANDIDATE_FLAG;

/**
 * Candidate flag values.
 */
public class CandidateFlags extends TypeSafeBitFlags {
	private static final long serialVersionUID = 1L;

	/** No semantic associated to this result */
	public static final CandidateFlags NONE          = new CandidateFlags();
	/** The result is omitted (text) */
	public static final CandidateFlags OMITTED       = new CandidateFlags(VO_CANDIDATE_FLAG.OMITTED);
	/** The result is superfluous (text) */
	public static final CandidateFlags SUPERFLUOUS   = new CandidateFlags(VO_CANDIDATE_FLAG.SUPERFLUOUS);
	/** The candidate result has at least one substitution */
	public static final CandidateFlags SUBSTITUTED   = new CandidateFlags(VO_CANDIDATE_FLAG.SUBSTITUTED);
	/** The result is unknown (drawing) */
	public static final CandidateFlags UNKNOWN       = new CandidateFlags(VO_CANDIDATE_FLAG.UNKNOWN);
	/** The result is erased */
	public static final CandidateFlags ERASED        = new CandidateFlags(VO_CANDIDATE_FLAG.ERASED);
	/** The result is emphasized (drawing) */
	public static final CandidateFlags EMPHASIZED    = new CandidateFlags(VO_CANDIDATE_FLAG.EMPHASIZED);
	/** The result is out of lexicon (text) */
	public static final CandidateFlags OUT_OF_LEXICON = new CandidateFlags(VO_CANDIDATE_FLAG.OUT_OF_LEXICON);
	/** The result is partial (drawing) */
	public static final CandidateFlags PARTIAL       = new CandidateFlags(VO_CANDIDATE_FLAG.PARTIAL);

	/**
	 * Protected so subclasses such as PredictionCandidateFlags can add flag values.
	 */
	protected CandidateFlags(TypeSafeBitFlags theBitFlag)
	{
		super(theBitFlag);
	}
	
	/**
	 * Used only by NONE.
	 */
	private CandidateFlags()
	{
	}

	/**
	 * Placed after every constant so they all exist before the subclass initializer runs. A
	 * missing prediction class is ignored, leaving only the text flags.
	 */
	static
	{
		try {
			// Trigger PredictionCandidateFlags static initializer
			Class.forName("com.evtatec.prediction.PredictionCandidateFlags");
		} catch (ClassNotFoundException e) {}
	}
}
