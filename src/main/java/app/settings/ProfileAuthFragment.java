/*
 * Edits the HTTP proxy settings of a ProfileSsh. onCreateView inflates the layout, looks up each
 * required child view and builds the binding. It then takes the profile from saved state or else
 * from the arguments, wires two checkbox listeners and fills the fields from proxyHttp. save later
 * copies field contents back into the proxyHttp of the profile it is given, and
 * onSaveInstanceState stores the held profile under the same "profileKey" that onCreateView reads.
 * Both binding and profile live from the end of onCreateView until onDestroyView clears them, so
 * save needs a live view whenever it touches the fields.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import databinding.ProfileSettingsProxyHttpFragmentBinding;

import androidx.viewbinding.ViewBindings;

import checks.NullChecks;

import app.listeners.CheckedChangeListener;

import java.util.Arrays;

public final class ProfileAuthFragment extends BaseProfileFragment {
 
  /**
   * Set in onCreateView and cleared in onDestroyView; save reads every field through it, so it is
   * null outside that span.
   */
  public ProfileSettingsProxyHttpFragmentBinding binding;
  /**
   * The profile loaded in onCreateView, kept for onSaveInstanceState; null before creation and
   * after onDestroyView.
   */
  public ProfileSsh profile;

  /**
   * Each child lookup is nested, so the first missing view stops the chain and falls through to
   * the exception at the end; only when all sixteen are found is the binding built and the view
   * returned.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Throws at once if a null inflater is handed in.
    NullChecks.checkNotNullParameter(inflater, "inflater");
    
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    var rootView = inflater.inflate(R.layout.profile_settings_proxy_http_fragment, container, false);
    var view = rootView;
    // id always holds the id of the lookup in progress, so after a failed lookup it still names
    // the missing view for the error message.
    var id = R.id.advanced_settings_fragmentCustomPayloadCheckBox;
    var advanced_settings_fragmentCustomPayloadCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
    
    if (advanced_settings_fragmentCustomPayloadCheckBox != null) {
      id = R.id.advanced_settings_fragmentIgnoreProxyResponseCheckBox;
      var advanced_settings_fragmentIgnoreProxyResponseCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
      
      if (advanced_settings_fragmentIgnoreProxyResponseCheckBox != null) {
        id = R.id.advanced_settings_fragmentPayloadEditText;
        var advanced_settings_fragmentPayloadEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        
        if (advanced_settings_fragmentPayloadEditText != null) {
          // The inflated root itself serves as the proxy container; it needs no lookup and is
          // passed to the binding twice, as root and as container.
          var proxyContainer = (ConstraintLayout) rootView;
          id = R.id.layoutPayloadInput;
          var layoutPayloadInput = (TextInputLayout) ViewBindings.findChildViewById(view, id);
          
          if (layoutPayloadInput != null) {
            id = R.id.proxyAuthBottomBarrier;
            var proxyAuthBottomBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
            
            if (proxyAuthBottomBarrier != null) {
              id = R.id.proxyAuthCheck;
              var proxyAuthCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
              
              if (proxyAuthCheck != null) {
                id = R.id.proxyAuthGroup;
                var proxyAuthGroup = (Group) ViewBindings.findChildViewById(view, id);
                
                if (proxyAuthGroup != null) {
                  id = R.id.proxyAuthPasswdEdit;
                  var proxyAuthPasswdEdit = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                  
                  if (proxyAuthPasswdEdit != null) {
                    id = R.id.proxyAuthPasswdLayout;
                    var proxyAuthPasswdLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    
                    if (proxyAuthPasswdLayout != null) {
                      id = R.id.proxyAuthUserEdit;
                      var proxyAuthUserEdit = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                      
                      if (proxyAuthUserEdit != null) {
                        id = R.id.proxyAuthUserLayout;
                        var proxyAuthUserLayout =
                            (TextInputLayout) ViewBindings.findChildViewById(view, id);
                        
                        if (proxyAuthUserLayout != null) {
                          id = R.id.proxyServerAndPortBarrier;
                          var proxyServerAndPortBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                          
                          if (proxyServerAndPortBarrier != null) {
                            id = R.id.proxyServerInput;
                            var proxyServerInput =
                                (TextInputEditText) ViewBindings.findChildViewById(view, id);
                            
                            if (proxyServerInput != null) {
                              id = R.id.proxyServerInputLayout;
                              var proxyServerInputLayout =
                                  (TextInputLayout) ViewBindings.findChildViewById(view, id);
                              
                              if (proxyServerInputLayout != null) {
                                id = R.id.proxyServerPortInput;
                                var proxyServerPortInput =
                                    (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                
                                if (proxyServerPortInput != null) {
                                  id = R.id.proxyServerPortInputLayout;
                                  var proxyServerPortInputLayout =
                                      (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                  
                                  if (proxyServerPortInputLayout != null) {
                                    // Every lookup succeeded by this point, so each view handed to
                                    // the binding is non-null.
                                    binding = new ProfileSettingsProxyHttpFragmentBinding(proxyContainer,
                                            advanced_settings_fragmentCustomPayloadCheckBox,
                                            advanced_settings_fragmentIgnoreProxyResponseCheckBox,
                                            advanced_settings_fragmentPayloadEditText, proxyContainer,
                                            layoutPayloadInput, proxyAuthBottomBarrier, proxyAuthCheck,
                                            proxyAuthGroup, proxyAuthPasswdEdit, proxyAuthPasswdLayout,
                                            proxyAuthUserEdit, proxyAuthUserLayout,
                                            proxyServerAndPortBarrier, proxyServerInput, proxyServerInputLayout,
                                            proxyServerPortInput, proxyServerPortInputLayout
                                    );
                                    // A profile saved in instance state wins over the one from
                                    // the arguments, so edits made before recreation are not lost.
                                    var savedProfile =
                                        savedInstanceState == null ? null : (ProfileSsh) savedInstanceState.getParcelable(
                                            "profileKey");
                                    // Without a saved profile the arguments are used;
                                    // requireArguments throws IllegalStateException when the
                                    // fragment has no arguments.
                                    var profileSsh = savedProfile == null ? (ProfileSsh) requireArguments().getParcelable(
                                        "profileKey") : savedProfile;
                                    // Fails here when neither source holds a profile under
                                    // "profileKey", before any listener is wired or field is
                                    // filled.
                                    NullChecks.checkNotNull(profileSsh);
                                    // The custom payload checkbox gets a listener built with this
                                    // fragment and the loaded profile, and the auth checkbox gets
                                    // one built with the fragment alone.
                                    binding.advancedSettingsFragmentCustomPayloadCheckBox.setOnCheckedChangeListener(
                                        new AuthToggleListener(this, profileSsh));
                                    binding.proxyAuthCheck.setOnCheckedChangeListener(
                                        new CheckedChangeListener(this));
                                    var proxyHttp = profileSsh.proxyHttp;
                                    // disabled is true exactly when configProtect is null; then
                                    // the container is shown and filled, otherwise it is hidden
                                    // and its fields are left unset.
                                    var disabled = profileSsh.configProtect == null;
                                    var proxyLayout = binding.proxyContainer;
                                    proxyLayout.setVisibility(disabled ? View.VISIBLE : View.GONE);
                                    if (disabled) {
                                      binding.proxyServerInput.setText(proxyHttp.host);
                                      var endResult = binding.proxyServerPortInput;
                                      // Formats the port as a plain decimal string, e.g. port 8080
                                      // gives "8080"; the one-element copy only packs the value as
                                      // the varargs array.
                                      var charStr = String.format("%d",
                                          Arrays.copyOf(new Object[]{proxyHttp.port}, 1)
                                      );
                                      NullChecks.checkNotNullExpressionValue(charStr,
                                          "format(format, *args)"
                                      );
                                      endResult.setText(charStr);
                                      binding.proxyAuthCheck.setChecked(proxyHttp.proxyAuth);
                                      binding.proxyAuthUserEdit.setText(proxyHttp.username);
                                      binding.proxyAuthPasswdEdit.setText(proxyHttp.password);
                                      boolean customPayload = proxyHttp.customPayloadEnabled;
                                      binding.advancedSettingsFragmentCustomPayloadCheckBox.setChecked(customPayload);
                                      // With custom payload off the stored payload is not shown;
                                      // the editor gets the fixed CONNECT template instead, and
                                      // save stores it only if the box is checked by then.
                                      var payload = customPayload ? proxyHttp.payload : "CONNECT [host_port] [protocol][crlf][crlf]";
                                      binding.advancedSettingsFragmentPayloadEditText.setText(payload);
                                      binding.advancedSettingsFragmentIgnoreProxyResponseCheckBox.setChecked(proxyHttp.ignoreProxyResponse);
                                    }
                                    
                                    // Kept so onSaveInstanceState writes back this same object,
                                    // the one the payload listener was built with.
                                    profile = profileSsh;
                                    NullChecks.checkNotNull(binding);
                                    var root = binding.rootView;
                                    NullChecks.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    
    // Reached only after a lookup returned null; e.g. if proxyAuthCheck is absent, id still holds
    // R.id.proxyAuthCheck and the message carries that resource's name.
    var resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public void onDestroyView() {
    // Drops binding and profile with the view so neither outlives it; a later save that reaches
    // the fields throws NullPointerException on the null binding.
    super.onDestroyView();
    binding = null;
    profile = null;
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Writes the profile under the key onCreateView reads first, so a recreated fragment restores
    // this object rather than re-reading the arguments.
    NullChecks.checkNotNullParameter(outState, "outState");
    outState.putParcelable("profileKey", profile);
  }
  
  /**
   * Copies field contents into the given profile's proxyHttp, not into the profile field; under
   * the same configProtect test as onCreateView, a profile with configProtect set is left
   * unchanged.
   */
  @Override
  public void save(ProfileSsh profileSsh) {
    var proxyHttp = profileSsh.proxyHttp;
    var disabled = profileSsh.configProtect == null;
    if (disabled) {
      proxyHttp.proxyAuth = binding.proxyAuthCheck.isChecked();
      var text = binding.proxyAuthUserEdit.getEditableText().toString();
      
      NullChecks.checkNotNullParameter(text, "<set-?>");
      proxyHttp.username = text;
      text = binding.proxyAuthPasswdEdit.getEditableText().toString();
      
      NullChecks.checkNotNullParameter(text, "<set-?>");
      proxyHttp.password = text;
      // Stores the checkbox state and branches on it in one step; the payload is overwritten only
      // when checked, so an unchecked box keeps the previously stored payload.
      boolean customPayload = proxyHttp.customPayloadEnabled = binding.advancedSettingsFragmentCustomPayloadCheckBox.isChecked();
      if (customPayload) {
        text = binding.advancedSettingsFragmentPayloadEditText.getEditableText().toString();
        
        NullChecks.checkNotNullParameter(text, "<set-?>");
        proxyHttp.payload = text;
      }
      
      text = binding.proxyServerInput.getEditableText().toString();
      
      NullChecks.checkNotNullParameter(text, "<set-?>");
      proxyHttp.host = text;
      
      int port;
      try {
        // Empty, non-numeric or out-of-int-range text makes parseInt throw, e.g. "" or "80a", and
        // the port becomes -1, while "8080" gives 8080; any value that parses, such as "0" or
        // "99999", is stored as parsed.
        port = Integer.parseInt(binding.proxyServerPortInput.getEditableText().toString());
      } catch (NumberFormatException e) {
        port = -1;
      }
      
      proxyHttp.port = port;
      // Written last, still inside the configProtect test, so all proxy fields update together or
      // not at all.
      proxyHttp.ignoreProxyResponse = binding.advancedSettingsFragmentIgnoreProxyResponseCheckBox.isChecked();
    }
    
  }
}
