package com.evtatec.text;

import com.evtatec.engine.Iterator;
import com.evtatec.internal.text.ICandidateIteratorInvoker;

/**
 * The CandidateIterator object lets you browse through a list of candidates 
 * returned by the recognition engine. The main piece of information available 
 * at this level is the candidate's label and its score.
 * 
 */
public final class CandidateIterator extends Iterator
{
	private static final ICandidateIteratorInvoker iCandidateIteratorInvoker = new ICandidateIteratorInvoker();
	
    private byte[] dumpbuf;

    @Override
	public void dispose()
	{
		super.dispose();

		// Cleared after the superclass release so the buffer can be collected even while this
		// iterator stays referenced.
		dumpbuf = null;
	}
}
