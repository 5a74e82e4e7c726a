package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.alrilix.android.R;

import rx.functions.Action1;

/**
 * Builds and shows a feedback dialog from modal_expected_answer_content.
 */
final class ExerciseUserFeedbackModal {
  /**
   * show the modal prompting the user for some feedback.
   * Takes a {@code sendFeedbackCallback} that is invoked with the
   * text of the feedback prompt once the user selects to send the
   * feedback.
   */
  static void showSendFeedbackModal(Context context, Action1<String> sendFeedbackCallback) {
    checkNotNull(sendFeedbackCallback, "Need a callback for user submitting some feedback.");

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with no parent, so the root's layout_ attributes are ignored and the dialog sizes
    // the view.
    View dialogView = inflater.inflate(R.layout.modal_expected_answer_content, null);
    AlertDialog modal = new AlertDialog.Builder(context)
      .setView(dialogView)
      .create();

    View closeButton = dialogView.findViewById(R.id.close_button);
    closeButton.setOnClickListener(view -> modal.cancel());

    EditText emailAddressEditText = (EditText) dialogView.findViewById(R.id.email_address);
    EditText feedbackEditText = (EditText) dialogView.findViewById(R.id.feedback);
    View sendFeedbackButton = dialogView.findViewById(R.id.send_feedback_button);
    // The watcher fires only on edits, so the send button's starting state comes from the layout.
    feedbackEditText.addTextChangedListener(new FeedbackModalTextWatcher(sendFeedbackButton));
    sendFeedbackButton.setOnClickListener(view -> {
      String emailAddress = emailAddressEditText.getText().toString();
      String feedbackEntered = feedbackEditText.getText().toString();

      // Don't add extra characters to the feedback if their email
      // address is empty.
      if (!emailAddress.isEmpty()) {
        // Yields "Feedback from <email>: <text>". With no email the text is sent unchanged.
        feedbackEntered = String.format("Feedback from %s: %s",
          emailAddress, feedbackEntered);
      }

      sendFeedbackCallback.call(feedbackEntered);
      // The callback runs first. If it throws, the dialog stays open.
      modal.cancel();
    });

    modal.show();
  }

  /**
   * {@link TextWatcher} that sets the enabled state on a view
   * depending on the value of the text.
   */
  private static class FeedbackModalTextWatcher implements TextWatcher {
    private final View mView;

    FeedbackModalTextWatcher(View view) {
      mView = checkNotNull(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Feedback made only of whitespace leaves the send button disabled.
      mView.setEnabled(!s.toString().trim().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) { }
  }
}
