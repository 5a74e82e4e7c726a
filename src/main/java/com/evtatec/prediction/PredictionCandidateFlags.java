/*
 * Adds the prediction flags COMPLETED and PREDICTED to the candidate flag set. Its static block
 * registers both with TypeSafeBitFlags under the CandidateFlags class rather than under this
 * subclass. CandidateFlags loads this class by name during its own initialization.
 */
package com.evtatec.prediction;

import com.evtatec.internal.engine.TypeSafeBitFlags;
import com.evtatec.internal.prediction.VO_PREDICTION_CANDIDATE_FLAG;
import com.evtatec.text.CandidateFlags;

/**
 * Candidate flag values.
 */
public class PredictionCandidateFlags extends CandidateFlags {
	private static final long serialVersionUID = 1L;

	/** The result is completed (prediction) */
	public static final PredictionCandidateFlags COMPLETED  = new PredictionCandidateFlags(VO_PREDICTION_CANDIDATE_FLAG.COMPLETED);
	/** The result is predicted (e.g. extrapolation) */
	public static final PredictionCandidateFlags PREDICTED   = new PredictionCandidateFlags(VO_PREDICTION_CANDIDATE_FLAG.PREDICTED);

	private PredictionCandidateFlags(TypeSafeBitFlags theBitFlag) 
	{
		super(theBitFlag);
	}

	/**
	 * Starts null; the first register call resolves and caches the CandidateFlags class, and the
	 * second call reuses it.
	 */
	private static Class candidateFlagsClass;
	
    static {
    	// Runs after COMPLETED and PREDICTED are built, since static initializers execute in
    	// textual order, so both registered values are non-null.
    	TypeSafeBitFlags.register(candidateFlagsClass == null ? (candidateFlagsClass = classForName("com.evtatec.text.CandidateFlags")) : candidateFlagsClass, COMPLETED);
		TypeSafeBitFlags.register(candidateFlagsClass == null ? (candidateFlagsClass = classForName("com.evtatec.text.CandidateFlags")) : candidateFlagsClass, PREDICTED);
    }

    /**
     * Turns a missing class into a NoClassDefFoundError carrying the original exception as its
     * cause, so class initialization fails with an Error.
     */
    static Class classForName(String name)
	{
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw(NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
