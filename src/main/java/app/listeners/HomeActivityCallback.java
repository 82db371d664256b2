/*
 * Drives the home screen from observed values and activity results, using one class for many roles
 * chosen by the constructor's kind. In onActivityResult, kind 6 passes the returned intent to
 * handleIntent, and every other kind reads a profile editor result carrying an edit or delete
 * action. In onChanged, kinds 0 to 4 handle the current profile, the task state, the connection
 * state, the running flag and the local IP, and any other kind handles a toast text. Every update
 * is written into the activity's binding or fields.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.activity.HomeActivity;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import app.profile.Profile2;
import app.profile.task.ProfileTaskState;
import kotlin.text.StringsKt;
import vpn.state.ConnectionStateKt;
import vpn.state.StateInfo;

/**
 * Observer and activity result callback for {@link HomeActivity}; {@code kind} selects what is handled.
 */
public final class HomeActivityCallback implements Observer, ActivityResultCallback {
   public final int kind;
   public final HomeActivity activity;

   @Override
   public void onActivityResult(Object o) {
      // Kind 6 sends a successful result's intent straight to handleIntent; any other kind parses
      // the intent action instead.
      if (this.kind != 6) {
         HomeActivity activity = this.activity;
         ActivityResult result = (ActivityResult) o;
         // Cancelled or failed results are ignored.
         if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String action;
            if (data == null) {
               action = null;
            } else {
               action = data.getAction();
            }

            if (action != null) {
               // The hash code is checked first and the exact string after it, so only the two
               // listed actions are acted on. Any other action, or a result with no intent, is
               // ignored.
               int hashCode = action.hashCode();
               if (hashCode != -512647789) {
                  if (hashCode == 308829588 && action.equals("sksplus::actionEditProfile")) {
                     // The profile travels as a Parcelable extra, and a result without that extra
                     // changes nothing.
                     Profile2 profile = data.getParcelableExtra("devilVpn::profileSerialized");
                     if (profile != null) {
                        activity.getViewModel().updateProfile(profile);
                     }
                  }
               } else if (action.equals("sksplus::actionDeleteProfile")) {
                  Profile2 profile = data.getParcelableExtra("devilVpn::profileSerialized");
                  if (profile != null) {
                     activity.getViewModel().deleteProfile(profile);
                  }
               }
            }
         }
      } else {
         HomeActivity activity = this.activity;
         ActivityResult result = (ActivityResult) o;
         if (result.getResultCode() == Activity.RESULT_OK) {
            // A successful result may carry null data, which is passed on unchanged.
            activity.handleIntent(result.getData());
         }
      }
   }

   @Override
   public void onChanged(Object o) {
      switch (this.kind) {
         case 0: {
            HomeActivity activity = this.activity;
            ProfileSsh profile = (ProfileSsh) o;
            // A null profile skips every update, leaving the views as they were for the previous
            // profile.
            if (profile != null) {
               Application application = activity.getApplication();
               // The listeners are rebuilt for each new profile, so the start button, the card tap
               // and the long press all act on the latest profile.
               activity.getBinding().startButton.setOnClickListener(new ProfileClickListener(activity, application, profile));
               FrameLayout profileCard = activity.getBinding().profileCard;
               profileCard.setOnClickListener(new MenuClickListener(activity));
               profileCard.setOnLongClickListener(new ProfileLongClickListener(application, activity, profile));
               activity.getBinding().profileName.setText(profile.name);
               ConfigProtect protect = profile.configProtect;
               String message = null;
               // A message made only of whitespace counts as none, so the message container is
               // hidden.
               if (protect != null && !StringsKt.isBlank(protect.message)) {
                  message = protect.message;
               }

               // protected configs show masked credentials
               boolean hideCredentials = protect != null && protect.blockAuthEdition;
               // The user starts masked and is replaced together with the password only when
               // credentials may be shown. For example, blockAuthEdition true leaves both as eight
               // asterisks.
               String user = "********";
               String password;
               if (!hideCredentials) {
                  user = profile.sshUser;
                  password = profile.sshPasswd;
               } else {
                  password = "********";
               }

               TextView messageText = activity.getBinding().messageText;
               // Newlines become br tags because HTML rendering collapses plain line breaks, so
               // "a\nb" is shown on two lines.
               String html = StringsKt.replace(message == null ? "" : message, "\n", "<br/>", false);
               Spanned spanned;
               // Before API 24 only the one-argument fromHtml exists; newer releases take a flags
               // argument, and legacy mode requests the old behaviour.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                  spanned = Html.fromHtml(html);
               } else {
                  spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
               }

               messageText.setText(spanned);
               activity.getBinding().messageContainer.setVisibility(message == null ? View.GONE : View.VISIBLE);
               activity.getBinding().userName.setText(user);
               activity.getBinding().userPassword.setText(password);
            }
            return;
         }
         case 1: {
            HomeActivity activity = this.activity;
            ProfileTaskState taskState = (ProfileTaskState) o;
            // The ordinal picks the button state. Ordinal 0 shows stop and ordinal 1 shows start,
            // both enabled. Ordinal 2 stops the VPN and disables the button with the expired
            // label. Other ordinals leave the button unchanged.
            int ordinal = taskState.state.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal == 2) {
                     activity.getViewModel().stopVpn();
                     Button startButton = activity.getBinding().startButton;
                     startButton.setText(R.string.button_expired);
                     startButton.setEnabled(false);
                  }
               } else {
                  Button startButton = activity.getBinding().startButton;
                  startButton.setText(R.string.button_start);
                  startButton.setEnabled(true);
               }
            } else {
               Button startButton = activity.getBinding().startButton;
               startButton.setText(R.string.button_stop);
               startButton.setEnabled(true);
            }

            // When hidden is true, both credential layouts are disabled and both fields masked.
            // When it is false, the layouts are enabled and the user name is unmasked, while the
            // password's transformation is left untouched.
            boolean hidden = taskState.hidden;
            TextInputLayout userNameLayout = activity.getBinding().userNameLayout;
            boolean editable = !hidden;
            userNameLayout.setEnabled(editable);
            activity.getBinding().userName.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance() : null);
            activity.getBinding().userPasswordLayout.setEnabled(editable);
            if (hidden) {
               activity.getBinding().userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            return;
         }
         case 2: {
            HomeActivity activity = this.activity;
            StateInfo stateInfo = (StateInfo) o;
            int label = ConnectionStateKt.getStateLabelRes(stateInfo.state);
            // An unknown state is shown as disconnected, so the label never reads unknown.
            activity.getBinding().stateText.setText(label == R.string.state_unknown ? R.string.state_disconnected : label);
            return;
         }
         case 3: {
            HomeActivity activity = this.activity;
            Boolean value = (Boolean) o;
            // Null or any value other than TRUE counts as not running.
            activity.vpnRunning = Boolean.TRUE.equals(value);
            return;
         }
         case 4: {
            HomeActivity activity = this.activity;
            String localIp = (String) o;
            // A null address is shown as the literal Unknown inside the formatted localIp string.
            String shownIp = localIp == null ? "Unknown" : localIp;
            activity.getBinding().localIpText.setText(activity.getString(R.string.localIp, shownIp));
            return;
         }
         default: {
            HomeActivity activity = this.activity;
            String text = (String) o;
            if (text != null) {
               // Null texts are skipped.
               Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
            return;
         }
      }
   }

   public HomeActivityCallback(HomeActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }
}
