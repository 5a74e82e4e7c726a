/*
 * An immutable pair of a problem and the queue index it was fetched for. A null problem is
 * rejected, and equality and hashing use both fields.
 */
package org.alrilix.core.exercises.api;

import org.alrilix.core.perseus.models.PerseusProblem;

final class AutoValue_ProblemRequestQueue_IndexedProblem extends ProblemRequestQueue.IndexedProblem {
    private final int index;
    private final PerseusProblem problem;

    AutoValue_ProblemRequestQueue_IndexedProblem(
            final int index,
            final PerseusProblem problem) {
        this.index = index;
        // The index is not checked here. IndexedProblem.create rejects negative indices before
        // calling this constructor.
        if (problem == null) {
            throw new NullPointerException("Null problem");
        }
        this.problem = problem;
    }

    @Override
    int index() {
        return index;
    }

    @Override
    PerseusProblem problem() {
        return problem;
    }

    @Override
    public String toString() {
        return "IndexedProblem{index=" + index + ", problem=" + problem + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any IndexedProblem can be equal to this one, not only this class, so the comparison goes
        // through the accessors.
        if (o instanceof ProblemRequestQueue.IndexedProblem) {
            ProblemRequestQueue.IndexedProblem that = (ProblemRequestQueue.IndexedProblem) o;
            return index == that.index() && problem.equals(that.problem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then XOR-ing. For index 2, 1 times
        // 1000003 XOR 2 gives 1000001. The next multiplication may overflow, and the int wraps
        // around.
        int h = 1;
        h *= 1000003;
        h ^= index;
        h *= 1000003;
        h ^= problem.hashCode();
        return h;
    }
}
