// Stand-in for the handwriting toolkit's solver hook (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.solver;

import com.evtatec.atk.styluscore.Candidate;
import com.evtatec.atk.styluscore.InkField;
import com.evtatec.atk.styluscore.InkItem;
import com.evtatec.atk.styluscore.InkRange;
import com.evtatec.atk.styluscore.InkTag;
import com.evtatec.atk.styluscore.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a CustomSolver on a field: the field's characters go in as an InterpretedString, and what
 * comes out becomes the new field. Characters without ink (results) are tagged transitory (5).
 */
public class SolverAdapter {
  private final CustomSolver mSolver;

  public SolverAdapter(CustomSolver solver) {
    mSolver = solver;
  }

  public InkField solve(InkField field) {
    if (mSolver == null) {
      return field;
    }
    InkRange transitory = field.tagRange(5);
    InterpretedString input = new InterpretedString();
    for (Segment segment : field.segments(5)) {
      boolean isTransient = transitory.contains(segment.inkRange());
      input.append(new InterpretedCharacter(segment.selectedCandidate().label(), isTransient ? null : segment.items()));
    }
    InterpretedString output = mSolver.solve(input);
    if (output == null) {
      return field;
    }

    Candidate enclosing = new Candidate();
    enclosing.setType(4);
    Segment content = new Segment();
    InkRange results = new InkRange();
    for (Object entry : output.getChars()) {
      InterpretedCharacter character = (InterpretedCharacter) entry;
      Candidate candidate = new Candidate();
      candidate.setType(5);
      candidate.setLabel(character.asString());
      Segment segment = new Segment();
      segment.append(candidate);
      segment.selectLastCandidate();
      InkRange range = new InkRange();
      if (character.isTransient()) {
        range.append(new InkRange(InkItem.createStringHolder(character.asString().length())));
        results.append(range);
      } else {
        for (InkItem item : (List<InkItem>) character.getInkItemList()) {
          range.append(new InkRange(item));
        }
      }
      segment.append(range);
      content.append(range);
      enclosing.append(segment);
    }
    content.append(enclosing);
    content.selectLastCandidate();
    Segment top = field.topLevelSegment();
    content.setBaseline(top.baseline());
    content.setMidlineShift(top.midlineShift());

    InkField solved = InkField.fromSegment(content);
    solved.setPendingStrokes(new ArrayList<>(field.pendingStrokes()));
    solved.setInkLayout(field.inkLayout());
    return results.isEmpty() ? solved : solved.taggedWith(new InkTag(5, results));
  }
}
