/*
 * Binds LoginFragment's view fields from an inflated layout and hooks text-change callbacks onto
 * two of those views, then undoes both in unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. For the
 * password field and the email sign-in button, it keeps the raw View and its TextWatcher, so
 * unbind can later remove that same watcher from that same view. unbind may run only once.
 */
package org.alrilix.android.ui.profile;

import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the watcher from the exact view it was added to.
   */
  private View passwordFieldView;
  private TextWatcher passwordFieldTextWatcher;

  private View emailSignInButtonView;
  private TextWatcher emailSignInButtonTextWatcher;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFacebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebook_button, "field 'mFacebookLoginButton'", ViewGroup.class);
    target.mGoogleLoginButton = Utils.findRequiredViewAsType(source, R.id.google_button, "field 'mGoogleLoginButton'", ViewGroup.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmailView'", AutoCompleteTextView.class);
    // The view is fetched untyped and cast separately, because the raw View is also needed to
    // attach the watcher.
    View mPasswordViewView =
            Utils.findRequiredView(source, R.id.login_password, "field 'mPasswordView' and method 'afterLoginTextChanged'");
    target.mPasswordView =
            Utils.castView(mPasswordViewView, R.id.login_password, "field 'mPasswordView'", EditText.class);
    passwordFieldView = mPasswordViewView;
    // Only onTextChanged forwards to the fragment, so afterLoginTextChanged runs on every edit,
    // before Android's afterTextChanged stage.
    passwordFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterLoginTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        
      }
    };
    ((TextView) mPasswordViewView).addTextChangedListener(passwordFieldTextWatcher);
    target.mForgotPasswordView = Utils.findRequiredViewAsType(source, R.id.login_forgot_password, "field 'mForgotPasswordView'", TextView.class);
    target.mLoginErrorView = Utils.findRequiredViewAsType(source, R.id.login_error_message, "field 'mLoginErrorView'", TextView.class);
    // The local variable shadows the field of the same name, so the field is set through this
    // below.
    View emailSignInButtonView =
            Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'mEmailSignInButton' and method 'afterLoginTextChanged'");
    // Button is a TextView subclass, which is why a TextWatcher can be attached to it; the
    // callback fires when the button's own text changes.
    target.mEmailSignInButton =
            Utils.castView(emailSignInButtonView, R.id.email_sign_in_button, "field 'mEmailSignInButton'", Button.class);
    this.emailSignInButtonView = emailSignInButtonView;
    emailSignInButtonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterLoginTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        
      }
    };
    ((TextView) emailSignInButtonView).addTextChangedListener(emailSignInButtonTextWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the fragment from holding views after unbind.
    target.mToolbar = null;
    target.mFacebookLoginButton = null;
    target.mGoogleLoginButton = null;
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mForgotPasswordView = null;
    target.mLoginErrorView = null;
    target.mEmailSignInButton = null;

    ((TextView) passwordFieldView).removeTextChangedListener(passwordFieldTextWatcher);
    // The watcher reference is dropped only after removal, since removal needs the same instance
    // that was added.
    passwordFieldTextWatcher = null;
    passwordFieldView = null;

    ((TextView) emailSignInButtonView).removeTextChangedListener(emailSignInButtonTextWatcher);
    emailSignInButtonTextWatcher = null;
    emailSignInButtonView = null;

    // The target is cleared last, so the already-cleared check only passes once every other step
    // has run.
    this.target = null;
  }
}
